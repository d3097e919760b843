/*
 * Fills a CourseVideoAdapter.ViewHolder's three view fields from an inflated row, and unbind
 * clears them again, once per instance.
 */
package com.dramedor.hassancoaching.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class CourseVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseVideoAdapter.ViewHolder target;

  public CourseVideoAdapter$ViewHolder_ViewBinding(CourseVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or the view
    // there has another class.
    target.fileName = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'fileName'", TextView.class);
    target.video_desc = Utils.findRequiredViewAsType(source, R.id.video_desc, "field 'video_desc'", TextView.class);
    target.video_image = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'video_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseVideoAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileName = null;
    target.video_desc = null;
    target.video_image = null;
  }
}
