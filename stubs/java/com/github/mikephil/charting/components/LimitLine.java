// Stand-in for MPAndroidChart v3 (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/**
 * A horizontal line at a fixed value of the axis it is added to, with a label. The chart draws
 * the line 1 dp wide in the label's text colour.
 */
public class LimitLine extends ComponentBase {

    private final float mLimit;
    private final String mLabel;
    private DashPathEffect mDashPathEffect = null;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }
}
