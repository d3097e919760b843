package com.dramedor.hassancoaching.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.dramedor.hassancoaching.R;

/**
 * Wires LoginFragment's two EditTexts and its Facebook button into its fields. It also connects
 * three buttons to the register_btn, login_btn and btn_forget_pass methods through debouncing
 * click listeners. Each button view is kept so that unbind can detach its listener.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * These three button references exist only so unbind can remove their listeners.
   */
  private View registerBtn;

  private View loginBtn;

  private View forgetPassBtn;

  /**
   * target is final so the anonymous listeners below can call its methods.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.login_email_txt = Utils.findRequiredViewAsType(source, R.id.login_email_txt, "field 'login_email_txt'", EditText.class);
    target.login_password_txt = Utils.findRequiredViewAsType(source, R.id.login_password_txt, "field 'login_password_txt'", EditText.class);
    target.btnFacebook = Utils.findRequiredViewAsType(source, R.id.facebook_login_button, "field 'btnFacebook'", LoginButton.class);
    View view;
    // The "method 'register_btn'" text names the binding in the error thrown if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'register_btn'");
    registerBtn = view;
    // ButterKnife's DebouncingOnClickListener ignores a rapid repeat click, so a double tap does
    // not call the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register_btn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'login_btn'");
    loginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login_btn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pass, "method 'btn_forget_pass'");
    forgetPassBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_forget_pass(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_email_txt = null;
    target.login_password_txt = null;
    target.btnFacebook = null;

    // Clearing the listeners stops the buttons from calling into the fragment after unbind.
    registerBtn.setOnClickListener(null);
    registerBtn = null;
    loginBtn.setOnClickListener(null);
    loginBtn = null;
    forgetPassBtn.setOnClickListener(null);
    forgetPassBtn = null;
  }
}
