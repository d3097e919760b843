/*
 * Connects LogoutDialog's two buttons to its handlers through debouncing click listeners.
 * BTN_DialogConfirmation calls onViewClicked, which reports true, and BTN_DialogRefuse calls
 * BTN_DialogRefuse, which reports false. unbind clears both listeners and references, and throws
 * IllegalStateException if called again.
 */
package com.dramedor.hassancoaching.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class LogoutDialog_ViewBinding implements Unbinder {
  private LogoutDialog target;

  private View confirmView;

  private View refuseView;

  public LogoutDialog_ViewBinding(final LogoutDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing, so dialog_logout must contain both button ids.
    view = Utils.findRequiredView(source, R.id.BTN_DialogConfirmation, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.BTN_DialogRefuse, "method 'BTN_DialogRefuse'");
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BTN_DialogRefuse();
      }
    });
  }

  @Override
  public void unbind() {
    LogoutDialog target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
  }
}
