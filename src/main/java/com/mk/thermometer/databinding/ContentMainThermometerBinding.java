/*
 * Binds the content_main_thermometer layout and exposes, all found by id, title, temperature,
 * date, state and connection text views, a DonutProgress bar, a divider view and a LineChart. It
 * accepts the eventHandler variable id but keeps no handler and wires no listeners.
 * executeBindings only clears the dirty flags. Its role is typed access to these views, created
 * through inflate or bind, which reject a root whose tag does not match this layout.
 */
package com.mk.thermometer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drameria.common.BR;
import com.mk.thermometer.R;
import com.mk.thermometer.main.view.fragment.MainThermometerFragment;

public class ContentMainThermometerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Eight id-found views fill slots 1 to 8 after the root at slot 0, so mapBindings is asked
        // for 9 slots.
        viewIdMap.put(R.id.tv_title, 1);
        viewIdMap.put(R.id.tv_temperature, 2);
        viewIdMap.put(R.id.pbar, 3);
        viewIdMap.put(R.id.view_line, 4);
        viewIdMap.put(R.id.tv_ble_connect, 5);
        viewIdMap.put(R.id.tv_date, 6);
        viewIdMap.put(R.id.tv_state, 7);
        viewIdMap.put(R.id.line_chart, 8);
    }
    // views
    public final com.github.mikephil.charting.charts.LineChart lineChart;
    /**
     * Private, so the root LinearLayout is reached through getRoot().
     */
    private final android.widget.LinearLayout rootLayout;
    public final com.drameria.common.widget.circularprogressbar.DonutProgress progressBar;
    public final android.widget.TextView bleConnectText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView stateText;
    public final android.widget.TextView temperatureText;
    public final android.widget.TextView titleText;
    public final android.view.View lineView;

    public ContentMainThermometerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap);
        this.lineChart = (com.github.mikephil.charting.charts.LineChart) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root is the only view found through its binding tag, so its tag is cleared once it
        // is held.
        this.rootLayout.setTag(null);
        this.progressBar = (com.drameria.common.widget.circularprogressbar.DonutProgress) bindings[3];
        this.bleConnectText = (android.widget.TextView) bindings[5];
        this.dateText = (android.widget.TextView) bindings[6];
        this.stateText = (android.widget.TextView) bindings[7];
        this.temperatureText = (android.widget.TextView) bindings[2];
        this.titleText = (android.widget.TextView) bindings[1];
        this.lineView = (android.view.View) bindings[4];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * The constructor's invalidateAll overwrites the -1 with 2. No code here sets bit 0x1, because
     * setEventHandler stores nothing.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full rebind. It keeps hasPendingBindings true until executeBindings
            // runs.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Uses the app-wide default DataBindingComponent; the four-argument overload takes one from
     * the caller.
     */
    public static ContentMainThermometerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ContentMainThermometerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ContentMainThermometerBinding)DataBindingUtil.inflate(inflater, com.mk.thermometer.R.layout.content_main_thermometer, root, attachToRoot, bindingComponent);
    }
    public static ContentMainThermometerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ContentMainThermometerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind for the tag check.
        return bind(inflater.inflate(com.mk.thermometer.R.layout.content_main_thermometer, null, false), bindingComponent);
    }
    public static ContentMainThermometerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ContentMainThermometerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from any other layout, or with no tag, throws a RuntimeException showing the tag
        // found.
        if (!"layout/content_main_thermometer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentMainThermometerBinding(bindingComponent, view);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // event handler variable is accepted but not stored
            case BR.eventHandler :
                return true;
        }
        return false;
    }

    /**
     * The body is empty, so the handler is dropped, no dirty bit is set and no rebind is
     * requested. getEventHandler returns null whatever was passed in.
     */
    public void setEventHandler(MainThermometerFragment eventHandler) {
        }
    public MainThermometerFragment getEventHandler() {
        return null;
        }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change gives no reason to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, with nothing else to bind.
        // hasPendingBindings turns false after this runs.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
