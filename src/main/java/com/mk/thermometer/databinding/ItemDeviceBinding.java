/*
 * Binds one device row. A UserDevice and a DeviceListActivity handler are set as variables, and
 * each setter marks its own dirty bit and schedules a rebind. executeBindings then uses those bits
 * to decide which views to refresh. The icon and two text views come from the model, and the
 * status icon shows only when the handler reports the model as selected. The two click listeners
 * route taps back to the handler with the current model, and all dirty flags are guarded by a lock
 * on this object.
 */
package com.mk.thermometer.databinding;

import android.view.View;

import com.drameria.common.BR;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.view.activity.DeviceListActivity;

public class ItemDeviceBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, mapBindings finds the seven views by their binding tags, with slot 0 being
     * the root SwipeLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView unbindText;
    public final android.widget.ImageView iconImage;
    public final android.widget.ImageView statusIcon;
    private final android.widget.RelativeLayout contentLayout;
    public final com.daimajia.swipe.SwipeLayout swipeLayout;
    public final android.widget.TextView userText;
    public final android.widget.TextView modelText;
    // variables
    private UserDevice model;
    private DeviceListActivity itemEventHandler;
    // listeners
    private final android.view.View.OnClickListener contentClickListener;
    /**
     * Each listener is made once and carries a source id. A click calls _internalCallbackOnClick
     * with that id, which reads model and handler as they are at that moment, so later setters
     * change what a tap acts on without new listeners.
     */
    private final android.view.View.OnClickListener unbindClickListener;

    public ItemDeviceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six tagged views, each tag cleared right after it is read.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.unbindText = (android.widget.TextView) bindings[1];
        this.unbindText.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[3];
        this.iconImage.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[4];
        this.statusIcon.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.swipeLayout = (com.daimajia.swipe.SwipeLayout) bindings[0];
        this.swipeLayout.setTag(null);
        this.userText = (android.widget.TextView) bindings[5];
        this.userText.setTag(null);
        this.modelText = (android.widget.TextView) bindings[6];
        this.modelText.setTag(null);
        setRootTag(root);
        // listeners
        contentClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Ids 1 and 2 must match the cases in _internalCallbackOnClick: 1 is the unbind text, 2
        // the content area.
        unbindClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full refresh, while 0x1 belongs to model and 0x2 to
                // handler. Even with 0x4 set alone, the masks 0x5 and 0x7 below still select every
                // view on the first pass.
                mDirtyFlags = 0x4L;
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
        // The ids must match those passed to notifyPropertyChanged. A value of the wrong type
        // fails the cast.
        boolean variableSet = true;
        // Any id other than the two variables leaves variableSet false and changes nothing.
        switch(variableId) {
        case BR.itemEventHandler :
            setItemEventHandler((DeviceListActivity) variable);
            break;
        case BR.model :
            setModel((UserDevice) variable);
            break;
        default :
            variableSet = false;
            break;
    }
        return variableSet;
    }

    public void setModel(UserDevice model) {
        this.model = model;
        synchronized(this) {
            // OR keeps bits already pending, so setting model and handler before one rebind
            // refreshes both groups.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    public UserDevice getModel() {
        return model;
    }
    public void setItemEventHandler(DeviceListActivity itemEventHandler) {
        this.itemEventHandler = itemEventHandler;
        synchronized(this) {
            // Bit 0x2 alone only reaches the status icon: 0x2 & 0x5 is 0, so the texts and image
            // keep their values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemEventHandler);
        super.requestRebind();
    }
    public DeviceListActivity getItemEventHandler() {
        return itemEventHandler;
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
        // Fields are copied to locals so one pass works on a single value of model and handler.
        UserDevice model = this.model;
        String modelIcon = null;
        int statusVisibility = 0;
        String modelModel = null;
        DeviceListActivity itemEventHandler = this.itemEventHandler;
        String modelUser = null;
        boolean itemEventHandlerIsSelected = false;

        // Example: after only setModel the flags are 0x1. Both 0x1 & 0x7 and 0x1 & 0x5 are
        // non-zero, so the model fields are read and the texts, image and status icon refresh. But
        // 0x1 & 0x4 is 0, so the listeners are not set again.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                    // A null model leaves icon, model and user null, and those nulls go to the
                    // image loader and both text adapters.
                    if (model != null) {
                        // read model.icon
                        modelIcon = model.getIcon();
                        // read model.model
                        modelModel = model.getModel();
                        // read model.user
                        modelUser = model.getUser();
                    }
            }

                // isSelectedDevice runs on any dirty bit and may receive a null model. With no handler,
                // the status icon is GONE.
                if (itemEventHandler != null) {
                    // read itemEventHandler.isSelectedDevice(model)
                    itemEventHandlerIsSelected = itemEventHandler.isSelectedDevice(model);
                }

            if ((dirtyFlags & 0x7L) != 0) {
                if (itemEventHandlerIsSelected) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

                // read itemEventHandler.isSelectedDevice(model) ? View.VISIBLE : View.GONE
                statusVisibility = itemEventHandlerIsSelected ? View.VISIBLE : View.GONE;
        }
        // Listeners are attached only on a full refresh, which the constructor's invalidateAll
        // requests; the setters never set bit 0x4.
        if ((dirtyFlags & 0x4L) != 0) {

            this.unbindText.setOnClickListener(unbindClickListener);
            this.contentLayout.setOnClickListener(contentClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.drameria.common.image.ImageViewBindingAdapter.loadImage(this.iconImage, modelIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userText, modelUser);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.modelText, modelModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any dirty bit, so a handler change without a model change still updates the
            // selection mark.
            this.statusIcon.setVisibility(statusVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the number given to each listener's constructor; an id with no case does
        // nothing.
        switch(sourceId) {
            case 1: {
                // itemEventHandler
                DeviceListActivity itemEventHandler = this.itemEventHandler;
                // model
                UserDevice model = this.model;
                // With no handler the tap is dropped; the model is passed even when it is null.
                if (itemEventHandler != null) {
                    itemEventHandler.confirmUnbind(model);
                }
                break;
            }
            case 2: {
                // itemEventHandler
                DeviceListActivity itemEventHandler = this.itemEventHandler;
                // model
                UserDevice model = this.model;
                if (itemEventHandler != null) {
                    itemEventHandler.setSelectedDevice(model);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static ItemDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Passing a parent with attachToRoot false lets the parent's layout params apply without
        // adding the view to it.
        return android.databinding.DataBindingUtil.<ItemDeviceBinding>inflate(inflater, com.mk.thermometer.R.layout.item_device, root, attachToRoot, bindingComponent);
    }
    public static ItemDeviceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mk.thermometer.R.layout.item_device, null, false), bindingComponent);
    }
    public static ItemDeviceBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged exactly this way is accepted. Since the constructor clears that tag,
        // binding the same row view a second time throws too.
        if (!"layout/item_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDeviceBinding(bindingComponent, view);
    }
}
