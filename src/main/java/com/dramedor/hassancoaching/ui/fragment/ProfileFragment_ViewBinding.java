/*
 * Wires a ProfileFragment to its inflated layout. The constructor stores five views found by id
 * into the fragment's fields and attaches debounced click listeners that forward taps on six views
 * to the fragment's methods of the same names. The binder keeps its own references to those six
 * clickable views so that unbind can detach their listeners later. Construction is marked for the
 * UI thread and needs the layout already inflated. Unbind works once; a second call throws.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared, so a repeated unbind fails.
   */
  private ProfileFragment target;

  /**
   * These view fields exist only so that unbind can remove the listeners. Of the six clicked
   * views, only edit_btn is also a fragment field.
   */
  private View editBtnView;

  private View logoutBtnView;

  private View languageBtnView;

  private View contactUsBtnView;

  private View aboutUsBtnView;

  private View profileImageBtnView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing or the view has
    // another type, so a broken layout fails at bind time.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
    target.register_name_txt = Utils.findRequiredViewAsType(source, R.id.register_name_txt, "field 'register_name_txt'", EditText.class);
    target.register_phone_txt = Utils.findRequiredViewAsType(source, R.id.register_phone_txt, "field 'register_phone_txt'", EditText.class);
    target.language_txt = Utils.findRequiredViewAsType(source, R.id.language_txt, "field 'language_txt'", TextView.class);
    // edit_btn is both a field and a click target, so the view is found once, cast to Button for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.edit_btn, "field 'edit_btn' and method 'edit_btn'");
    target.edit_btn = Utils.castView(view, R.id.edit_btn, "field 'edit_btn'", Button.class);
    editBtnView = view;
    // The debouncing listener ignores a click that follows too quickly after one it has just
    // passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit_btn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'logout_btn'");
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout_btn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_btn, "method 'language_btn'");
    languageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.language_btn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_btn, "method 'contact_us_btn'");
    contactUsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.contact_us_btn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_btn, "method 'about_us_btn'");
    aboutUsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.about_us_btn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_image_btn, "method 'profile_image_btn'");
    profileImageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.profile_image_btn(v);
      }
    });
  }

  /**
   * Clears target first so a second call throws, then nulls the fragment's view fields, then
   * detaches every stored listener.
   */
  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.profile_image = null;
    target.register_name_txt = null;
    target.register_phone_txt = null;
    target.language_txt = null;
    target.edit_btn = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable.
    editBtnView.setOnClickListener(null);
    editBtnView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
    languageBtnView.setOnClickListener(null);
    languageBtnView = null;
    contactUsBtnView.setOnClickListener(null);
    contactUsBtnView = null;
    aboutUsBtnView.setOnClickListener(null);
    aboutUsBtnView = null;
    profileImageBtnView.setOnClickListener(null);
    profileImageBtnView = null;
  }
}
