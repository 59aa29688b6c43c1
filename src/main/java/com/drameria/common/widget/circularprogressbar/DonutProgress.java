/*
 * Draws a ring sized to the largest circle inside the padding, driven by two independent
 * ValueAnimators. Progress either jumps via setProgress or moves via animateProgress, whose frames
 * write the progress field and invalidate so onDraw redraws with it; both paths cancel a running
 * progress animation first. The measure animator loops an angle that onDraw uses to place a short
 * arc while measuring is set, and detaching cancels both animators.
 */
package com.drameria.common.widget.circularprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.drameria.common.R;

/**
 * A ring: the unfinished track all round and the finished part clockwise from the top, covering
 * progress / 100 of the circle. While measuring, a short arc runs round the ring. Colours and
 * stroke width come from the common_donut_* resources.
 */
public class DonutProgress extends View {

    /**
     * One animateProgress run lasts this long, however far the value moves.
     */
    private static final long PROGRESS_ANIMATION_MS = 1000;
    private static final long MEASURE_ROUND_MS = 1500;
    private static final float MEASURE_SWEEP = 30f;
    private static final float MAX = 100f;

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    private final float strokeWidth;
    private float progress;
    /**
     * Angle of the running arc, 0 to 360 from the top, written by the measure animator.
     */
    private float measureAngle;
    private boolean measuring;

    private ValueAnimator progressAnimator;
    private ValueAnimator measureAnimator;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before setupPaint, which copies it into each paint.
        strokeWidth = getResources().getDimension(R.dimen.common_donut_stroke_width);
        setupPaint(finishedPaint, ContextCompat.getColor(context, R.color.common_donut_finished));
        setupPaint(unfinishedPaint, ContextCompat.getColor(context, R.color.common_donut_unfinished));
    }

    private void setupPaint(Paint paint, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Shows the given progress at once, ending any progress animation.
     */
    public void setProgress(float progress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        applyProgress(progress);
    }

    private void applyProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Animates from the current progress to the given one over one second. The listener, if any,
     * gets every frame; the animated value is a Float.
     */
    public void animateProgress(float progress, ValueAnimator.AnimatorUpdateListener listener) {
        // Cancels an earlier progress animation but keeps its last shown value, so the new run
        // starts from what is on screen.
        setProgress(this.progress);
        progressAnimator = ValueAnimator.ofFloat(this.progress, progress);
        progressAnimator.setDuration(PROGRESS_ANIMATION_MS);
        // Added before the caller's listener, so that listener sees progress already set to the
        // frame's value.
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyProgress((Float) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            progressAnimator.addUpdateListener(listener);
        }
        progressAnimator.start();
    }

    /**
     * Starts the running arc; does nothing while it already runs.
     */
    public void startMeasureAnimation() {
        if (measuring) {
            return;
        }
        // Set before starting so a repeated call returns early rather than stacking animators.
        measuring = true;
        measureAnimator = ValueAnimator.ofFloat(0f, 360f);
        measureAnimator.setDuration(MEASURE_ROUND_MS);
        measureAnimator.setRepeatCount(ValueAnimator.INFINITE);
        measureAnimator.setInterpolator(new LinearInterpolator());
        measureAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                measureAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        measureAnimator.start();
    }

    public void stopMeasureAnimation() {
        // Clearing the flag and invalidating removes the running arc on the next draw.
        measuring = false;
        if (measureAnimator != null) {
            measureAnimator.cancel();
            measureAnimator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        stopMeasureAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is the largest circle centred in the view, inset by half the stroke.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Example: a 200 by 120 view without padding and a 10 px stroke gives size 120, left 40,
        // top 0 and bounds (45, 5, 155, 115); the inset keeps the centred stroke inside.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        float inset = strokeWidth / 2f;
        ringBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);

        canvas.drawArc(ringBounds, 0f, 360f, false, unfinishedPaint);
        // Progress 25 gives 90 degrees, 150 gives 360, and a negative value gives 0 so no finished
        // arc is drawn.
        float sweep = 360f * Math.max(0f, Math.min(progress, MAX)) / MAX;
        if (sweep > 0f) {
            // Canvas angles run clockwise from three o'clock, so -90 starts at the top.
            canvas.drawArc(ringBounds, -90f, sweep, false, finishedPaint);
        }
        if (measuring) {
            // Subtracting 90 puts angle 0 at the top like the finished arc; drawn last, the
            // running arc lies over the ring.
            canvas.drawArc(ringBounds, measureAngle - 90f, MEASURE_SWEEP, false, finishedPaint);
        }
    }
}
