/*
 * Holds the views of the inflated fragment_more layout in public final fields. A static table
 * gives each view id a slot, the constructor reads those slots from the array that mapBindings
 * returns, and the static inflate and bind methods lead to that constructor. The layout binds no
 * variables, so setVariable and onFieldChange refuse everything and a rebind only clears the dirty
 * bits. The charts, donut bars and radio buttons are set through the fields by whoever holds the
 * binding.
 */
package com.mk.thermometer.databinding;

import android.view.View;

import com.mk.thermometer.R;

public class FragmentMoreBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, so the eight ids take slots 1 to 8. The casts in the constructor index
     * the array with these same numbers, so changing one side alone casts the wrong view.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.p_min_bar, 1);
        sViewsWithIds.put(R.id.p_mean_bar, 2);
        sViewsWithIds.put(R.id.p_max_bar, 3);
        sViewsWithIds.put(R.id.segmented, 4);
        sViewsWithIds.put(R.id.rb_weeks, 5);
        sViewsWithIds.put(R.id.rb_month, 6);
        sViewsWithIds.put(R.id.rb_years, 7);
        sViewsWithIds.put(R.id.line_chart, 8);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final com.github.mikephil.charting.charts.LineChart lineChart;
    public final com.drameria.common.widget.circularprogressbar.DonutProgress pMaxBar;
    public final com.drameria.common.widget.circularprogressbar.DonutProgress pMeanBar;
    public final com.drameria.common.widget.circularprogressbar.DonutProgress pMinBar;
    public final android.widget.RadioButton rbMonth;
    public final android.widget.RadioButton rbWeeks;
    public final android.widget.RadioButton rbYears;
    public final info.hoang8f.android.segmented.SegmentedGroup segmented;

    public FragmentMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 9 is the root plus the eight ids in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.lineChart = (com.github.mikephil.charting.charts.LineChart) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker once mapBindings has read it; setRootTag then ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.pMaxBar = (com.drameria.common.widget.circularprogressbar.DonutProgress) bindings[3];
        this.pMeanBar = (com.drameria.common.widget.circularprogressbar.DonutProgress) bindings[2];
        this.pMinBar = (com.drameria.common.widget.circularprogressbar.DonutProgress) bindings[1];
        this.rbMonth = (android.widget.RadioButton) bindings[6];
        this.rbWeeks = (android.widget.RadioButton) bindings[5];
        this.rbYears = (android.widget.RadioButton) bindings[7];
        this.segmented = (info.hoang8f.android.segmented.SegmentedGroup) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so the all-ones start value of mDirtyFlags becomes
                // 0x1 in the constructor. hasPendingBindings stays true until executeBindings
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
            // Taking and zeroing the flags under the lock ends the pending state; with nothing
            // bound there is no view to update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentMoreBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMoreBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_more into root, adding it only when attachToRoot is
        // true, and returns the binding for it.
        return android.databinding.DataBindingUtil.<FragmentMoreBinding>inflate(inflater, com.mk.thermometer.R.layout.fragment_more, root, attachToRoot, bindingComponent);
    }
    public static FragmentMoreBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMoreBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root element's layout params are dropped, then goes
        // through the tag check in bind.
        return bind(inflater.inflate(com.mk.thermometer.R.layout.fragment_more, null, false), bindingComponent);
    }
    public static FragmentMoreBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMoreBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly this string is accepted. Because the constructor clears
        // the root's tag, binding the same view twice also ends in the RuntimeException.
        if (!"layout/fragment_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMoreBinding(bindingComponent, view);
    }
}
