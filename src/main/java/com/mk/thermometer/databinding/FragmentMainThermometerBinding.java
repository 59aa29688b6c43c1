/*
 * Binds the fragment_main_thermometer layout and exposes fourteen views found by id: three
 * buttons, a background image, a measurement layout, five text views, two CountdownView timers, a
 * DonutProgress bar and a LineChart, plus the root RelativeLayout. No layout variables are
 * declared, so setVariable rejects every id and executeBindings only clears the dirty flag.
 * Building goes through inflate or bind, which check the root's tag. The constructor then runs
 * mapBindings over a 15-slot array and requests a rebind that changes no views.
 */
package com.mk.thermometer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mk.thermometer.R;

public class FragmentMainThermometerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 1 to 14 hold the views found by id and slot 0 holds the root, which gives the size
        // 15 used in the constructor. The order of these put calls ties each id to its slot.
        viewIdMap.put(R.id.fab, 1);
        viewIdMap.put(R.id.fab2, 2);
        viewIdMap.put(R.id.fab_history, 3);
        viewIdMap.put(R.id.im_temperature_bg, 4);
        viewIdMap.put(R.id.measure_layout, 5);
        viewIdMap.put(R.id.tv_title, 6);
        viewIdMap.put(R.id.tv_tempera, 7);
        viewIdMap.put(R.id.countdownView1, 8);
        viewIdMap.put(R.id.pbar, 9);
        viewIdMap.put(R.id.tv_ble_connect, 10);
        viewIdMap.put(R.id.tv_date, 11);
        viewIdMap.put(R.id.tv_state, 12);
        viewIdMap.put(R.id.countdownView, 13);
        viewIdMap.put(R.id.line_chart, 14);
    }
    // views
    public final cn.iwgang.countdownview.CountdownView countdownView;
    public final cn.iwgang.countdownview.CountdownView countdownView1;
    public final android.widget.Button fab;
    public final android.widget.Button fab2;
    public final android.widget.Button fabHistory;
    public final android.widget.ImageView imTemperatureBg;
    public final com.github.mikephil.charting.charts.LineChart lineChart;
    public final android.widget.RelativeLayout measureLayout;
    public final com.drameria.common.widget.circularprogressbar.DonutProgress progressBar;
    /**
     * Root of the layout, from slot 0 and found through its binding tag rather than by id.
     */
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView bleConnectText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView stateText;
    public final android.widget.TextView temperatureText;
    public final android.widget.TextView titleText;

    public FragmentMainThermometerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap);
        // countdownView comes from slot 13 and countdownView1 from slot 8, following the order the
        // ids were put in viewIdMap, not the field order.
        this.countdownView = (cn.iwgang.countdownview.CountdownView) bindings[13];
        this.countdownView1 = (cn.iwgang.countdownview.CountdownView) bindings[8];
        this.fab = (android.widget.Button) bindings[1];
        this.fab2 = (android.widget.Button) bindings[2];
        this.fabHistory = (android.widget.Button) bindings[3];
        this.imTemperatureBg = (android.widget.ImageView) bindings[4];
        this.lineChart = (com.github.mikephil.charting.charts.LineChart) bindings[14];
        this.measureLayout = (android.widget.RelativeLayout) bindings[5];
        this.progressBar = (com.drameria.common.widget.circularprogressbar.DonutProgress) bindings[9];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only the root's binding tag is cleared, because it is the only view located by tag.
        this.rootLayout.setTag(null);
        this.bleConnectText = (android.widget.TextView) bindings[10];
        this.dateText = (android.widget.TextView) bindings[11];
        this.stateText = (android.widget.TextView) bindings[12];
        this.temperatureText = (android.widget.TextView) bindings[7];
        this.titleText = (android.widget.TextView) bindings[6];
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * A single bit, 0x1, marks a full rebind. The -1 is replaced by 0x1 when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later. Here that pass only clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the scheduled executeBindings resets the flag to 0.
            return dirtyFlags != 0;
        }
    }
    public static FragmentMainThermometerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainThermometerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, attaches it only if
        // attachToRoot is true, and creates the binding for it.
        return (FragmentMainThermometerBinding)DataBindingUtil.inflate(inflater, com.mk.thermometer.R.layout.fragment_main_thermometer, root, attachToRoot, bindingComponent);
    }
    public static FragmentMainThermometerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainThermometerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind so the root tag is checked.
        return bind(inflater.inflate(com.mk.thermometer.R.layout.fragment_main_thermometer, null, false), bindingComponent);
    }
    public static FragmentMainThermometerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainThermometerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout throws a RuntimeException that includes the tag actually
        // found.
        if (!"layout/fragment_main_thermometer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainThermometerBinding(bindingComponent, view);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields passed to the base class, no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending flag under the lock. There are no expressions, so no view
        // is touched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
