// Stand-in for MPAndroidChart v3 (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.highlight;

/**
 * A selected value: its x (and y, NaN when unknown) and the index of its data set.
 */
public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
