/*
 * Connects the two row views of CategoryRegisterAdapter.ViewHolder. The constructor finds the name
 * TextView and the check ImageView by id in the row and stores them on the holder. unbind sets
 * both fields back to null.
 */
package com.dramedor.hassancoaching.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class CategoryRegisterAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CategoryRegisterAdapter.ViewHolder target;

    public CategoryRegisterAdapter$ViewHolder_ViewBinding(CategoryRegisterAdapter.ViewHolder target, View source) {
        this.target = target;

        target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
        // Both lookups must succeed. If either id is missing or has the wrong view type,
        // construction throws before the holder is usable.
        target.item_checked_img = Utils.findRequiredViewAsType(source, R.id.item_checked_img, "field 'item_checked_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        CategoryRegisterAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw instead of running twice.
        this.target = null;

        target.item_name = null;
        target.item_checked_img = null;
    }
}
