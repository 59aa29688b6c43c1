// Stand-in for ViewPagerIndicator (com.shizhefei, not served by any registry): only the members this app calls.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

/**
 * The bar an indicator draws at its selected tab, sized from the tab's size.
 */
public interface ScrollBar {

    enum Gravity {
        /** Centered on the tab, drawn behind the tab views. */
        CENTENT_BACKGROUND
    }

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    View getSlideView();
}
