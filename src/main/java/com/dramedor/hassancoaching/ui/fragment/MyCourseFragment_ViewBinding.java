/*
 * Binds MyCourseFragment's recycler, empty-state view and swipe layout from the inflated layout,
 * and nulls them again on unbind. No click listeners are attached, so unbind has no listener to
 * remove.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  /**
   * target is not final because no listener captures it.
   */
  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    target.recycler_courses = Utils.findRequiredViewAsType(source, R.id.recycler_courses, "field 'recycler_courses'", RecyclerView.class);
    target.no_courses_content = Utils.findRequiredView(source, R.id.no_courses_content, "field 'no_courses_content'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw the exception above.
    this.target = null;

    target.recycler_courses = null;
    target.no_courses_content = null;
    target.swipeRefreshLayout = null;
  }
}
