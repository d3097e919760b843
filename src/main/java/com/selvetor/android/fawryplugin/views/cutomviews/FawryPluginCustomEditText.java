package com.selvetor.android.fawryplugin.views.cutomviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * A customized edit text
 *
 */
public class FawryPluginCustomEditText extends AppCompatEditText {

    /**
     * Like its text view and button siblings, it is built from layout inflation only.
     */
    public FawryPluginCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
        typedArray.recycle();
    }
}
