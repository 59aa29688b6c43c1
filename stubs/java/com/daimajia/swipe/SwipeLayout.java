// Stand-in for SwipeLayout (com.daimajia.swipe, not served by any registry): a row whose surface view
// (its last child) a finger drags to the left to uncover the bottom view (its first child).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The surface slides left by at most the bottom view's width. Let go past half of that width, it
 * stays open; otherwise it closes. Taps go to the views under the finger, so the surface still
 * takes its own taps and an uncovered bottom view takes its own; vertical drags are left to the
 * list around the row.
 */
public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float openedBy;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        return getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            openedBy = -surface().getTranslationX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(event.getX() - downX);
            if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float shift = Math.max(0, Math.min(bottomWidth(), openedBy + downX - event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                surface().setTranslationX(-shift);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                surface().setTranslationX(shift > bottomWidth() / 2f ? -bottomWidth() : 0);
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
