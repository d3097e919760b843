/*
 * Connects CourseDetailsFragment to its layout. The constructor finds each view by ID, writes it
 * into the fragment's fields and attaches click listeners that call the fragment's handlers.
 * unbind nulls those fields and removes the listeners. Clickable views are also kept in private
 * fields here so unbind can still reach them to detach their listeners.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class CourseDetailsFragment_ViewBinding implements Unbinder {
  private CourseDetailsFragment target;

  /**
   * Held only to remove the click listener in unbind. The same view is also the fragment's
   * course_inroll field.
   */
  private View inrollButton;

  private View certificateButton;

  /**
   * The search, back and promo buttons have no field in the fragment, so these references are the
   * only way to clear their listeners.
   */
  private View searchButton;

  private View backButton;

  private View promoButton;

  public CourseDetailsFragment_ViewBinding(final CourseDetailsFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, then its reference is copied into a private field.
    View view;
    target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
    target.course_desc = Utils.findRequiredViewAsType(source, R.id.course_desc, "field 'course_desc'", TextView.class);
    target.course_rate = Utils.findRequiredViewAsType(source, R.id.course_rate, "field 'course_rate'", RatingBar.class);
    target.course_img = Utils.findRequiredViewAsType(source, R.id.course_img, "field 'course_img'", ImageView.class);
    target.course_price = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'course_price'", TextView.class);
    target.course_price_txt = Utils.findRequiredViewAsType(source, R.id.course_price_txt, "field 'course_price_txt'", TextView.class);
    target.course_price_dec_txt = Utils.findRequiredViewAsType(source, R.id.course_price_dec_txt, "field 'course_price_dec_txt'", TextView.class);
    target.certificate_price = Utils.findRequiredViewAsType(source, R.id.certificate_price, "field 'certificate_price'", TextView.class);
    target.recycler_courses = Utils.findRequiredViewAsType(source, R.id.recycler_courses, "field 'recycler_courses'", RecyclerView.class);
    // The description names both the field and the method, and appears in the error if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.course_inroll, "field 'course_inroll' and method 'course_inroll'");
    target.course_inroll = view;
    inrollButton = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so a
    // double tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can call back into the fragment.
        target.course_inroll(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_ceritficate, "field 'course_ceritficate' and method 'course_ceritficate'");
    target.course_ceritficate = view;
    certificateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.course_ceritficate(v);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.app_bar_search_btn, "method 'app_bar_search_btn'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.app_bar_search_btn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_bar_back_btn, "method 'app_bar_back_btn'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.app_bar_back_btn(v);
      }
    });
    // The binding wires this right away, but the fragment's promo handler acts only once details
    // have loaded.
    view = Utils.findRequiredView(source, R.id.course_promo, "method 'course_promo'");
    promoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.course_promo(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailsFragment target = this.target;
    // A second unbind fails here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released even if a later step throws.
    this.target = null;

    target.course_name = null;
    target.course_desc = null;
    target.course_rate = null;
    target.course_img = null;
    target.course_price = null;
    target.course_price_txt = null;
    target.course_price_dec_txt = null;
    target.certificate_price = null;
    target.recycler_courses = null;
    target.course_inroll = null;
    target.course_ceritficate = null;
    target.swipeRefreshLayout = null;

    // The listeners call into the fragment, so detaching them stops the views from reaching it
    // after unbinding.
    inrollButton.setOnClickListener(null);
    inrollButton = null;
    certificateButton.setOnClickListener(null);
    certificateButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    promoButton.setOnClickListener(null);
    promoButton = null;
  }
}
