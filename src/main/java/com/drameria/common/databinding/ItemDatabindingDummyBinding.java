/*
 * Stores the three row variables that BaseBindingRecyclerViewAdapter sets and tracks which ones
 * changed as bits in mDirtyFlags. Each setter stores its value, sets its bit and requests a
 * rebind. executeBindings then takes and clears the bits under the object's lock. bind checks the
 * root's layout tag before wrapping a view, and the constructor maps that root and marks the whole
 * binding dirty.
 */
package com.drameria.common.databinding;

import android.view.View;

import com.drameria.common.BR;

/**
 * Binding for item_databinding_dummy, a layout of the base module that only declares the variables
 * itemEventHandler, model and viewHolder, all of type Object. No view reads them, so a binding pass only
 * clears the dirty flags. Dirty bits: 0x1 itemEventHandler, 0x2 model, 0x4 viewHolder, 0x8 a full refresh.
 */
public class ItemDatabindingDummyBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout mboundView0;
    // variables
    private Object mItemEventHandler;
    private Object mModel;
    private Object mViewHolder;

    public ItemDatabindingDummyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 means this binding observes no fields, so onFieldChange is never given anything to
        // handle.
        super(bindingComponent, root, 0);
        // The layout has one view, the root, so the returned array holds just that view at index
        // 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared here and setRootTag then ties the root view to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so earlier bits are dropped. After construction
                // the flags read exactly 0x8, whatever the field's initial value was.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any variable bit or the refresh bit is still set, which holds until
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
        case BR.itemEventHandler :
            setItemEventHandler(variable);
            break;
        case BR.model :
            setModel(variable);
            break;
        case BR.viewHolder :
            setViewHolder(variable);
            break;
        default :
            // Ids of variables this layout does not declare return false, e.g. BR.eventHandler.
            variableSet = false;
            break;
        }
        return variableSet;
    }

    public void setItemEventHandler(Object itemEventHandler) {
        this.mItemEventHandler = itemEventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemEventHandler);
        super.requestRebind();
    }

    public void setModel(Object model) {
        // Bits add up until the next pass: setModel and then setViewHolder leave 0x2 | 0x4 = 0x6.
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    public void setViewHolder(Object viewHolder) {
        this.mViewHolder = viewHolder;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset in one locked step. A setter on another thread therefore
        // sets its bit either before the read, and is handled now, or after the reset, and is
        // handled in the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static ItemDatabindingDummyBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from item_databinding_dummy passes. Any other tag throws.
        if (!"layout/item_databinding_dummy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDatabindingDummyBinding(bindingComponent, view);
    }
}
