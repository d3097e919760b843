/*
 * Binds Video2Fragment's player, spinner, exit image and lesson list by id, throwing if any is
 * missing or mistyped. unbind nulls those four fields and can run only once.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class Video2Fragment_ViewBinding implements Unbinder {
  private Video2Fragment target;

  public Video2Fragment_ViewBinding(Video2Fragment target, View source) {
    this.target = target;

    // The player is looked up as JCVideoPlayerStandard, so the layout's videoplayer view must be
    // that class or a subclass of it.
    target.jcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jcVideoPlayerStandard'", JCVideoPlayerStandard.class);
    target.spinnerVideoDetails = Utils.findRequiredViewAsType(source, R.id.spinnerVideoDetails, "field 'spinnerVideoDetails'", ProgressBar.class);
    target.imageViewExit = Utils.findRequiredViewAsType(source, R.id.imageViewExit, "field 'imageViewExit'", ImageView.class);
    target.recycler_courses = Utils.findRequiredViewAsType(source, R.id.recycler_courses, "field 'recycler_courses'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Video2Fragment target = this.target;
    // A repeat unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jcVideoPlayerStandard = null;
    target.spinnerVideoDetails = null;
    target.imageViewExit = null;
    target.recycler_courses = null;
  }
}
