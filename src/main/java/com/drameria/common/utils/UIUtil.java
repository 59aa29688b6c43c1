package com.drameria.common.utils;

import com.drameria.common.manager.AppManager;

/**
 * Screen unit conversions.
 */
public class UIUtil {

    private UIUtil() {
    }

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dpToPx(float dp) {
        float density = AppManager.getContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Same as dpToPx.
     */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
