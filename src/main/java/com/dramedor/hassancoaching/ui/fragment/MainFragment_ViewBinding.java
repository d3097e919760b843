/*
 * Finds MainFragment's views in an inflated layout, stores them in the fragment's fields, and
 * routes clicks on the search button to the fragment's app_bar_search_btn method. Each lookup is
 * required, so ButterKnife throws if an id is absent or has the wrong type. unbind reverses the
 * work: it nulls the fields and detaches the listener, so the fragment holds no views after
 * teardown.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MainFragment target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View searchButton;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    target.app_bar_back_btn = Utils.findRequiredView(source, R.id.app_bar_back_btn, "field 'app_bar_back_btn'");
    target.lang_layout = Utils.findRequiredView(source, R.id.lang_layout, "field 'lang_layout'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.spinner_lang = Utils.findRequiredViewAsType(source, R.id.spinner_lang, "field 'spinner_lang'", Spinner.class);
    searchButton = Utils.findRequiredView(source, R.id.app_bar_search_btn, "method 'app_bar_search_btn'");
    // The debouncing listener drops a repeated click that arrives before the previous one is
    // handled, so one tap runs app_bar_search_btn once.
    searchButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.app_bar_search_btn(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // silently running again.
    this.target = null;

    target.app_bar_back_btn = null;
    target.lang_layout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.spinner_lang = null;

    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
