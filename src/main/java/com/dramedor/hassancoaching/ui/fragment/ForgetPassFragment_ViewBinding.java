/*
 * Connects ForgetPassFragment to its layout. The constructor finds the phone field and the button
 * with ID Login, whose debounced click calls login_btn. unbind clears the field and the listener,
 * and a second unbind throws IllegalStateException because target is already null.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class ForgetPassFragment_ViewBinding implements Unbinder {
  private ForgetPassFragment target;

  /**
   * Kept only so unbind can remove its click listener, because the fragment has no field for this
   * button.
   */
  private View loginButton;

  public ForgetPassFragment_ViewBinding(final ForgetPassFragment target, View source) {
    this.target = target;

    View view;
    target.phone_input = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phone_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.Login, "method 'login_btn'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login_btn(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_input = null;

    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
