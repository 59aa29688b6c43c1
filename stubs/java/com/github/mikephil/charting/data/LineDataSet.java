// Stand-in for MPAndroidChart v3 (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One line: its entries (the list given is kept, not copied) and how it is drawn. The caller sets
 * the colours and the line width; circles are drawn unless turned off.
 */
public class LineDataSet {

    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private final List<Entry> mValues;
    private int mColor;
    private int mHighLightColor;
    private int[] mCircleColors;
    private boolean mDrawCircleHole;
    private boolean mDrawValues;
    private boolean mDrawCircles = true;
    private float mLineWidth;
    private Mode mMode = Mode.LINEAR;

    /** The chart draws no legend, so the label is not kept. */
    public LineDataSet(List<Entry> yVals, String label) {
        mValues = yVals != null ? yVals : new ArrayList<Entry>();
    }

    public boolean addEntry(Entry e) {
        if (e == null) return false;
        return mValues.add(e);
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    /**
     * The entry whose x is closest to xValue (the first one on a tie), or null when empty.
     */
    public Entry getEntryForXValue(float xValue) {
        Entry closest = null;
        for (Entry e : mValues) {
            if (closest == null || Math.abs(e.getX() - xValue) < Math.abs(closest.getX() - xValue)) {
                closest = e;
            }
        }
        return closest;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : mValues) min = Math.min(min, e.getY());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : mValues) max = Math.max(max, e.getY());
        return max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : mValues) min = Math.min(min, e.getX());
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : mValues) max = Math.max(max, e.getX());
        return max;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setCircleColors(int... colors) {
        mCircleColors = colors;
    }

    /** Colors repeat when there are fewer colors than entries. */
    public int getCircleColor(int index) {
        return mCircleColors[index % mCircleColors.length];
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }
}
