/*
 * Connects an ActivationCodePassFragment to its inflated view. The constructor finds the OTP field
 * and the confirm button in the source view, stores the field on the fragment, and sends button
 * clicks to the fragment's confirm_code_btnConfirm method. unbind undoes this once.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mukesh.OtpView;
import com.dramedor.hassancoaching.R;

public class ActivationCodePassFragment_ViewBinding implements Unbinder {
    private ActivationCodePassFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View confirmButton;

    public ActivationCodePassFragment_ViewBinding(final ActivationCodePassFragment target, View source) {
        this.target = target;

        target.otp_view = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otp_view'", OtpView.class);
        confirmButton = Utils.findRequiredView(source, R.id.confirm_code_btnConfirm, "method 'confirm_code_btnConfirm'");
        // The debouncing listener drops rapid repeat clicks, so the confirm handler is not
        // triggered twice by one tap burst.
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm_code_btnConfirm(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivationCodePassFragment target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.otp_view = null;


        confirmButton.setOnClickListener(null);
        confirmButton = null;

    }


}
