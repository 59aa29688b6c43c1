/*
 * Binds the activate-device layout to typed view fields but binds no values. Construction maps the
 * tagged root and four id'd views into a five-slot array, and invalidateAll then schedules one
 * rebind through the base class. No observables are registered, and executeBindings only clears
 * the dirty flags. Every static inflate and bind helper ends in the constructor, and bind refuses
 * any view whose tag is not this layout's root tag.
 */
package com.mk.thermometer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameria.common.BR;
import com.mk.thermometer.R;
import com.mk.thermometer.main.view.activity.ActivateDevcieActivity;

public class ActivityActivateDevcieBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the mapBindings array; the root takes slot 0, so these
     * slots run from 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_imei, 2);
        sViewsWithIds.put(R.id.tv_scan, 3);
        sViewsWithIds.put(R.id.btn_activate, 4);
    }

    public final Button activateButton;
    public final TextView imeiText;
    public final LinearLayout rootLayout;
    public final TextView scanText;
    public final Toolbar toolbar;
    /**
     * Starts at -1 so every bit is set until invalidateAll narrows it; any nonzero value means a
     * rebind is pending.
     */
    private long dirtyFlags = -1L;

    public ActivityActivateDevcieBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0, then the toolbar, IMEI text, scan text and activate button at
        // 1 to 4.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds);
        this.activateButton = (Button) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout-name tag that bind checked; setRootTag then attaches this binding to
        // the root.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.imeiText = (TextView) bindings[2];
        this.scanText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only flag bit this binding uses, so a full invalidate sets just that bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // BR.eventHanlder is accepted but ignored, so setEventHandler stores nothing and
            // getEventHandler always returns null.
            case BR.eventHanlder: {
                return true;
            }
        }
        return false;
    }

    public void setEventHandler(ActivateDevcieActivity eventHandler) {
    }

    public ActivateDevcieActivity getEventHandler() {
        return null;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock is all this pass does, since nothing is
        // bound to views; it still makes hasPendingBindings return false afterwards.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ActivityActivateDevcieBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityActivateDevcieBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityActivateDevcieBinding)DataBindingUtil.inflate(inflater, com.mk.thermometer.R.layout.activity_activate_devcie, root, attachToRoot, bindingComponent);
    }
    public static ActivityActivateDevcieBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityActivateDevcieBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and wraps the result through
        // bind.
        return bind(inflater.inflate(com.mk.thermometer.R.layout.activity_activate_devcie, null, false), bindingComponent);
    }
    public static ActivityActivateDevcieBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityActivateDevcieBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag, so this throws instead of
        // casting views from mismatched slots.
        if (!"layout/activity_activate_devcie_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityActivateDevcieBinding(bindingComponent, view);
    }
}
