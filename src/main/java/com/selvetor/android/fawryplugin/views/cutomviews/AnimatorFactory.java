package com.selvetor.android.fawryplugin.views.cutomviews;

/**
 * Creates the label animators of FawryPluginCustomTextInputLayout.
 */
public class AnimatorFactory {

    public static FloatAnimator createAnimator() {
        return new FloatAnimator();
    }
}
