/*
 * Binds the nine views of a CoursesHomeNewAdapter.ViewHolder row to its fields by id and nulls
 * them in unbind. Seven are fetched as typed widgets and the two clickable areas as plain Views.
 */
package com.dramedor.hassancoaching.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class CoursesHomeNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoursesHomeNewAdapter.ViewHolder target;

  public CoursesHomeNewAdapter$ViewHolder_ViewBinding(CoursesHomeNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, if the id is missing from
    // source, and the typed ones also throw for a view of another class.
    target.course_image = Utils.findRequiredViewAsType(source, R.id.course_image, "field 'course_image'", ImageView.class);
    target.course_add_fav_img = Utils.findRequiredViewAsType(source, R.id.course_add_fav_img, "field 'course_add_fav_img'", ImageView.class);
    target.course_name_txt = Utils.findRequiredViewAsType(source, R.id.course_name_txt, "field 'course_name_txt'", TextView.class);
    target.course_category_name_txt = Utils.findRequiredViewAsType(source, R.id.course_category_name_txt, "field 'course_category_name_txt'", TextView.class);
    target.course_overView_txt = Utils.findRequiredViewAsType(source, R.id.course_overView_txt, "field 'course_overView_txt'", TextView.class);
    target.course_price_txt = Utils.findRequiredViewAsType(source, R.id.course_price_txt, "field 'course_price_txt'", TextView.class);
    target.course_rate = Utils.findRequiredViewAsType(source, R.id.course_rate, "field 'course_rate'", RatingBar.class);
    target.course_inroll_btn = Utils.findRequiredView(source, R.id.course_inroll_btn, "field 'course_inroll_btn'");
    target.course_add_fav_btn = Utils.findRequiredView(source, R.id.course_add_fav_btn, "field 'course_add_fav_btn'");
  }

  @Override
  public void unbind() {
    CoursesHomeNewAdapter.ViewHolder target = this.target;
    // The holder reference is dropped before the fields, so calling unbind twice reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the row's views be released while the holder object itself lives
    // on.
    target.course_image = null;
    target.course_add_fav_img = null;
    target.course_name_txt = null;
    target.course_category_name_txt = null;
    target.course_overView_txt = null;
    target.course_price_txt = null;
    target.course_rate = null;
    target.course_inroll_btn = null;
    target.course_add_fav_btn = null;
  }
}
