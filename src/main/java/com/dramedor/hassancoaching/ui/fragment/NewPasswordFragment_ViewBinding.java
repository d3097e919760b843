/*
 * Binds NewPasswordFragment's two password fields and sends clicks on R.id.confirm_code_btnConfirm
 * to its confirm_code_btnConfirm method. unbind nulls the fields, removes the listener, and throws
 * if it runs twice.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class NewPasswordFragment_ViewBinding implements Unbinder {
  private NewPasswordFragment target;

  /**
   * Kept so unbind can detach the listener.
   */
  private View confirmButton;

  public NewPasswordFragment_ViewBinding(final NewPasswordFragment target, View source) {
    this.target = target;

    target.password_input = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'password_input'", EditText.class);
    target.conf_password_input = Utils.findRequiredViewAsType(source, R.id.conf_password_input, "field 'conf_password_input'", EditText.class);
    confirmButton = Utils.findRequiredView(source, R.id.confirm_code_btnConfirm, "method 'confirm_code_btnConfirm'");
    // The debouncing listener drops a repeated tap that arrives before the previous one is
    // handled, so one tap sends one update request.
    confirmButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm_code_btnConfirm(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail.
    this.target = null;

    target.password_input = null;
    target.conf_password_input = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
