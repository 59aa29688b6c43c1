/*
 * Binds the main screen's layout only to look up its views: the constructor fills eight view
 * fields, and no view is ever updated from data. Callers obtain it through the static inflate or
 * bind methods, which check the root tag, and then use the public view fields directly.
 * setVariable accepts the BR.evnetHandler id but stores nothing, setActivity and getActivity hold
 * no state, and executeBindings only clears the dirty flags.
 */
package com.mk.thermometer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameria.common.BR;
import com.mk.thermometer.R;
import com.mk.thermometer.main.view.activity.MainActivity;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class ActivityMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public final ImageView arrowImageView;

    public final LinearLayout contentFrame;

    public final FixedIndicatorView indicatorView;

    public final LinearLayout nameLayout;

    private final CoordinatorLayout rootLayout;

    public final Toolbar toolbar;

    public final TextView nameTextView;

    public final SViewPager viewPager;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields, so onFieldChange has nothing to dispatch and
        // always returns false.
        super(bindingComponent, root, 0);
        // mapBindings fills eight slots: slot 0 is the root, found by its binding tag, and slots
        // 1–7 are found through the ids in sViewsWithIds, so only the root's tag needs clearing.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.arrowImageView = (ImageView) bindings[5];
        this.contentFrame = (LinearLayout) bindings[1];
        this.indicatorView = (FixedIndicatorView) bindings[7];
        this.nameLayout = (LinearLayout) bindings[3];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        this.nameTextView = (TextView) bindings[4];
        this.viewPager = (SViewPager) bindings[6];
        this.setRootTag(root);
        // Even with no expressions this schedules one pass, whose only effect is to zero
        // mDirtyFlags so that hasPendingBindings turns false.
        this.invalidateAll();
    }

    /**
     * Sets bit 1 (2); executeBindings only clears it, since no view here is updated from data.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.evnetHandler:
                // The event handler variable is accepted but not used by this layout.
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    /**
     * Takes the activity and discards it; nothing reaches the views through this binding.
     */
    public void setActivity(MainActivity evnetHandler) {
    }

    public MainActivity getActivity() {
        // Returns null whatever was passed to setActivity.
        return null;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are ever registered, so there is no change to handle here.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root view whose tag is not "layout/activity_main_0" throws a RuntimeException instead
        // of being bound.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityMainBinding(bindingComponent, view);
        }
    }

    static {
        // Every view of this layout except the root is looked up by id, at slots 1–7 of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_frame, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.llName, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.arrow_iv, 5);
        sViewsWithIds.put(R.id.vp, 6);
        sViewsWithIds.put(R.id.indicator_view, 7);

    }
}
