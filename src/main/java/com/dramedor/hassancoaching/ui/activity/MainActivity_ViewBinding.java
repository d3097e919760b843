package com.dramedor.hassancoaching.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.dramedor.hassancoaching.R;

/**
 * Wires the try-again button to MainActivity.try_again_btn. It keeps the view so unbind can detach
 * the listener.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tryAgainView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = b_2.a(source, R.id.try_again_btn, "method 'try_again_btn'");
    tryAgainView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.try_again_btn(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
