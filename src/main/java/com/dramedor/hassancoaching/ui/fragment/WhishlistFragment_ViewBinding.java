/*
 * Binds and releases the three @BindView fields of WhishlistFragment: the constructor looks up
 * each id in the inflated view and assigns it, and unbind sets them back to null.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class WhishlistFragment_ViewBinding implements Unbinder {
  private WhishlistFragment target;

  public WhishlistFragment_ViewBinding(WhishlistFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw when the id is absent from source, and the quoted field
    // description appears in the message.
    target.recycler_courses = Utils.findRequiredViewAsType(source, R.id.recycler_courses, "field 'recycler_courses'", RecyclerView.class);
    target.no_courses_content = Utils.findRequiredView(source, R.id.no_courses_content, "field 'no_courses_content'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WhishlistFragment target = this.target;
    // target doubles as the bound flag: the first unbind clears it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_courses = null;
    target.no_courses_content = null;
    target.swipeRefreshLayout = null;
  }
}
