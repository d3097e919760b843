package com.selvetor.android.fawryplugin.views.cutomviews;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * Animates one float between two values; a ValueAnimator does the work.
 */
public class FloatAnimator {

    public interface UpdateListener {
        void onAnimationUpdate(FloatAnimator animator);
    }

    private final ValueAnimator animator = new ValueAnimator();

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setUpdateListener(final UpdateListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                listener.onAnimationUpdate(FloatAnimator.this);
            }
        });
    }

    public void setFloatValues(float from, float to) {
        animator.setFloatValues(from, to);
    }

    public float getAnimatedFloatValue() {
        return (float) animator.getAnimatedValue();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
