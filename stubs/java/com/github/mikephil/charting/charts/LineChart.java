// Stand-in for MPAndroidChart v3 (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A line chart view that keeps its data, axes, limit lines, legend, description, marker and
 * listener. It draws plainly: axis labels and grid, limit lines, each data set as a polyline
 * (horizontal bezier when asked), the highlight line and the marker. A tap highlights the entry
 * nearest to it and reports it to the listener. Pinch and drag are not rebuilt; animations just
 * redraw.
 */
public class LineChart extends View {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private MarkerView mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    private Entry mHighlightedEntry;

    private boolean mTouchEnabled = true;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private float mXMin, mXMax, mYMin, mYMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightedEntry = null;
        invalidate();
    }

    public LineData getLineData() {
        return mData;
    }

    /** Removes the data and the highlight and redraws. */
    public void clear() {
        mData = null;
        mHighlight = null;
        mHighlightedEntry = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setMarkerView(MarkerView v) {
        mMarker = v;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Drag and pinch are not rebuilt, so this and the scale settings below are not kept. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    /** The animation is not rebuilt: the chart is redrawn at once. */
    public void animateX(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    /**
     * Highlights the entry of the highlight's data set closest to its x and tells the listener
     * (onNothingSelected when there is none).
     */
    private void highlightValue(Highlight h) {
        Entry e = (h == null || mData == null) ? null : mData.getEntryForHighlight(h);
        mHighlight = e == null ? null : h;
        mHighlightedEntry = e;
        if (mSelectionListener != null) {
            if (mHighlight == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, mHighlight);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            computeViewport();
            Entry best = null;
            int bestSet = -1;
            double bestDist = Double.MAX_VALUE;
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                LineDataSet set = mData.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    double dist = Math.hypot(toPxX(e.getX()) - event.getX(), toPxY(e.getY()) - event.getY());
                    if (dist < bestDist) {
                        bestDist = dist;
                        best = e;
                        bestSet = s;
                    }
                }
            }
            highlightValue(best == null ? null : new Highlight(best.getX(), bestSet));
            performClick();
        }
        return true;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /** Lays out the content rectangle and the value ranges shown (custom axis range or data). */
    private void computeViewport() {
        boolean hasData = mData != null && mData.getEntryCount() > 0;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mContent.set(getPaddingLeft() + dp(mAxisLeft.isEnabled() ? 48 : 8),
                getPaddingTop() + dp(mXAxis.isEnabled() && !xBottom ? 24 : 8),
                getWidth() - getPaddingRight() - dp(mAxisRight.isEnabled() ? 48 : 8),
                getHeight() - getPaddingBottom() - dp(mXAxis.isEnabled() && xBottom ? 24 : 8));
        float[] x = range(mXAxis, hasData ? mData.getXMin() : 0f, hasData ? mData.getXMax() : 1f);
        float[] y = range(mAxisLeft, hasData ? mData.getYMin() : 0f, hasData ? mData.getYMax() : 1f);
        mXMin = x[0];
        mXMax = x[1];
        mYMin = y[0];
        mYMax = y[1];
    }

    private static float[] range(AxisBase axis, float dataMin, float dataMax) {
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : dataMin;
        float max = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : dataMax;
        if (max <= min) max = min + 1f;
        return new float[]{min, max};
    }

    private float toPxX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float toPxY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    private static String label(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis) : String.valueOf(value);
    }

    /** Label values from min to max: labelCount steps, widened to the granularity when on. */
    private static float step(AxisBase axis, float min, float max) {
        float step = (max - min) / (axis.getLabelCount() - 1);
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) step = axis.getGranularity();
        return step;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        computeViewport();
        if (mContent.width() <= 0 || mContent.height() <= 0) return;
        mPaint.setPathEffect(null);

        if (mXAxis.isEnabled()) drawXAxis(canvas);
        if (mAxisLeft.isEnabled()) drawYAxis(canvas, mAxisLeft, mYMin, mYMax, true);
        if (mAxisRight.isEnabled()) {
            boolean hasData = mData.getEntryCount() > 0;
            float[] r = range(mAxisRight, hasData ? mData.getYMin() : 0f, hasData ? mData.getYMax() : 1f);
            drawYAxis(canvas, mAxisRight, r[0], r[1], false);
        }

        int saveId = canvas.save();
        canvas.clipRect(mContent);
        drawLimitLines(canvas, mAxisLeft);
        for (LineDataSet set : mData.getDataSets()) drawDataSet(canvas, set);
        canvas.restoreToCount(saveId);

        if (mHighlight != null && mHighlightedEntry != null) {
            LineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
            float px = toPxX(mHighlightedEntry.getX());
            float py = toPxY(mHighlightedEntry.getY());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(set != null ? set.getHighLightColor() : Color.GRAY);
            canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            if (mMarker != null) {
                mMarker.refreshContent(mHighlightedEntry, mHighlight);
                mMarker.draw(canvas, px, py);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? mContent.bottom : mContent.top;
        float step = step(mXAxis, mXMin, mXMax);
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        int n = (int) Math.floor((mXMax - mXMin) / step + 1e-3);
        for (int i = 0; i <= n; i++) {
            float v = mXMin + i * step;
            float px = toPxX(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1));
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawText(label(mXAxis, v), px, bottom ? axisY + dp(4) + mPaint.getTextSize() : axisY - dp(4), mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
        mPaint.setColor(mXAxis.getAxisLineColor());
        canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float min, float max, boolean left) {
        float axisX = left ? mContent.left : mContent.right;
        float step = step(axis, min, max);
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        int n = (int) Math.floor((max - min) / step + 1e-3);
        for (int i = 0; i <= n; i++) {
            float v = min + i * step;
            float py = mContent.bottom - (v - min) / (max - min) * mContent.height();
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1));
                mPaint.setColor(axis.getGridColor());
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(axis.getTextColor());
            canvas.drawText(label(axis, v), left ? axisX - dp(4) : axisX + dp(4), py + mPaint.getTextSize() / 3, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
        mPaint.setColor(axis.getAxisLineColor());
        canvas.drawLine(axisX, mContent.top, axisX, mContent.bottom, mPaint);
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            float py = toPxY(l.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(l.getTextColor());
            mPaint.setPathEffect(l.getDashPathEffect());
            Path path = new Path();
            path.moveTo(mContent.left, py);
            path.lineTo(mContent.right, py);
            canvas.drawPath(path, mPaint);
            mPaint.setPathEffect(null);
            if (l.getLabel() != null && l.getLabel().length() > 0) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(l.getTextColor());
                mPaint.setTextSize(dp(l.getTextSize()));
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(l.getLabel(), mContent.right - dp(4), py - dp(4), mPaint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) return;
        Path path = new Path();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = toPxX(e.getX());
            float py = toPxY(e.getY());
            if (i == 0) {
                path.moveTo(px, py);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (prevX + px) / 2;
                path.cubicTo(midX, prevY, midX, py, px, py);
            } else {
                path.lineTo(px, py);
            }
            prevX = px;
            prevY = py;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);

        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = toPxX(e.getX());
            float py = toPxY(e.getY());
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(px, py, dp(4), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, dp(2), mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                mPaint.setTextSize(dp(9));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.valueOf(e.getY()), px, py - dp(6), mPaint);
            }
        }
    }
}
