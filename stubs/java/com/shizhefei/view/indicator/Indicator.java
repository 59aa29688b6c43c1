// Stand-in for ViewPagerIndicator (com.shizhefei, not served by any registry): only the members this app calls.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * A row of tabs built from an IndicatorAdapter, with one selected tab and an optional scroll bar.
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener);

    void setCurrentItem(int item, boolean anim);

    void setScrollBar(ScrollBar scrollBar);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Told when the user taps a tab. */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    abstract class IndicatorAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }
}
