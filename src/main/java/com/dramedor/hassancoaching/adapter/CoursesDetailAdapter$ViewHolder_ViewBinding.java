/*
 * Looks up the four views of a CoursesDetailAdapter.ViewHolder row by id and assigns them to the
 * holder, and unbind releases them. Each instance serves one holder and one unbind call.
 */
package com.dramedor.hassancoaching.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class CoursesDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoursesDetailAdapter.ViewHolder target;

  public CoursesDetailAdapter$ViewHolder_ViewBinding(CoursesDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the message.
    target.course_image = Utils.findRequiredViewAsType(source, R.id.course_image, "field 'course_image'", ImageView.class);
    target.course_name_txt = Utils.findRequiredViewAsType(source, R.id.course_name_txt, "field 'course_name_txt'", TextView.class);
    target.courseProgressBar_txt = Utils.findRequiredViewAsType(source, R.id.courseProgressBar_txt, "field 'courseProgressBar_txt'", TextView.class);
    target.courseProgressBar = Utils.findRequiredViewAsType(source, R.id.courseProgressBar, "field 'courseProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CoursesDetailAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_image = null;
    target.course_name_txt = null;
    target.courseProgressBar_txt = null;
    target.courseProgressBar = null;
  }
}
