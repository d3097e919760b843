/*
 * Connects CourseContentFragment to its layout. The constructor looks up the video view and the
 * lesson list by ID and stores them in the fragment's fields, and unbind clears them again. Each
 * lookup fails with an error naming the field if the view is missing or has the wrong type.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class CourseContentFragment_ViewBinding implements Unbinder {
  private CourseContentFragment target;

  public CourseContentFragment_ViewBinding(CourseContentFragment target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.VideoView, "field 'videoView'", VideoView.class);
    target.recycler_courses = Utils.findRequiredViewAsType(source, R.id.recycler_courses, "field 'recycler_courses'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.recycler_courses = null;
  }
}
