/*
 * Gives typed access to the device-list screen's toolbar, swipe-refresh container, loading layout,
 * recycler view and confirm button, and binds one thing: the confirm button's click goes to the
 * handler's onSelectComplete. Setting the handler or invalidating sets a bit in dirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and, if either is set,
 * installs a listener aimed at the current handler, or null when there is none. No observable
 * fields are tracked, so field-change callbacks never trigger a rebind.
 */
package com.mk.thermometer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.drameria.common.BR;
import com.drameria.common.widget.LoadingLayout;
import com.mk.thermometer.R;
import com.mk.thermometer.main.view.activity.DeviceListActivity;

/**
 * Binding for activity_deivce_list. Its only variable is the DeviceListActivity handler, which
 * supplies the confirm button's click listener.
 */
public class ActivityDeivceListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.loading_layout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    public final Button confirmButton;
    public final LoadingLayout loadingLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final Toolbar toolbar;
    private final RelativeLayout rootLayout;
    private DeviceListActivity eventHandler;
    /**
     * Bits: 0x1 handler replaced, 0x2 full invalidate; -1 marks everything pending until the first
     * pass.
     */
    private long dirtyFlags = -1L;
    /**
     * Created on the first pass that has a non-null handler and retargeted on later passes.
     */
    private OnClickListenerImpl clickListenerImpl;

    public ActivityDeivceListBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // There are 6 slots: the root at 0, the tagged confirm button at 1, and the id'd views at
        // 2 to 5.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds);
        this.confirmButton = (Button) bindings[1];
        this.confirmButton.setTag(null);
        this.loadingLayout = (LoadingLayout) bindings[4];
        // The root RelativeLayout is kept private; only its layout tag is cleared here.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[3];
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask used in executeBindings, so a full invalidate
            // reinstalls the confirm listener.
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
            // BR.eventHandler is the handler; the same id is passed to notifyPropertyChanged.
            case BR.eventHandler: {
                setEventHandler((DeviceListActivity) variable);
                return true;
            }
        }
        return false;
    }

    public void setEventHandler(DeviceListActivity eventHandler) {
        this.eventHandler = eventHandler;
        synchronized (this) {
            // If the handler is set before the first pass runs, the constructor's 0x2 and this bit
            // combine to 0x3; either bit alone also satisfies the 0x3 mask.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
    }

    public DeviceListActivity getEventHandler() {
        return eventHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing inside the lock lets a handler set during this pass schedule another rebind
            // instead of being cleared unseen.
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener confirmClick = null;
        DeviceListActivity eventHandler = this.eventHandler;

        if ((dirtyFlags & 0x3L) != 0) {


                // With no handler, confirmClick stays null, so the button loses any earlier
                // listener.
                if (eventHandler != null) {
                    // read eventHandler::onSelectComplete
                    if (clickListenerImpl == null) {
                        clickListenerImpl = new OnClickListenerImpl();
                    }
                    // setEventHandler returns the same listener object, so each pass reuses it
                    // with the newest handler.
                    confirmClick = clickListenerImpl.setEventHandler(eventHandler);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Uses the same mask as the read above, so the listener is only touched when a handler
            // change or a full invalidate is pending.
            this.confirmButton.setOnClickListener(confirmClick);
        }
    }
    public static ActivityDeivceListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeivceListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityDeivceListBinding)DataBindingUtil.inflate(inflater, com.mk.thermometer.R.layout.activity_deivce_list, root, attachToRoot, bindingComponent);
    }
    public static ActivityDeivceListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeivceListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mk.thermometer.R.layout.activity_deivce_list, null, false), bindingComponent);
    }
    public static ActivityDeivceListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeivceListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted, so the constructor's slot casts
        // match activity_deivce_list.
        if (!"layout/activity_deivce_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDeivceListBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private DeviceListActivity eventHandler;

        public OnClickListenerImpl setEventHandler(DeviceListActivity value) {
            this.eventHandler = value;
            // A null value yields null, so the result can be passed straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.eventHandler.onSelectComplete(arg0); 
        }
    }
}
