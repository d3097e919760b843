// A small working replacement of the KProgressHUD library (com.kaopiz.kprogresshud) for this build:
// a dialog holding a spinning progress bar on a dark rounded panel, with the members the app calls.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class KProgressHUD {

    private final Context context;
    private Dialog dialog;

    public KProgressHUD(Context context) {
        this.context = context;
    }

    /**
     * Always shows this one plain spinner. The stub has none of the library's label, style or
     * dim-amount settings, and no create factory.
     */
    public KProgressHUD show() {
        if (dialog == null) {
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable panel = new GradientDrawable();
            panel.setColor(0xB0000000);
            panel.setCornerRadius(10 * density);
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            progressBar.setBackground(panel);
            int padding = (int) (20 * density);
            progressBar.setPadding(padding, padding, padding, padding);

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(progressBar);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
