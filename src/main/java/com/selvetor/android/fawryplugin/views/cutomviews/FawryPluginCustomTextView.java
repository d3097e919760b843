package com.selvetor.android.fawryplugin.views.cutomviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A customized text view
 *
 */
public class FawryPluginCustomTextView extends AppCompatTextView {

    /**
     * This is the only constructor, so the view can be built only with an AttributeSet argument,
     * as layout inflation does.
     */
    public FawryPluginCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
        // Get the text size specified
        typedArray.getDimensionPixelSize(0, 0);

        // Don't forget to recycle!
        typedArray.recycle();
    }
}
