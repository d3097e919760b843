/*
 * Yes/no logout dialog whose two buttons, bound by ButterKnife, report the answer to a
 * LogoutListener without dismissing the dialog.
 */
package com.dramedor.hassancoaching.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramedor.hassancoaching.R;

public class LogoutDialog extends Dialog {
    Unbinder unbinder ;
    LogoutListener listener;
    public LogoutDialog(Context context, LogoutListener listener) {
        super(context);
        setContentView(R.layout.dialog_logout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this. listener=listener;
        // Binding must come after setContentView so that both buttons can be found.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick
    public void BTN_DialogRefuse(){
        listener.onResult(false);
    }
    /**
     * Despite its name, this is the BTN_DialogConfirmation handler, and it reports true.
     */
    @OnClick
    public void onViewClicked() {
        listener.onResult(true);
    }


    public interface LogoutListener{
        void onResult(boolean confirmed);
    }
}
