package com.drameria.common.utils;

import android.widget.TextView;

/**
 * String checks.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * True when the view's text is empty as isEmpty(String) counts it.
     */
    public static boolean isEmpty(TextView textView) {
        return isEmpty(textView.getText().toString());
    }
}
