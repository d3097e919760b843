/*
 * Binds SearchFragment's six view fields to layout views by id and fails at once if a view is
 * missing or of the wrong type. unbind nulls the same fields and can be called only once.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.dramedor.hassancoaching.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field description, when the id is absent or the
    // view cannot be cast to the requested class.
    target.recycler_courses = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'recycler_courses'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.emptyTV = Utils.findRequiredViewAsType(source, R.id.emptyTV, "field 'emptyTV'", TextView.class);
    // no_courses_content is typed View, so only its presence is checked.
    target.no_courses_content = Utils.findRequiredView(source, R.id.no_courses_content, "field 'no_courses_content'");
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.floating_search_view, "field 'mSearchView'", FloatingSearchView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled; a repeat call then
    // stops at the null check.
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_courses = null;
    target.loading = null;
    target.emptyTV = null;
    target.no_courses_content = null;
    target.mSearchView = null;
    target.swipeRefreshLayout = null;
  }
}
