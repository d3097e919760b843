/*
 * Binds the eleven views of a CoursesHomeAdapter.ViewHolder row to the holder's fields and
 * releases them in unbind. This binding must run before the holder wires its two button fields for
 * clicks. unbind can succeed once per instance.
 */
package com.dramedor.hassancoaching.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class CoursesHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoursesHomeAdapter.ViewHolder target;

  public CoursesHomeAdapter$ViewHolder_ViewBinding(CoursesHomeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups also check the view's class, so the wrong widget type at an id throws, naming
    // the field.
    target.course_image = Utils.findRequiredViewAsType(source, R.id.course_image, "field 'course_image'", ImageView.class);
    target.course_add_fav_img = Utils.findRequiredViewAsType(source, R.id.course_add_fav_img, "field 'course_add_fav_img'", ImageView.class);
    target.course_name_txt = Utils.findRequiredViewAsType(source, R.id.course_name_txt, "field 'course_name_txt'", TextView.class);
    target.course_category_name_txt = Utils.findRequiredViewAsType(source, R.id.course_category_name_txt, "field 'course_category_name_txt'", TextView.class);
    target.course_overView_txt = Utils.findRequiredViewAsType(source, R.id.course_overView_txt, "field 'course_overView_txt'", TextView.class);
    target.course_price_txt = Utils.findRequiredViewAsType(source, R.id.course_price_txt, "field 'course_price_txt'", TextView.class);
    target.course_price_dec_txt = Utils.findRequiredViewAsType(source, R.id.course_price_dec_txt, "field 'course_price_dec_txt'", TextView.class);
    target.course_inroll_txt = Utils.findRequiredViewAsType(source, R.id.course_inroll_txt, "field 'course_inroll_txt'", TextView.class);
    target.course_rate = Utils.findRequiredViewAsType(source, R.id.course_rate, "field 'course_rate'", RatingBar.class);
    // The two button fields are plain View, so findRequiredView only checks that the id exists,
    // and any widget type is accepted for these clickable areas.
    target.course_inroll_btn = Utils.findRequiredView(source, R.id.course_inroll_btn, "field 'course_inroll_btn'");
    target.course_add_fav_btn = Utils.findRequiredView(source, R.id.course_add_fav_btn, "field 'course_add_fav_btn'");
  }

  @Override
  public void unbind() {
    CoursesHomeAdapter.ViewHolder target = this.target;
    // target is nulled before clearing, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field removes the holder's references to the row's views once the bindings are
    // released.
    target.course_image = null;
    target.course_add_fav_img = null;
    target.course_name_txt = null;
    target.course_category_name_txt = null;
    target.course_overView_txt = null;
    target.course_price_txt = null;
    target.course_price_dec_txt = null;
    target.course_inroll_txt = null;
    target.course_rate = null;
    target.course_inroll_btn = null;
    target.course_add_fav_btn = null;
  }
}
