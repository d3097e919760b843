// A small working replacement of the BookLoading view (com.victor.loading.book) for this build:
// an open book drawn as plain shapes whose page keeps turning while started.
package com.victor.loading.book;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class BookLoading extends View {

    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint turningPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float turn;

    public BookLoading(Context context) {
        this(context, null);
    }

    public BookLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        coverPaint.setColor(0xFF3F51B5);
        pagePaint.setColor(0xFFFFFFFF);
        turningPaint.setColor(0xFFFFC107);
    }

    public void start() {
        if (isStart()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                turn = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        turn = 0f;
        invalidate();
    }

    public boolean isStart() {
        return animator != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStart()) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float half = size / 2f, border = size / 20f;
        canvas.drawRect(cx - half, cy - half * 0.7f, cx + half, cy + half * 0.7f, coverPaint);
        canvas.drawRect(cx - half + border, cy - half * 0.7f + border, cx - border / 2f,
                cy + half * 0.7f - border, pagePaint);
        canvas.drawRect(cx + border / 2f, cy - half * 0.7f + border, cx + half - border,
                cy + half * 0.7f - border, pagePaint);
        // The turning page narrows over the right page, then widens over the left one.
        float width = (half - border) * (float) Math.abs(Math.cos(Math.PI * turn));
        if (turn < 0.5f) {
            canvas.drawRect(cx, cy - half * 0.7f + border, cx + width, cy + half * 0.7f - border, turningPaint);
        } else {
            canvas.drawRect(cx - width, cy - half * 0.7f + border, cx, cy + half * 0.7f - border, turningPaint);
        }
    }
}
