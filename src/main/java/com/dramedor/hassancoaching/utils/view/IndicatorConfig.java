/*
 * Holds the indicator settings that BaseIndicator.readConfig fills from XML and configure turns
 * into sizes, drawables and animators. These defaults apply when the view has no attributes, and
 * -1 sizes mean the 5dp radius.
 */
package com.dramedor.hassancoaching.utils.view;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.dramedor.hassancoaching.R;

public class IndicatorConfig {

    int width = -1;
    int height = -1;
    int margin = -1;
    int selectedAnimatorRes = R.animator.scale_with_alpha;
    int unselectedAnimatorRes = 0;
    int selectedDrawable = R.drawable.indicator_b;
    /**
     * Left at 0, which configure reads as "same as the selected drawable".
     */
    int unselectedDrawable;
    int orientation = LinearLayout.HORIZONTAL;
    int gravity = Gravity.CENTER;

    IndicatorConfig() {
    }
}
