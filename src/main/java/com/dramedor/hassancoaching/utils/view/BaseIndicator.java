/*
 * Draws a row or column of dot views inside a LinearLayout and animates which dot is marked
 * selected. Each constructor reads size, margin, drawable, animator, orientation and gravity
 * attributes into an IndicatorConfig and hands it to configure, which turns the config into
 * fields. Subclasses call createIndicators to build the dots and animatePageSelected to move the
 * selection, and the caller keeps lastPosition up to date. Each animator role has one Animator
 * instance, shared by all dots and retargeted on each use.
 */
package com.dramedor.hassancoaching.utils.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.dramedor.hassancoaching.R;

class BaseIndicator extends LinearLayout {

    /**
     * -1 means not yet set; configure replaces margin, width and height with sizes in pixels.
     */
    protected int indicatorMargin = -1;
    protected int selectedDrawableRes;
    protected int unselectedDrawableRes;
    protected int indicatorWidth = -1;
    protected int indicatorHeight = -1;
    /**
     * selectedAnimator and unselectedAnimator animate page changes; the two Next animators have
     * zero duration and are used when dots are first built.
     */
    protected Animator selectedAnimator;
    protected Animator unselectedAnimator;
    protected Animator selectedNextAnimator;
    protected Animator unselectedNextAnimator;
    /**
     * Index of the dot last marked selected, or -1 when none; animatePageSelected reads it but
     * never writes it.
     */
    protected int lastPosition = -1;

    public BaseIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public BaseIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        IndicatorConfig config = readConfig(context, attrs);
        configure(config);
    }

    private IndicatorConfig readConfig(Context context, AttributeSet attrs) {
        IndicatorConfig config = new IndicatorConfig();

        // Without attributes, the IndicatorConfig defaults are used as they are.
        if (attrs == null) {
            return config;
        }

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.BaseCircleIndicator);

        // A missing dimension reads as -1, which configure treats as a request for the default
        // radius.
        config.width =
                typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_width, -1);
        config.height = typedArray.getDimensionPixelSize(
                R.styleable.BaseCircleIndicator_ci_height, -1);
        config.margin = typedArray.getDimensionPixelSize(
                R.styleable.BaseCircleIndicator_ci_margin, -1);
        config.selectedAnimatorRes = typedArray.getResourceId(
                R.styleable.BaseCircleIndicator_ci_animator, R.animator.scale_with_alpha);
        // 0 here means there is no reverse animator, so createUnselectedAnimator plays the
        // selected one backwards.
        config.unselectedAnimatorRes = typedArray.getResourceId(
                R.styleable.BaseCircleIndicator_ci_animator_reverse, 0);
        config.selectedDrawable = typedArray.getResourceId(
                R.styleable.BaseCircleIndicator_ci_drawable, com.dramedor.hassancoaching.R.drawable.indicator_b);
        // The unselected drawable defaults to the selected drawable resolved just above.
        config.unselectedDrawable = typedArray.getResourceId(
                R.styleable.BaseCircleIndicator_ci_drawable_unselected, config.selectedDrawable);
        // Missing orientation or gravity reads as -1; configure maps these to HORIZONTAL and
        // Gravity.CENTER.
        config.orientation = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_orientation, -1);
        config.gravity = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_gravity, -1);

        // The TypedArray is recycled only after every value has been copied into config.
        typedArray.recycle();

        return config;
    }

    protected void animatePageSelected(int newCurrentItem) {
        // Each animator is a single instance shared by all dots, so a running one is ended and
        // cancelled before it gets a new target.
        if (unselectedAnimator.isRunning()) {
            unselectedAnimator.end();
            unselectedAnimator.cancel();
        }

        if (selectedAnimator.isRunning()) {
            selectedAnimator.end();
            selectedAnimator.cancel();
        }

        // A lastPosition of -1 skips unselecting, so only the new dot changes; getChildAt returns
        // null for an index out of range, which also skips the step.
        if (lastPosition >= 0) {
            View currentIndicator = getChildAt(lastPosition);
            if (currentIndicator != null) {
                currentIndicator.setBackgroundResource(unselectedDrawableRes);
                unselectedAnimator.setTarget(currentIndicator);
                unselectedAnimator.start();
            }
        }

        View selectedIndicator = getChildAt(newCurrentItem);
        if (selectedIndicator != null) {
            selectedIndicator.setBackgroundResource(selectedDrawableRes);
            selectedAnimator.setTarget(selectedIndicator);
            selectedAnimator.start();
        }
    }

    /**
     * Builds one dot per item: selectables 3 and defaultSelected 1 give unselected, selected,
     * unselected, and a defaultSelected of -1 leaves every dot unselected. The zero-duration Next
     * animators make each dot appear already in its end state.
     */
    protected void createIndicators(int selectables, int defaultSelected) {

        int orientation = getOrientation();
        for (int i = 0; i < selectables; i++) {
            int drawableId;
            Animator animator;
            if (defaultSelected == i) {
                drawableId = selectedDrawableRes;
                animator = selectedNextAnimator;
            } else {
                drawableId = unselectedDrawableRes;
                animator = unselectedNextAnimator;
            }
            addIndicator(orientation, drawableId, animator);
        }
    }

    protected void addIndicator(int orientation, int drawableId, Animator animator) {
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View Indicator = new View(getContext());
        Indicator.setBackgroundResource(drawableId);
        // addView with a width and height creates LinearLayout.LayoutParams, which is why the cast
        // below holds.
        addView(Indicator, indicatorWidth, indicatorHeight);
        LayoutParams params = (LayoutParams) Indicator.getLayoutParams();
        // indicatorMargin is applied as a margin on both sides along the row, so 10px gives 20px
        // between adjacent dots.
        if (orientation == HORIZONTAL) {
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
        } else {
            params.topMargin = indicatorMargin;
            params.bottomMargin = indicatorMargin;
        }
        Indicator.setLayoutParams(params);

        animator.setTarget(Indicator);
        animator.start();
    }

    public void configure(IndicatorConfig config) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // 5dp converted to pixels and rounded to nearest: at density 2.0 this is 10.0 + 0.5,
        // truncated to 10px; at density 1.5 it is 7.5 + 0.5, giving 8px.
        int radius = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5.0f, displayMetrics) + 0.5f);
        // config.width and config.height become the dot size and config.margin the
        // margin. Any negative value falls back to the radius.
        indicatorWidth = (config.width < 0) ? radius : config.width;
        indicatorHeight = (config.height < 0) ? radius : config.height;
        indicatorMargin = (config.margin < 0) ? radius : config.margin;

        // Each role gets two separately inflated animators, so the zero duration of the Next copy
        // does not shorten the page-change animations.
        selectedAnimator = createSelectedAnimator(config);
        selectedNextAnimator = createSelectedAnimator(config);
        selectedNextAnimator.setDuration(0);

        unselectedAnimator = createUnselectedAnimator(config);
        unselectedNextAnimator = createUnselectedAnimator(config);
        unselectedNextAnimator.setDuration(0);

        // A zero drawable falls back: selected to indicator_a and unselected to
        // config.selectedDrawable. With no attributes, unselectedDrawable is 0 and so resolves to
        // indicator_b.
        selectedDrawableRes = (config.selectedDrawable == 0) ? R.drawable.indicator_a : config.selectedDrawable;
        unselectedDrawableRes = (config.unselectedDrawable == 0) ? config.selectedDrawable : config.unselectedDrawable;

        // Only an exact VERTICAL gives a vertical layout; -1 or any other value gives HORIZONTAL.
        // Any negative gravity becomes Gravity.CENTER.
        setOrientation(config.orientation == VERTICAL ? VERTICAL : HORIZONTAL);
        setGravity(config.gravity >= 0 ? config.gravity : Gravity.CENTER);
    }

    protected Animator createSelectedAnimator(IndicatorConfig config) {
        return AnimatorInflater.loadAnimator(getContext(), config.selectedAnimatorRes);
    }

    protected Animator createUnselectedAnimator(IndicatorConfig config) {
        Animator animator;
        // Without a reverse resource, the selected animator is loaded again and run through
        // ReverseInterpolator.
        if (config.unselectedAnimatorRes == 0) {
            animator = AnimatorInflater.loadAnimator(getContext(), config.selectedAnimatorRes);
            animator.setInterpolator(new ReverseInterpolator());
        } else {
            animator = AnimatorInflater.loadAnimator(getContext(), config.unselectedAnimatorRes);
        }
        return animator;
    }

    protected class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float value) {
            // Maps fraction t to |1 - t|, so the animation runs from its end back to its start: 0
            // gives 1, 0.25 gives 0.75 and 1 gives 0.
            return Math.abs(1.0f - value);
        }
    }

}
