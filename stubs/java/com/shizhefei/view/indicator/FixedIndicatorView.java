// Stand-in for ViewPagerIndicator (com.shizhefei, not served by any registry): only the members this app calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * A horizontal LinearLayout holding one equally wide tab view per adapter item. The selected
 * tab is marked with setSelected(true); tapping a tab selects it and tells the listener. The
 * scroll bar's view is drawn behind the selected tab, following the page scroll.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private OnItemSelectedListener mListener;
    private ScrollBar mScrollBar;
    private int mSelectedTabIndex = -1;
    private int mPageScrollPosition = -1;
    private float mPageOffset;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = mSelectedTabIndex;
                    setCurrentItem(position, true);
                    if (mListener != null) {
                        mListener.onItemSelected(v, position, pre);
                    }
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        int count = adapter.getCount();
        int select = count == 0 ? -1 : Math.max(0, Math.min(mSelectedTabIndex, count - 1));
        mSelectedTabIndex = -1;
        if (select >= 0) setCurrentItem(select, false);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        mListener = onItemSelectedListener;
    }

    /**
     * The anim argument is ignored in this stub, so the selection and the scroll bar jump straight
     * to the item, whereas the library's indicator can animate its scroll bar over to the new tab.
     */
    @Override
    public void setCurrentItem(int item, boolean anim) {
        if (item < 0 || item >= getChildCount()) return;
        mSelectedTabIndex = item;
        mPageScrollPosition = item;
        mPageOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
        invalidate();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPageScrollPosition = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawScrollBar(canvas);
        super.dispatchDraw(canvas);
    }

    private void drawScrollBar(Canvas canvas) {
        if (mScrollBar == null || mPageScrollPosition < 0 || mPageScrollPosition >= getChildCount()) return;
        View tab = getChildAt(mPageScrollPosition);
        int width = mScrollBar.getWidth(tab.getWidth());
        int height = mScrollBar.getHeight(getHeight());
        if (width <= 0 || height <= 0) return;
        View slide = mScrollBar.getSlideView();
        slide.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        slide.layout(0, 0, width, height);
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f + mPageOffset * tab.getWidth();
        float top = (getHeight() - height) / 2f;
        int saveId = canvas.save();
        canvas.translate(left, top);
        slide.draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
