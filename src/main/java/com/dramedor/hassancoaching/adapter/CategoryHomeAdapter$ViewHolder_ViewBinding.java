/*
 * Holds the text view that CategoryHomeAdapter.ViewHolder uses. The constructor finds it in the
 * row by id and stores it on the holder, and unbind sets it back to null.
 */
package com.dramedor.hassancoaching.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class CategoryHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CategoryHomeAdapter.ViewHolder target;

    public CategoryHomeAdapter$ViewHolder_ViewBinding(CategoryHomeAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if the row lacks this id or the view there is not a TextView. The quoted field
        // name goes into the message.
        target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryHomeAdapter.ViewHolder target = this.target;
        // A second unbind fails here, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_name = null;
    }
}
