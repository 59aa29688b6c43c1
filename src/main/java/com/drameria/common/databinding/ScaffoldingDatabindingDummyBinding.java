/*
 * Holds the three handler variables that BaseDataBindingActivity and BaseDataBindingFragment each
 * set to themselves, recording every change as a bit in mDirtyFlags. A setter stores its value,
 * marks its bit and requests a rebind. executeBindings swaps the bits for zero under the object's
 * lock. bind accepts only a view with this layout's tag, and the constructor maps that root and
 * marks everything dirty.
 */
package com.drameria.common.databinding;

import android.view.View;

import com.drameria.common.BR;

/**
 * Binding for scaffolding_databinding_dummy, a layout of the base module that only declares the variables
 * eventHandler, eventHanlder and evnetHandler, all of type Object. No view reads them, so a binding pass only
 * clears the dirty flags. Dirty bits: 0x1 eventHandler, 0x2 eventHanlder, 0x4 evnetHandler, 0x8 a full refresh.
 */
public class ScaffoldingDatabindingDummyBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout mboundView0;
    // variables
    private Object mEventHandler;
    private Object mEventHanlder;
    private Object mEvnetHandler;

    public ScaffoldingDatabindingDummyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passing 0 fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // With a view count of 1, only the root FrameLayout is mapped, at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag and calling setRootTag makes the root point to this binding instead of
        // carrying the layout tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every bit with the refresh bit. The constructor calls this, so a new
                // binding starts at 0x8 rather than at the all-ones initial value.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from the first setter call or invalidateAll until a binding pass has run.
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
        case BR.eventHandler :
            setEventHandler(variable);
            break;
        case BR.eventHanlder :
            setEventHanlder(variable);
            break;
        case BR.evnetHandler :
            setEvnetHandler(variable);
            break;
        default :
            // Other ids, such as BR.model, are not variables of this layout. The caller gets false
            // and nothing changes.
            variableSet = false;
            break;
        }
        return variableSet;
    }

    public void setEventHandler(Object eventHandler) {
        this.mEventHandler = eventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
    }

    /**
     * The three setters share one pattern with different bits: calling setEventHandler and then
     * setEvnetHandler leaves 0x1 | 0x4 = 0x5 until the next pass.
     */
    public void setEventHanlder(Object eventHanlder) {
        this.mEventHanlder = eventHanlder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventHanlder);
        super.requestRebind();
    }

    public void setEvnetHandler(Object evnetHandler) {
        this.mEvnetHandler = evnetHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.evnetHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits inside one synchronized block keeps a setter running at the
        // same time from losing its bit between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static ScaffoldingDatabindingDummyBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from scaffolding_databinding_dummy passes. Any other tag throws.
        if (!"layout/scaffolding_databinding_dummy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScaffoldingDatabindingDummyBinding(bindingComponent, view);
    }
}
