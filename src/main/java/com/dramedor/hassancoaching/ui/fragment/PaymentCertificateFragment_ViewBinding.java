/*
 * Connects a PaymentCertificateFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and hooks the receipt image and the
 * confirm button to the fragment's handlers. The two clickable views are kept here so that unbind
 * can detach their listeners. unbind may run only once; afterwards the fragment's view fields are
 * null.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

/**
 * Binds the fields and the two click handlers. PaymentFragment has no binding of its own, so
 * ButterKnife uses this one for it too.
 */
public class PaymentCertificateFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then refuses a second call with an IllegalStateException.
   */
  private PaymentCertificateFragment target;

  private View imageButton;

  private View confirmButton;

  /**
   * ButterKnife's required lookups throw when an id is missing, so the layout must hold all six
   * views.
   */
  public PaymentCertificateFragment_ViewBinding(final PaymentCertificateFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.payment_img, "field 'payment_img' and method 'payment_img'");
    target.payment_img = Utils.castView(view, R.id.payment_img, "field 'payment_img'", ImageView.class);
    imageButton = view;
    // The debouncing listener ignores repeat taps until the main thread has moved on, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payment_img(v);
      }
    });
    target.notes_txt = Utils.findRequiredViewAsType(source, R.id.notes_txt, "field 'notes_txt'", TextView.class);
    target.payment_desc_txt = Utils.findRequiredViewAsType(source, R.id.payment_desc_txt, "field 'payment_desc_txt'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'confirm_btn'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A virtual call, so when the target is a PaymentFragment its own confirm_btn runs and
        // sends the course request.
        target.confirm_btn(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentCertificateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payment_img = null;
    target.notes_txt = null;
    target.payment_desc_txt = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Listeners are removed so the old views can no longer call into the fragment.
    imageButton.setOnClickListener(null);
    imageButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
