/*
 * Gives typed access to the views of the fragment_yester_day layout: a line chart and the min,
 * mean and max donut bars. The static block assigns each view id a slot, mapBindings fills those
 * slots from the view tree, and the constructor casts them into the fields. The inflate overloads
 * reach the constructor through DataBindingUtil or bind. With no variables, rebinding does nothing
 * beyond clearing the dirty bits.
 */
package com.mk.thermometer.databinding;

import android.view.View;

import com.mk.thermometer.R;

public class FragmentYesterDayBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indexes read in the constructor; slot 0 is left for the
     * root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.p_min_bar, 1);
        sViewsWithIds.put(R.id.p_mean_bar, 2);
        sViewsWithIds.put(R.id.p_max_bar, 3);
        sViewsWithIds.put(R.id.line_chart, 4);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final com.github.mikephil.charting.charts.LineChart lineChart;
    public final com.drameria.common.widget.circularprogressbar.DonutProgress pMaxBar;
    public final com.drameria.common.widget.circularprogressbar.DonutProgress pMeanBar;
    public final com.drameria.common.widget.circularprogressbar.DonutProgress pMinBar;

    public FragmentYesterDayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot count 5 covers the root plus the four ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.lineChart = (com.github.mikephil.charting.charts.LineChart) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // After mapping, the root's marker tag is no longer needed and is cleared; setRootTag
        // stores the binding on the root view.
        this.rootLayout.setTag(null);
        this.pMaxBar = (com.drameria.common.widget.circularprogressbar.DonutProgress) bindings[3];
        this.pMeanBar = (com.drameria.common.widget.circularprogressbar.DonutProgress) bindings[2];
        this.pMinBar = (com.drameria.common.widget.circularprogressbar.DonutProgress) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to 0x1 whatever they held and asks for a rebind, so a pending
                // rebind is reported until executeBindings zeroes them.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock that executeBindings and invalidateAll also hold.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable ids are handled; false tells the caller the value was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentYesterDayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentYesterDayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_yester_day into root and attaches it only if
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<FragmentYesterDayBinding>inflate(inflater, R.layout.fragment_yester_day, root, attachToRoot, bindingComponent);
    }
    public static FragmentYesterDayBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentYesterDayBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating without a parent skips the root element's layout params; bind then checks the
        // tag.
        return bind(inflater.inflate(R.layout.fragment_yester_day, null, false), bindingComponent);
    }
    public static FragmentYesterDayBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentYesterDayBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of fragment_yester_day carries this exact tag. Any other view, including one
        // already bound, fails with a RuntimeException.
        if (!"layout/fragment_yester_day_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentYesterDayBinding(bindingComponent, view);
    }
}
