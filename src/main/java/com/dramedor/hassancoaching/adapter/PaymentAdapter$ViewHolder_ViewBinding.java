/*
 * Connects a payment row holder's view fields to the child views of its row layout, and clears
 * them again. The constructor fills the fields and unbind empties them.
 */
package com.dramedor.hassancoaching.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class PaymentAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  private PaymentAdapter.ViewHolder target;
  
  public PaymentAdapter$ViewHolder_ViewBinding(PaymentAdapter.ViewHolder paramViewHolder, View paramView)
  {
    this.target = paramViewHolder;
    // Each lookup throws if the id is missing from the row or the view is not of the named class,
    // and the quoted field name goes into that message.
    paramViewHolder.imgUser = Utils.findRequiredViewAsType(paramView, R.id.img_user, "field 'imgUser'", ImageView.class);
    paramViewHolder.itemTxtTitle = Utils.findRequiredViewAsType(paramView, R.id.item_txt_title, "field 'itemTxtTitle'", TextView.class);
    paramViewHolder.radioList = Utils.findRequiredViewAsType(paramView, R.id.radio_list, "field 'radioList'", RadioButton.class);
  }
  
  @Override
  public void unbind()
  {
    PaymentAdapter.ViewHolder localViewHolder = this.target;
    // A second unbind call fails here, since the first one set target to null.
    if (localViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localViewHolder.imgUser = null;
    localViewHolder.itemTxtTitle = null;
    localViewHolder.radioList = null;
  }
}
