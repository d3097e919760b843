/*
 * Binds MyCourseDetailsFragment's recycler and swipe layout from the inflated layout and sends
 * clicks on R.id.app_bar_back_btn to its app_bar_back_btn method. unbind nulls those fields,
 * removes the listener, and throws if it is called a second time.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class MyCourseDetailsFragment_ViewBinding implements Unbinder {
  private MyCourseDetailsFragment target;

  /**
   * Kept so unbind can detach the listener.
   */
  private View backButton;

  public MyCourseDetailsFragment_ViewBinding(final MyCourseDetailsFragment target, View source) {
    this.target = target;

    target.recycler_courses = Utils.findRequiredViewAsType(source, R.id.recycler_courses, "field 'recycler_courses'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The quoted text names the binding in the exception thrown when the view is missing.
    backButton = Utils.findRequiredView(source, R.id.app_bar_back_btn, "method 'app_bar_back_btn'");
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.app_bar_back_btn(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyCourseDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.recycler_courses = null;
    target.swipeRefreshLayout = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
