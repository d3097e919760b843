/*
 * Binds CategoryDetailsFragment's two RecyclerViews and its SwipeRefreshLayout from the inflated
 * layout. It also attaches click listeners that call app_bar_back_btn and app_bar_search_btn.
 * unbind reverses all of this: it nulls the fragment's view fields and removes both listeners, and
 * it can succeed only once.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class CategoryDetailsFragment_ViewBinding implements Unbinder {
    private CategoryDetailsFragment target;

    /**
     * The buttons are kept only so unbind can remove their listeners.
     */
    private View backButton;
    private View searchButton;

    public CategoryDetailsFragment_ViewBinding(final CategoryDetailsFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, when the view is missing or has another
        // type, so the layout ids and field types must match.
        target.recycler_categories = Utils.findRequiredViewAsType(source, R.id.recycler_categories, "field 'recycler_categories'", RecyclerView.class);
        target.recycler_courses = Utils.findRequiredViewAsType(source, R.id.recycler_courses, "field 'recycler_courses'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        backButton = Utils.findRequiredView(source, R.id.app_bar_back_btn, "method 'app_bar_back_btn'");
        // Debouncing ignores repeat taps until the main thread re-enables clicks after the first
        // one.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.app_bar_back_btn(p0);
            }
        });
        searchButton = Utils.findRequiredView(source, R.id.app_bar_search_btn, "method 'app_bar_search_btn'");
        searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.app_bar_search_btn(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CategoryDetailsFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_categories = null;
        target.recycler_courses = null;
        target.swipeRefreshLayout = null;


        // Removing the listeners drops the anonymous classes' references to the fragment.
        backButton.setOnClickListener(null);
        backButton = null;
        searchButton.setOnClickListener(null);
        searchButton = null;

    }


}
