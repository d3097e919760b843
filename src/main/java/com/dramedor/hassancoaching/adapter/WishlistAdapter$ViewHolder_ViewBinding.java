/*
 * Connects a wishlist row holder to the seven child views of its layout, and later clears them.
 * The constructor looks up each view by id. unbind sets every field, and the held target, back to
 * null.
 */
package com.dramedor.hassancoaching.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class WishlistAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  private WishlistAdapter.ViewHolder target;
  
  public WishlistAdapter$ViewHolder_ViewBinding(WishlistAdapter.ViewHolder paramViewHolder, View paramView)
  {
    this.target = paramViewHolder;
    // Throws if the id is missing or the view is not an instance of the given class; the quoted
    // text names the field in the error.
    paramViewHolder.course_image = Utils.findRequiredViewAsType(paramView, R.id.course_image, "field 'course_image'", ImageView.class);
    paramViewHolder.course_add_fav_img = Utils.findRequiredViewAsType(paramView, R.id.course_add_fav_img, "field 'course_add_fav_img'", ImageView.class);
    paramViewHolder.course_name_txt = Utils.findRequiredViewAsType(paramView, R.id.course_name_txt, "field 'course_name_txt'", TextView.class);
    paramViewHolder.course_price_txt = Utils.findRequiredViewAsType(paramView, R.id.course_price_txt, "field 'course_price_txt'", TextView.class);
    paramViewHolder.course_price_dec_txt = Utils.findRequiredViewAsType(paramView, R.id.course_price_dec_txt, "field 'course_price_dec_txt'", TextView.class);
    paramViewHolder.course_inroll_txt = Utils.findRequiredViewAsType(paramView, R.id.course_inroll_txt, "field 'course_inroll_txt'", TextView.class);
    // The enrol button field is typed as a plain View, so this lookup only checks that the view
    // exists and makes no cast.
    paramViewHolder.course_inroll_btn = Utils.findRequiredView(paramView, R.id.course_inroll_btn, "field 'course_inroll_btn'");
  }
  
  @Override
  public void unbind()
  {
    WishlistAdapter.ViewHolder localViewHolder = this.target;
    // A repeated unbind lands here, since the first call cleared target.
    if (localViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    
    this.target = null;
    localViewHolder.course_image = null;
    localViewHolder.course_add_fav_img = null;
    localViewHolder.course_name_txt = null;
    localViewHolder.course_price_txt = null;
    localViewHolder.course_price_dec_txt = null;
    localViewHolder.course_inroll_txt = null;
    localViewHolder.course_inroll_btn = null;
  }
}
