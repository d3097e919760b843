package com.dramedor.hassancoaching.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.dramedor.hassancoaching.R;

/**
 * Wires the confirm button to onViewClicked (result true) and the refuse button to
 * BTN_DialogRefuse (result false).
 */
public class LogoutDialog_ViewBinding implements Unbinder {
  private LogoutDialog target;

  private View confirmView;

  private View refuseView;

  public LogoutDialog_ViewBinding(final LogoutDialog target, View source) {
    this.target = target;

    View view;
    view = b_2.a(source, R.id.BTN_DialogConfirmation, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onViewClicked();
      }
    });
    view = b_2.a(source, R.id.BTN_DialogRefuse, "method 'BTN_DialogRefuse'");
    refuseView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.BTN_DialogRefuse();
      }
    });
  }

  @Override
  public void unbind() {
    LogoutDialog target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both listeners are removed, so later clicks no longer reach the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
  }
}
