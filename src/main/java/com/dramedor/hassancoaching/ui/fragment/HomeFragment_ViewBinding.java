/*
 * Looks up the five views HomeFragment needs and assigns them into its package-visible fields, and
 * unbind clears them again.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.utils.view.CircleIndicator2;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each findRequiredViewAsType call fails if its id is absent or the view has another type. The
   * quoted field name goes into that error message.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.recycler_advertising = Utils.findRequiredViewAsType(source, R.id.recycler_advertising, "field 'recycler_advertising'", RecyclerView.class);
    target.recycler_categories = Utils.findRequiredViewAsType(source, R.id.recycler_categories, "field 'recycler_categories'", RecyclerView.class);
    target.recycler_courses = Utils.findRequiredViewAsType(source, R.id.recycler_courses, "field 'recycler_courses'", RecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator2.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_advertising = null;
    target.recycler_categories = null;
    target.recycler_courses = null;
    target.indicator = null;
    target.swipeRefreshLayout = null;
  }
}
