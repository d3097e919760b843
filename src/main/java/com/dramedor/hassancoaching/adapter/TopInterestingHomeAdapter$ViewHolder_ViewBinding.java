/*
 * Fills, and later clears, the three view fields of a category row holder: its name text, its
 * header image and its nested course list.
 */
package com.dramedor.hassancoaching.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class TopInterestingHomeAdapter$ViewHolder_ViewBinding
  implements Unbinder {
  private TopInterestingHomeAdapter.ViewHolder target;
  
  public TopInterestingHomeAdapter$ViewHolder_ViewBinding(TopInterestingHomeAdapter.ViewHolder paramViewHolder, View paramView) {
    this.target = paramViewHolder;
    // Each lookup throws when the id is absent from the row or the view has another type. The
    // quoted string names the field in that message.
    paramViewHolder.item_name = Utils.findRequiredViewAsType(paramView, R.id.item_name, "field 'item_name'", TextView.class);
    paramViewHolder.category_image = Utils.findRequiredViewAsType(paramView, R.id.category_image, "field 'category_image'", ImageView.class);
    paramViewHolder.courses_recycler = Utils.findRequiredViewAsType(paramView, R.id.courses_recycler, "field 'courses_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopInterestingHomeAdapter.ViewHolder localViewHolder = this.target;
    // Clearing twice is rejected, because the first unbind set target to null.
    if (localViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localViewHolder.item_name = null;
    localViewHolder.category_image = null;
    localViewHolder.courses_recycler = null;
  }
}
