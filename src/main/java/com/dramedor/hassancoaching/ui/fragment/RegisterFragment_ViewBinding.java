/*
 * Fills RegisterFragment's five input fields from the layout and sends debounced taps on the next
 * button to next_register. unbind clears those fields and the listener, and throws if the bindings
 * were already cleared.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Also serves as the cleared marker: unbind nulls it before anything else, so a repeated call
   * fails at once.
   */
  private RegisterFragment target;

  private View nextRegisterView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.register_name_txt = Utils.findRequiredViewAsType(source, R.id.register_name_txt, "field 'register_name_txt'", EditText.class);
    target.register_password_txt = Utils.findRequiredViewAsType(source, R.id.register_password_txt, "field 'register_password_txt'", EditText.class);
    target.register_conf_password_txt = Utils.findRequiredViewAsType(source, R.id.register_conf_password_txt, "field 'register_conf_password_txt'", EditText.class);
    target.register_phone_txt = Utils.findRequiredViewAsType(source, R.id.register_phone_txt, "field 'register_phone_txt'", EditText.class);
    target.register_gender_spinner = Utils.findRequiredViewAsType(source, R.id.register_gender_spinner, "field 'register_gender_spinner'", Spinner.class);
    // The button is not a fragment field. It is kept here only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.next_register, "method 'next_register'");
    nextRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next_register(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.register_name_txt = null;
    target.register_password_txt = null;
    target.register_conf_password_txt = null;
    target.register_phone_txt = null;
    target.register_gender_spinner = null;

    // The listener captures the fragment, so it is removed before the view reference is dropped.
    nextRegisterView.setOnClickListener(null);
    nextRegisterView = null;
  }
}
