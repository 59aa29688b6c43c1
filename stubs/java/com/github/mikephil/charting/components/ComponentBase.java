// Stand-in for MPAndroidChart v3 (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Shared state of chart components: enabled flag, text size (dp, as given) and text color.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
