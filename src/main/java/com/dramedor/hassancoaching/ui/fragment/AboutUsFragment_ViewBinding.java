/*
 * Links AboutUsFragment's about_us field to the TextView in the inflated layout, and unlinks it
 * again in unbind; ButterKnife.bind hands back an instance of this class as the Unbinder.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramedor.hassancoaching.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
    private AboutUsFragment target;


    public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
        this.target = target;

        target.about_us = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'about_us'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutUsFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.about_us = null;


    }


}
