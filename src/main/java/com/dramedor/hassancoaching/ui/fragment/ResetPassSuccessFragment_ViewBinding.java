/*
 * Connects ResetPassSuccessFragment to its layout. The constructor finds the view with id Login
 * and forwards its debounced clicks to login_btn. unbind detaches that listener, drops both
 * references and may run only once.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class ResetPassSuccessFragment_ViewBinding implements Unbinder {
  private ResetPassSuccessFragment target;

  private View loginButton;

  public ResetPassSuccessFragment_ViewBinding(final ResetPassSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no Login view, naming login_btn in the message.
    view = Utils.findRequiredView(source, R.id.Login, "method 'login_btn'");
    loginButton = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one is handled, so
    // a double tap runs login_btn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_btn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
