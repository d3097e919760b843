/*
 * An AppCompatButton that keeps its base styling and only switches on touch filtering; it can be
 * built only with an attribute set, as layout inflation does.
 */
package com.selvetor.android.fawryplugin.views.cutomviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A custom button
 *
 */
public class FawryPluginCustomButton extends AppCompatButton {

    public FawryPluginCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
        typedArray.recycle();
        // Ignore touches while the window is obscured (tapjacking protection).
        setFilterTouchesWhenObscured(true);

    }

}
