/*
 * Routes debounced taps on the sign_up_success_Login view to the fragment method of the same name.
 * unbind detaches the listener and throws if it runs a second time.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class RegisterSuccessFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private RegisterSuccessFragment target;

  private View signUpSuccessLoginView;

  @UiThread
  public RegisterSuccessFragment_ViewBinding(final RegisterSuccessFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sign_up_success_Login, "method 'sign_up_success_Login'");
    signUpSuccessLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sign_up_success_Login(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Only the target field is checked and cleared, because the fragment has no bound view fields
    // to reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    signUpSuccessLoginView.setOnClickListener(null);
    signUpSuccessLoginView = null;
  }
}
