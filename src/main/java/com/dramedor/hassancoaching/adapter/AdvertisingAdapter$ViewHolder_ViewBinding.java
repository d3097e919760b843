/*
 * Holds the row's image view for AdvertisingAdapter.ViewHolder. The constructor finds the view in
 * the row by id and stores it on the holder. unbind clears it again.
 */
package com.dramedor.hassancoaching.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class AdvertisingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AdvertisingAdapter.ViewHolder target;

    public AdvertisingAdapter$ViewHolder_ViewBinding(AdvertisingAdapter.ViewHolder target, View source) {
        this.target = target;

        // If the row has no view with this id, or it is not an ImageView, this throws and names
        // the field in the message.
        target.IV_Advertisements = Utils.findRequiredViewAsType(source, R.id.IV_Advertisements, "field 'IV_Advertisements'", ImageView.class);
    }

    @Override
    public void unbind() {
        AdvertisingAdapter.ViewHolder target = this.target;
        // Calling unbind twice fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.IV_Advertisements = null;
    }
}
