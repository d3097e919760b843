/*
 * Binds MainActivity to the try_again_btn view: a debouncing click listener calls
 * target.try_again_btn. unbind removes that listener and drops both references, and a second
 * unbind throws IllegalStateException.
 */
package com.dramedor.hassancoaching.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tryAgainView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no try_again_btn view, so the layout must contain it.
    view = Utils.findRequiredView(source, R.id.try_again_btn, "method 'try_again_btn'");
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.try_again_btn(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
