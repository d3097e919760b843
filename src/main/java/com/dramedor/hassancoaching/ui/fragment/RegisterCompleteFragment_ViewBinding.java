/*
 * Binds RegisterCompleteFragment's category list view and routes debounced taps on the register
 * button to its register_btn method. unbind reverses both and may run only once.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class RegisterCompleteFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a repeated unbind sees null and throws.
   */
  private RegisterCompleteFragment target;

  private View registerBtnView;

  @UiThread
  public RegisterCompleteFragment_ViewBinding(final RegisterCompleteFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout has no RecyclerView with this id.
    target.recycler_categories = Utils.findRequiredViewAsType(source, R.id.recycler_categories, "field 'recycler_categories'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'register_btn'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register_btn(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterCompleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_categories = null;

    // Dropping the listener frees the button view from the fragment it captured.
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
