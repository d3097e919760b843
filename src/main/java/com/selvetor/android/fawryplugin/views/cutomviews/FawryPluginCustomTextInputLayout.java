/*
 * Wraps a single EditText with a floating hint label and an optional red error line below it. A
 * CollapsingTextHelper paints the hint in this layout's draw: at fraction 0 it sits in the
 * EditText's content area at the input's text size, and at fraction 1 at the top padding at the
 * hint appearance size. Text and focus changes post message 0, which animates the label up while
 * the field has text or focus, and down otherwise. onLayout passes both rectangles to the helper.
 * The error view is created, faded and removed on demand.
 */
package com.selvetor.android.fawryplugin.views.cutomviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.utils.ValidationUtils;

/**
 * A custom text field
 *
 */
public class FawryPluginCustomTextInputLayout extends LinearLayout {

    /**
     * The one EditText adopted by addView; null until an EditText child is added.
     */
    private EditText editText;
    private boolean errorEnabled;
    private TextView errorView;
    private int errorTextAppearance;
    /**
     * Label colour in every state. It starts as the theme hint colour and becomes the EditText's
     * default hint colour once one is added.
     */
    private int focusedTextColor;
    private int collapsedTextColor;
    private CharSequence hint;
    private final CollapsingTextHelper collapsingHelper;
    private ValueAnimator focusAnimator;
    /**
     * Carries label updates from the EditText listeners so they run after the current callback
     * returns.
     */
    private final Handler handler;

    public FawryPluginCustomTextInputLayout(Context context) {
        this(context, null);
    }

    public FawryPluginCustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Otherwise a ViewGroup may skip draw, and the overridden draw that paints the label would
        // not run.
        setWillNotDraw(false);
        this.collapsingHelper = new CollapsingTextHelper(this);
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only message 0 is handled here; any other message returns false and falls
                // through to the handler's own handleMessage.
                if (msg.what != 0) {
                    return false;
                }
                updateLabelState(true);
                return true;
            }
        });
        // These setters store values but recalculate nothing yet, because the view has no size
        // during construction.
        this.collapsingHelper.setTextSizeInterpolator(Interpolators.FAST_OUT_SLOW_IN_INTERPOLATOR);
        this.collapsingHelper.setPositionInterpolator(new AccelerateInterpolator());
        this.collapsingHelper.setExpandedGravity(Gravity.TOP);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInputLayout, 0, R.style.Widget_Design_TextInputLayout);
        setHint(typedArray.getText(R.styleable.TextInputLayout_android_hint));
        //set hint text appearance
        int hintTextAppearance = typedArray.getResourceId(R.styleable.TextInputLayout_hintTextAppearance, -1);
        if (hintTextAppearance != -1) {
            // Sets the raised label's size; without the attribute, the medium style is used.
            this.collapsingHelper.setExpandedTextAppearance(hintTextAppearance);
        } else {
            this.collapsingHelper.setExpandedTextAppearance(R.style.TextInputLayout_Medium);
        }
        //set error text appearance
        this.errorTextAppearance = typedArray.getResourceId(R.styleable.TextInputLayout_errorTextAppearance, 0);

        boolean errorEnabled = typedArray.getBoolean(R.styleable.TextInputLayout_errorEnabled, false);

        this.focusedTextColor = resolveThemeColor(android.R.attr.textColorHint);
        this.collapsedTextColor = this.collapsingHelper.getTextColor();
        this.collapsingHelper.setCollapsedTextColor(this.focusedTextColor);
        typedArray.recycle();
        // Creating the invisible error view now reserves its height before any error is shown.
        if (errorEnabled) {
            setErrorEnabled(true);
        }
        // An explicit setting is left alone; only the automatic default is raised, so services see
        // this node as filled in by the delegate below.
        if (ViewCompat.getImportantForAccessibility(this) == ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        ViewCompat.setAccessibilityDelegate(this, new InputAccessibilityDelegate());
    }

    /**
     * Returns the resolved attribute's data, or Color.MAGENTA when it does not resolve.
     */
    private int resolveThemeColor(int themeAttrId) {
        TypedValue tv = new TypedValue();
        return getContext().getTheme().resolveAttribute(themeAttrId, tv, true)
                ? tv.data : Color.MAGENTA;
    }

    /**
     * An EditText child is set up and forced to index 0 with new parameters, so it sits above the
     * error view. Any other child is added as given. A second EditText throws from setupEditText.
     */
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            params = setupEditText((EditText) child, params);
            ValidationUtils.disableSelectionMenu((EditText) child);
            index=0;
        }
        super.addView(child, index, params);
    }

    /**
     * Adopts the EditText and returns the parameters it is added with; a second call throws.
     */
    private LinearLayout.LayoutParams setupEditText(EditText editText, ViewGroup.LayoutParams params) {
        if (this.editText != null) {
            throw new IllegalArgumentException("We already have an EditText, can only have one");
        }
        this.editText = editText;
        // The lowered label uses the input's own text size, so at fraction 0 it matches typed
        // text.
        this.collapsingHelper.setCollapsedTextSize(this.editText.getTextSize());
        this.editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit removes the error view, and the message with it.
                setErrorEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Posted rather than called directly, so the label state is read once this
                // callback has finished.
                handler.sendEmptyMessage(0);
            }
        });
        this.focusedTextColor = this.editText.getHintTextColors().getDefaultColor();
        this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                handler.sendEmptyMessage(0);
            }
        });
        // The EditText's hint moves to the floating label only when the layout has none. It is
        // cleared on the EditText so it is not drawn twice.
        if (TextUtils.isEmpty(this.hint)) {
            setHint(this.editText.getHint());
            this.editText.setHint(null);
        }
        if (this.errorView != null) {
            ViewCompat.setPaddingRelative(this.errorView, ViewCompat.getPaddingStart(this.editText), 0, ViewCompat.getPaddingEnd(this.editText), this.editText.getPaddingBottom());
        }

        // Places the label at its starting position without animating.
        updateLabelState(false);

        // Only width and height are kept. The top margin is one ascent at the collapsed size,
        // leaving a band above the field for the raised label. Example: ascent -14.7 gives a
        // 14-pixel margin, since the cast truncates.
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(params.width, params.height);
        Paint paint = new Paint();
        paint.setTextSize(this.collapsingHelper.getCollapsedTextSize());
        newParams.topMargin = (int) -paint.ascent();
        return newParams;
    }

    /**
     * Reuses one 200 ms linear animator whose updates drive the helper. A running animation is
     * cancelled, and the new one starts from the current fraction, so an interrupted move reverses
     * from where the label is. Example: focus lost at fraction 0.6 animates from 0.6 to 0.
     */
    private void animateTextFraction(float endValue) {
        if (this.focusAnimator == null) {
            this.focusAnimator = new ValueAnimator();
            this.focusAnimator.setInterpolator(Interpolators.LINEAR_INTERPOLATOR);
            this.focusAnimator.setDuration(200);
            this.focusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    collapsingHelper.setExpansionFraction((float) animator.getAnimatedValue());
                }
            });
        } else if (this.focusAnimator.isRunning()) {
            this.focusAnimator.cancel();
        }
        this.focusAnimator.setFloatValues(this.collapsingHelper.getExpansionFraction(), endValue);
        this.focusAnimator.start();
    }

    private void updateLabelState(boolean animate) {
        // Needs editText set; it is only called from setupEditText and from messages posted by
        // that EditText's listeners.
        boolean hasText = !TextUtils.isEmpty(this.editText.getText());
        boolean isFocused = this.editText.isFocused();
        this.collapsingHelper.setCollapsedTextColor(this.focusedTextColor);
        // Text or focus raises the label to fraction 1; an empty, unfocused field lowers it to 0,
        // inside the input area.
        if (hasText || isFocused) {
            animateExpand(animate);
        } else {
            animateCollapse(animate);
        }
    }

    private void animateExpand(boolean animate) {
        if (animate) {
            animateTextFraction(1.0f);
        } else {
            this.collapsingHelper.setExpansionFraction(1.0f);
        }
    }

    private void animateCollapse(boolean animate) {
        if (animate) {
            animateTextFraction(0.0f);
        } else {
            this.collapsingHelper.setExpansionFraction(0.0f);
        }
    }

    /**
     * Both rectangles span the EditText's content area horizontally, inside compound drawables and
     * padding, in this layout's coordinates. The lowered rectangle is that text area; the raised
     * one runs from this layout's top padding to its bottom padding edge.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (this.editText != null) {
            int l = this.editText.getLeft() + this.editText.getCompoundPaddingLeft();
            int r = this.editText.getRight() - this.editText.getCompoundPaddingRight();
            int t = this.editText.getTop() + this.editText.getCompoundPaddingTop();
            int b = (this.editText.getBottom() - this.editText.getCompoundPaddingBottom());

            this.collapsingHelper.setCollapsedBounds(l, t, r, b);
            this.collapsingHelper.setExpandedBounds(l, getPaddingTop(), r, (bottom - top) - getPaddingBottom());
            // The bounds setters do not recalculate, so this call applies them.
            this.collapsingHelper.recalculate();
        }
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after the children, so the label paints over the EditText.
        this.collapsingHelper.draw(canvas);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        this.collapsingHelper.setText(hint);
        // Announced so accessibility services reread the node with the new hint.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }

    /**
     * Enabling appends an invisible red TextView after the EditText, which reserves its height.
     * Disabling removes it and drops the reference. Repeating the current setting does nothing.
     */
    public void setErrorEnabled(boolean enabled) {
        if (this.errorEnabled != enabled) {
            if (enabled) {
                this.errorView = new TextView(getContext());
                this.errorView.setTextAppearance(getContext(), this.errorTextAppearance);
                this.errorView.setVisibility(INVISIBLE);
                this.errorView.setTextColor(Color.RED);

                addView(this.errorView);
                if (this.editText != null) {
                    ViewCompat.setPaddingRelative(this.errorView, ViewCompat.getPaddingStart(this.editText), 0, ViewCompat.getPaddingEnd(this.editText), this.editText.getPaddingBottom());
                }
            } else {
                removeView(this.errorView);
                this.errorView = null;
            }
            this.errorEnabled = enabled;
        }
    }

    public void setError(CharSequence error) {
        // With errors off, an empty message does nothing and a non-empty one turns errors on
        // first.
        if (!this.errorEnabled) {
            if (TextUtils.isEmpty(error)) {
                return;
            }
            setErrorEnabled(true);
        }
        if (!TextUtils.isEmpty(error)) {
            this.errorView.setText(error);
            this.errorView.setVisibility(VISIBLE);
            // Fades in from alpha 0 over 200 ms. The null listener replaces any fade-out listener
            // set below, so that one cannot blank this new message.
            ViewCompat.setAlpha(this.errorView, 0.0f);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(this.errorView).alpha(1.0f).setDuration(200L).setInterpolator(Interpolators.FAST_OUT_SLOW_IN_INTERPOLATOR);
            animator.setListener(null).start();
        } else if (this.errorView.getVisibility() == View.VISIBLE) {
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(this.errorView).alpha(0.0f).setDuration(200L).setInterpolator(Interpolators.FAST_OUT_SLOW_IN_INTERPOLATOR);
            ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    // The faded view itself, since the errorView field is null once errors are
                    // disabled during the fade.
                    ((TextView) view).setText(null);
                    view.setVisibility(INVISIBLE);
                }
            };

            animator.setListener(listener).start();
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);

    }

    public EditText getEditText() {
        return this.editText;
    }

    /**
     * Reports to accessibility services: the hint as text, the EditText as the labelled view, and
     * any error text as invalid content.
     */
    private class InputAccessibilityDelegate extends AccessibilityDelegateCompat {
        InputAccessibilityDelegate() {
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName(FawryPluginCustomTextInputLayout.class.getSimpleName());
            CharSequence text = collapsingHelper.getText();
            if (!TextUtils.isEmpty(text)) {
                info.setText(text);
            }
            if (editText != null) {
                info.setLabelFor(editText);
            }
            // Error text counts only while the error view exists, that is, while errors are
            // enabled.
            CharSequence error = (null != errorView ? errorView.getText() : null);
            if (!TextUtils.isEmpty(error)) {
                info.setContentInvalid(true);
                info.setError(error);
            }
        }

        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(host, event);
            event.setClassName(FawryPluginCustomTextInputLayout.class.getSimpleName());
        }

        /**
         * Adds the hint to the event's spoken text when present.
         */
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onPopulateAccessibilityEvent(host, event);
            CharSequence text = collapsingHelper.getText();
            if (!TextUtils.isEmpty(text)) {
                event.getText().add(text);
            }
        }
    }
}
