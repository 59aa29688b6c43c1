// Stand-in for ViewPagerIndicator (com.shizhefei, not served by any registry): only the members this app calls.
package com.shizhefei.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A plain ViewPager; the app uses nothing more of it.
 */
public class SViewPager extends ViewPager {

    public SViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
