/*
 * Draws one line of label text that moves and resizes between two rectangles: a collapsed one at
 * fraction 0 and an expanded one at fraction 1. The owning view calls draw from its own draw pass.
 * The owner supplies text, sizes, gravity, colour and bounds through setters. Most setters call
 * recalculate, which runs only once the view has a size: calculateBaseOffsets finds each
 * rectangle's baseline, then calculateCurrentOffsets finds the in-between position and size. Text
 * is ellipsized at one of the two base sizes, and in-between sizes come from canvas scaling in
 * draw. Before API 18 a cached bitmap of the text is scaled instead.
 */
package com.selvetor.android.fawryplugin.views.cutomviews;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.text.TextDirectionHeuristicsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.utils.MathUtils;

public class CollapsingTextHelper {
    /**
     * True below API 18; a scaled frame then draws the prebuilt bitmap instead of scaling live
     * text.
     */
    private static final boolean USE_TEXTURE_FALLBACK = (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2);
    private static final Paint debugTextPaint = null;
    /**
     * Font metrics at the collapsed size, stored by calculateBaseOffsets; draw uses ascent to
     * place the bitmap, which is also built at that size.
     */
    private float ascent;
    private float descent;
    private Interpolator positionInterpolator;
    private Interpolator textSizeInterpolator;
    private CharSequence text;
    private CharSequence displayText;
    private boolean isRtl;
    private float textWidth;
    /**
     * Width the current displayText was ellipsized to; a change in it forces a new ellipsize.
     */
    private float ellipsizedWidth;
    private boolean useTexture;
    private Paint texturePaint;
    private Bitmap expandedTexture;
    /**
     * Only vertical gravity is used, and no method changes collapsedGravity, so the collapsed
     * baseline is always vertically centred.
     */
    private int collapsedGravity = Gravity.CENTER_VERTICAL;
    private int expandedGravity = Gravity.CENTER_VERTICAL;
    /**
     * 0 selects the collapsed bounds and size, 1 the expanded ones; setExpansionFraction keeps it
     * within [0, 1].
     */
    private float expandedFraction;
    private float expandedTextSize;
    private float collapsedTextSize;
    private float expandedDrawY;
    private float collapsedDrawY;
    /**
     * These current values are written by calculateCurrentOffsets and calculateCurrentText and
     * read by draw: baseline, base text size, canvas scale and both horizontal edges.
     */
    private float currentDrawY;
    private float currentTextSize;
    private float scale;
    private float currentLeft;
    private float currentRight;
    /**
     * The only text colour, used at every fraction and for the bitmap.
     */
    private int textColor;
    private final View view;
    private final Rect expandedBounds;
    private final TextPaint textPaint;
    private final Rect collapsedBounds;

    static {
        if (debugTextPaint != null) {
            debugTextPaint.setAntiAlias(true);
            debugTextPaint.setColor(Color.BLACK);
        }
    }

    public CollapsingTextHelper(View view) {
        this.view = view;
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.expandedBounds = new Rect();
        this.collapsedBounds = new Rect();
    }

    /**
     * Applies the optional interpolator to the fraction, then blends linearly. With a null
     * interpolator, 16 to 12 at fraction 0.25 gives 15.
     */
    private static float interpolate(float startValue, float endValue, float fraction, Interpolator interpolator) {
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }
        return Interpolators.lerp(startValue, endValue, fraction);
    }

    /**
     * Absorbs float error from interpolation, so an interpolated 11.9995 still counts as the size
     * 12.
     */
    private static boolean nearlyEqual(float a, float b) {
        return Math.abs(a - b) < 0.001f;
    }

    /**
     * Uses the first strong character's direction; text with no strong character falls back to the
     * view's layout direction.
     */
    private boolean isRtlText(CharSequence text) {
        return (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR)
                .isRtl(text, 0, text.length());
    }

    /**
     * Only a size matching the expanded size lays out at the expanded width and size with scale 1.
     * Any other size is ellipsized at the collapsed size and width, then scaled. Example:
     * collapsed 16, expanded 12, interpolated size 14 gives scale 14 / 16 = 0.875.
     */
    private void calculateCurrentText(float textSize) {
        boolean updateTexture = false;
        if (text != null) {
            float availableWidth;
            float newTextSize;
            if (nearlyEqual(textSize, this.expandedTextSize)) {
                availableWidth = this.expandedBounds.width();
                newTextSize = this.expandedTextSize;
                this.scale = 1.0f;
            } else {
                availableWidth = this.collapsedBounds.width();
                newTextSize = this.collapsedTextSize;
                if (nearlyEqual(textSize, this.collapsedTextSize)) {
                    this.scale = 1.0f;
                } else {
                    this.scale = textSize / this.collapsedTextSize;
                }
            }
            // Before layout the width is 0, so currentTextSize keeps its old value and no
            // re-ellipsize is triggered. A new size or a new width re-ellipsizes.
            if (availableWidth > 0.0f) {
                updateTexture = this.currentTextSize != newTextSize || this.ellipsizedWidth != availableWidth;
                this.currentTextSize = newTextSize;
                this.ellipsizedWidth = availableWidth;
            }
            // Re-ellipsizing is skipped unless the text was reset or the size or width changed, so
            // ordinary animation frames reuse the same string.
            if (this.displayText == null || updateTexture) {
                this.textPaint.setTextSize(this.currentTextSize);
                CharSequence title = TextUtils.ellipsize(this.text, this.textPaint, availableWidth, TextUtils.TruncateAt.END);
                if (this.displayText == null || !this.displayText.equals(title)) {
                    this.displayText = title;
                }
                this.isRtl = isRtlText(this.displayText);
                // Unscaled width at currentTextSize; draw applies scale around the anchor edge.
                this.textWidth = this.textPaint.measureText(this.displayText, 0, this.displayText.length());
            }
            // The bitmap is only used when scaling; at scale 1 text is drawn directly even on old
            // releases.
            this.useTexture = USE_TEXTURE_FALLBACK && this.scale != 1.0f;
            if (this.useTexture) {
                ensureExpandedTexture();
            }
            ViewCompat.postInvalidateOnAnimation(this.view);
        }
    }

    /**
     * Position values go through the position interpolator and size through the size interpolator,
     * then text is recomputed for that size. Example: linear fraction 0.5, collapsed left 10,
     * expanded left 30 gives left 20.
     */
    private void calculateCurrentOffsets() {
        float fraction = this.expandedFraction;
        this.currentLeft = interpolate(this.collapsedBounds.left, this.expandedBounds.left, fraction, this.positionInterpolator);
        this.currentDrawY = interpolate(this.collapsedDrawY, this.expandedDrawY, fraction, this.positionInterpolator);
        this.currentRight = interpolate(this.collapsedBounds.right, this.expandedBounds.right, fraction, this.positionInterpolator);
        calculateCurrentText(interpolate(this.collapsedTextSize, this.expandedTextSize, fraction, this.textSizeInterpolator));
        // This is the only place setCollapsedTextColor's value reaches the paint before drawing
        // live text.
        this.textPaint.setColor(this.textColor);
        ViewCompat.postInvalidateOnAnimation(this.view);
    }

    /**
     * TOP puts the text top on the bounds top, since ascent is negative; BOTTOM puts the baseline
     * on the bottom edge; anything else centres ascent-to-descent. Example: ascent -12, descent 4,
     * centre 50 gives baseline 50 + 8 - 4 = 54, so glyphs span 38 to 62.
     */
    private void calculateBaseOffsets() {
        this.textPaint.setTextSize(this.expandedTextSize);
        switch (this.expandedGravity) {
            case Gravity.TOP:
                this.expandedDrawY = this.expandedBounds.top - this.textPaint.ascent();
                break;
            case Gravity.BOTTOM:
                this.expandedDrawY = this.expandedBounds.bottom;
                break;
            default:
                float textHeight = this.textPaint.descent() - this.textPaint.ascent();
                this.expandedDrawY = this.expandedBounds.centerY() + ((textHeight / 2.0f) - this.textPaint.descent());
                break;
        }
        // Leaves the paint at the collapsed size, so the ascent and descent stored below are
        // collapsed metrics.
        this.textPaint.setTextSize(this.collapsedTextSize);
        switch (this.collapsedGravity) {
            case Gravity.TOP:
                this.collapsedDrawY = this.collapsedBounds.top - this.textPaint.ascent();
                break;
            case Gravity.BOTTOM:
                this.collapsedDrawY = this.collapsedBounds.bottom;
                break;
            default:
                float textHeight = this.textPaint.descent() - this.textPaint.ascent();
                this.collapsedDrawY = this.collapsedBounds.centerY() + ((textHeight / 2.0f) - this.textPaint.descent());
                break;
        }
        this.ascent = this.textPaint.ascent();
        this.descent = this.textPaint.descent();
        // Sizes or bounds may have changed, so the cached bitmap could be stale.
        clearTexture();
    }

    /**
     * Built once until cleared, at the collapsed size and color. Needs laid-out collapsed bounds
     * and non-empty text. textWidth becomes the rounded bitmap width; a width or height that
     * rounds to 0 builds no bitmap.
     */
    private void ensureExpandedTexture() {
        if (this.expandedTexture == null && !this.collapsedBounds.isEmpty() && !TextUtils.isEmpty(this.displayText)) {
            this.textPaint.setTextSize(this.collapsedTextSize);
            this.textPaint.setColor(this.textColor);
            int textureWidth = Math.round(this.textPaint.measureText(this.displayText, 0, this.displayText.length()));
            int textureHeight = Math.round(this.textPaint.descent() - this.textPaint.ascent());
            this.textWidth = textureWidth;
            if (textureWidth > 0 && textureHeight > 0) {
                this.expandedTexture = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
                // Baseline at the bitmap height minus descent, so descenders fit in its bottom
                // rows.
                new Canvas(this.expandedTexture).drawText(this.displayText, 0, this.displayText.length(), 0.0f, textureHeight - this.textPaint.descent(), this.textPaint);
                if (this.texturePaint == null) {
                    this.texturePaint = new Paint();
                    this.texturePaint.setAntiAlias(true);
                    this.texturePaint.setFilterBitmap(true);
                }
            }
        }
    }

    /**
     * Recycles the bitmap; the next scaled frame before API 18 builds a new one.
     */
    private void clearTexture() {
        if (this.expandedTexture != null) {
            this.expandedTexture.recycle();
            this.expandedTexture = null;
        }
    }

    float getExpansionFraction() {
        return this.expandedFraction;
    }

    /**
     * Anchors at currentLeft, or currentRight for right-to-left text, and scales around that
     * point. Save and restoreToCount keep the scale from affecting later drawing on the canvas.
     */
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        if (this.displayText != null) {
            float x = this.isRtl ? this.currentRight : this.currentLeft;
            float y = this.currentDrawY;
            boolean drawTexture = this.useTexture && this.expandedTexture != null;
            float ascent;
            this.textPaint.setTextSize(this.currentTextSize);
            if (drawTexture) {
                // The bitmap was built at collapsed size, so its top sits ascent*scale above the
                // baseline; with the scale pivot at that top, its scaled baseline lands back on y.
                ascent = this.ascent * this.scale;
            } else {
                ascent = this.textPaint.ascent() * this.scale;
            }
            // Bitmaps are drawn from their top edge, text from its baseline
            float drawY = drawTexture ? y + ascent : y;
            if (this.scale != 1.0f) {
                canvas.scale(this.scale, this.scale, x, drawY);
            }
            // For right-to-left text x is the right edge, so the line starts textWidth to its left
            // and scaling keeps the right edge fixed.
            float lineStart = this.isRtl ? x - this.textWidth : x;
            if (drawTexture) {
                canvas.drawBitmap(this.expandedTexture, lineStart, drawY, this.texturePaint);
            } else {
                canvas.drawText(this.displayText, 0, this.displayText.length(), lineStart, drawY, this.textPaint);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    void setPositionInterpolator(Interpolator interpolator) {
        this.positionInterpolator = interpolator;
        recalculate();
    }

    /**
     * Null always resets and equal text is ignored. Clearing displayText forces
     * calculateCurrentText to ellipsize the new text.
     */
    void setText(CharSequence text) {
        if (text == null || !text.equals(this.text)) {
            this.text = text;
            this.displayText = null;
            clearTexture();
            recalculate();
        }
    }

    float getCollapsedTextSize() {
        return this.collapsedTextSize;
    }

    /**
     * Clamps, so 1.3 becomes 1, and ignores repeats. The field starts at 0, so a first call with 0
     * computes nothing.
     */
    void setExpansionFraction(float fraction) {
        fraction = MathUtils.clamp(fraction, 0.0f, 1.0f);
        if (fraction != this.expandedFraction) {
            this.expandedFraction = fraction;
            calculateCurrentOffsets();
        }
    }

    /**
     * Masking drops horizontal flags, so TOP or BOTTOM combined with START still matches its
     * switch case.
     */
    void setExpandedGravity(int gravity) {
        gravity &= Gravity.VERTICAL_GRAVITY_MASK;
        if (this.expandedGravity != gravity) {
            this.expandedGravity = gravity;
            recalculate();
        }
    }

    /**
     * Stores only; the caller must call recalculate once both bounds are set.
     */
    void setExpandedBounds(int left, int top, int right, int bottom) {
        this.expandedBounds.set(left, top, right, bottom);
    }

    void setTextSizeInterpolator(Interpolator interpolator) {
        this.textSizeInterpolator = interpolator;
        recalculate();
    }

    /**
     * Does nothing while the view has no width or height, so setters called before layout only
     * store values.
     */
    public void recalculate() {
        if (this.view.getHeight() > 0 && this.view.getWidth() > 0) {
            calculateBaseOffsets();
            calculateCurrentOffsets();
        }
    }

    /**
     * Reads only the text size, rounded to whole pixels; an appearance without one keeps the
     * previous expanded size.
     */
    void setExpandedTextAppearance(int resId) {
        TypedArray appearance = this.view.getContext().obtainStyledAttributes(resId, R.styleable.TextAppearance);
        if (appearance.hasValue(R.styleable.TextAppearance_android_textSize)) {
            this.expandedTextSize = appearance.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, 0);
        }
        appearance.recycle();
        recalculate();
    }

    CharSequence getText() {
        return this.text;
    }

    int getTextColor() {
        return this.textColor;
    }

    /**
     * Exact comparison; an unchanged size skips the recalculation.
     */
    void setCollapsedTextSize(float textSize) {
        if (this.collapsedTextSize != textSize) {
            this.collapsedTextSize = textSize;
            recalculate();
        }
    }

    void setCollapsedTextColor(int color) {
        if (this.textColor != color) {
            this.textColor = color;
            recalculate();
        }
    }

    /**
     * Stores only, like setExpandedBounds; recalculate applies it.
     */
    void setCollapsedBounds(int left, int top, int right, int bottom) {
        this.collapsedBounds.set(left, top, right, bottom);
    }
}
