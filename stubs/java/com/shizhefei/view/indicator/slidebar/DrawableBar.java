// Stand-in for ViewPagerIndicator (com.shizhefei, not served by any registry): only the members this app calls.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * A scroll bar showing a drawable. Its size is the drawable's intrinsic size, or the tab's size
 * where the drawable has none; subclasses may override getHeight/getWidth.
 */
public class DrawableBar implements ScrollBar {

    protected final View view;
    protected final Drawable drawable;

    /** The indicator always draws the bar centred behind the tab, the one gravity there is. */
    public DrawableBar(Context context, int drawableId, Gravity gravity) {
        this.drawable = ContextCompat.getDrawable(context, drawableId);
        this.view = new View(context);
        ViewCompat.setBackground(view, drawable);
    }

    @Override
    public int getHeight(int tabHeight) {
        int h = drawable.getIntrinsicHeight();
        return h > 0 ? h : tabHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        int w = drawable.getIntrinsicWidth();
        return w > 0 ? w : tabWidth;
    }

    @Override
    public View getSlideView() {
        return view;
    }
}
