/*
 * Binds the activity_main_thermometer layout to Java fields and routes clicks on five text views
 * to a MainThermometerActivity. The constructor, reached through inflate or bind, finds the views
 * with mapBindings, then invalidateAll marks everything dirty and requests a rebind.
 * setEventHandler stores the handler, raises its own dirty bit and also requests a rebind.
 * executeBindings later reads and clears the bits under the lock, points five cached listener
 * objects at the handler, and installs them on the exit, logout, add-device, device-list and
 * device-setting views. A null handler installs null listeners instead, which removes clicks from
 * those views.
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
import com.mk.thermometer.main.view.activity.MainThermometerActivity;

public class ActivityMainThermometerBinding extends ViewDataBinding {
    /**
     * Null tells mapBindings that this layout has no included layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids that carry no binding tag to their slot in the bindings array. Slot 0 is the
     * root and slots 1 to 5 are the tagged click views, so the id-found views take slots 6 to 10
     * and the array size passed to mapBindings is 11.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.toolbar, 6);
        viewIdMap.put(R.id.activity_main_thermometer, 7);
        viewIdMap.put(R.id.nav_view, 8);
        viewIdMap.put(R.id.tvName, 9);
        viewIdMap.put(R.id.tvEmail, 10);
    }
    // views
    public final android.widget.FrameLayout activityMainThermometer;
    /**
     * Root of the layout, taken from slot 0.
     */
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    public final android.widget.TextView emailText;
    public final android.widget.TextView exitText;
    public final android.widget.TextView nameText;
    public final android.widget.LinearLayout navView;
    public final android.widget.TextView deviceListText;
    public final android.widget.TextView deviceSettingText;
    public final android.widget.TextView logoutText;
    public final android.widget.TextView addDeviceText;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private MainThermometerActivity eventHandler;
    // cached click listeners
    private com.mk.thermometer.databinding.ActivityMainThermometerBinding.OnClickListenerImpl exitListener;
    /**
     * Like exitListener, each of these stays null until the first rebind with a non-null handler.
     * After that the same object is reused, and only the activity it points to is replaced.
     */
    private com.mk.thermometer.databinding.ActivityMainThermometerBinding.OnClickListenerImpl1 logoutListener;
    private com.mk.thermometer.databinding.ActivityMainThermometerBinding.OnClickListenerImpl2 addDeviceListener;
    private com.mk.thermometer.databinding.ActivityMainThermometerBinding.OnClickListenerImpl3 deviceListListener;
    private com.mk.thermometer.databinding.ActivityMainThermometerBinding.OnClickListenerImpl4 deviceSettingListener;

    public ActivityMainThermometerBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 0 observed fields to the base class because nothing in this binding is watched
        // for changes.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap);
        this.activityMainThermometer = (android.widget.FrameLayout) bindings[7];
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        // The root and the five click views were found through their binding tags, so those tags
        // are cleared once the views are held in fields. Views found by id keep their tags.
        this.drawerLayout.setTag(null);
        this.navView = (android.widget.LinearLayout) bindings[8];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[6];
        this.emailText = (android.widget.TextView) bindings[10];
        this.exitText = (android.widget.TextView) bindings[5];
        this.exitText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[9];
        this.deviceListText = (android.widget.TextView) bindings[2];
        this.deviceListText.setTag(null);
        this.deviceSettingText = (android.widget.TextView) bindings[3];
        this.deviceSettingText.setTag(null);
        this.logoutText = (android.widget.TextView) bindings[4];
        this.logoutText.setTag(null);
        this.addDeviceText = (android.widget.TextView) bindings[1];
        this.addDeviceText.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * Bit 0x1 means the event handler changed and bit 0x2 means a full rebind was asked for. The
     * -1 sets every bit until the constructor's invalidateAll narrows it to 2.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The assignment replaces a pending 0x1 with 0x2. That value still passes the 0x3 mask
            // in executeBindings, so the listeners are rebuilt either way.
            dirtyFlags = 2;
        }
        // Schedules executeBindings to run later instead of touching the views now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings resets the flags to 0.
            return dirtyFlags != 0;
        }
    }
    public static ActivityMainThermometerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent. The four-argument form lets the caller
        // supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainThermometerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMainThermometerBinding)DataBindingUtil.inflate(inflater, com.mk.thermometer.R.layout.activity_main_thermometer, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainThermometerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainThermometerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root's tag is checked before the
        // binding is built.
        return bind(inflater.inflate(com.mk.thermometer.R.layout.activity_main_thermometer, null, false), bindingComponent);
    }
    public static ActivityMainThermometerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainThermometerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag checked here. A view from another layout,
        // or one with no tag, fails with a RuntimeException that shows the tag found.
        if (!"layout/activity_main_thermometer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainThermometerBinding(bindingComponent, view);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // The value is cast, so an object of another type throws ClassCastException. Every
            // other id returns false and changes nothing.
            case BR.eventHandler :
                setEventHandler((MainThermometerActivity) variable);
                return true;
        }
        return false;
    }

    public void setEventHandler(MainThermometerActivity eventHandler) {
        // The handler is stored before bit 0x1 is raised, so the rebind that requestRebind
        // schedules reads the new value. notifyPropertyChanged tells any callbacks on this binding
        // that eventHandler changed. Passing null is accepted and later removes the five click
        // listeners.
        this.eventHandler = eventHandler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
        }
    public MainThermometerActivity getEventHandler() {
        return eventHandler;
        }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields registered, no field change can need a rebind, so this returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the same lock that setEventHandler and invalidateAll
        // use. A change made while the views are being updated sets a fresh bit and triggers
        // another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        com.mk.thermometer.main.view.activity.MainThermometerActivity eventHandler = this.eventHandler;
        android.view.View.OnClickListener exitClick = null;
        android.view.View.OnClickListener logoutClick = null;
        android.view.View.OnClickListener addDeviceClick = null;
        android.view.View.OnClickListener deviceListClick = null;
        android.view.View.OnClickListener deviceSettingClick = null;

        // Example: after setEventHandler with a non-null activity, dirtyFlags is 0x1 and 0x1 & 0x3
        // is 1. The five listeners are made or reused and pointed at that activity. With a null
        // handler this block is skipped and every click variable stays null.
        if ((dirtyFlags & 0x3L) != 0 && eventHandler != null) {
                // read eventHandler.onExitClick(view)
                if (exitListener == null) {
                    exitListener = new OnClickListenerImpl();
                }
                exitClick = exitListener.setActivity(eventHandler);
                // read eventHandler.onLogoutClick(view)
                if (logoutListener == null) {
                    logoutListener = new OnClickListenerImpl1();
                }
                logoutClick = logoutListener.setActivity(eventHandler);
                // read eventHandler.onAddDeviceClick(view)
                if (addDeviceListener == null) {
                    addDeviceListener = new OnClickListenerImpl2();
                }
                addDeviceClick = addDeviceListener.setActivity(eventHandler);
                // read eventHandler.onDeviceListClick(view)
                if (deviceListListener == null) {
                    deviceListListener = new OnClickListenerImpl3();
                }
                deviceListClick = deviceListListener.setActivity(eventHandler);
                // read eventHandler.onDeviceSettingClick(view)
                if (deviceSettingListener == null) {
                    deviceSettingListener = new OnClickListenerImpl4();
                }
                deviceSettingClick = deviceSettingListener.setActivity(eventHandler);
        }
        // Runs whenever either bit is set, even with a null handler, so clearing the handler also
        // clears all five listeners.
        if ((dirtyFlags & 0x3L) != 0) {
                this.exitText.setOnClickListener(exitClick);
                this.deviceListText.setOnClickListener(deviceListClick);
                this.deviceSettingText.setOnClickListener(deviceSettingClick);
                this.logoutText.setOnClickListener(logoutClick);
                this.addDeviceText.setOnClickListener(addDeviceClick);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MainThermometerActivity value;
        /**
         * Returns itself only for a non-null activity, so the result can go straight to
         * setOnClickListener. A null activity yields no listener.
         */
        public OnClickListenerImpl setActivity(MainThermometerActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the activity's exit handler.
            this.value.onExitClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private MainThermometerActivity value;
        /**
         * Same pattern as OnClickListenerImpl, but forwards to onLogoutClick.
         */
        public OnClickListenerImpl1 setActivity(MainThermometerActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLogoutClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private MainThermometerActivity value;
        /**
         * Same pattern, but forwards to onAddDeviceClick.
         */
        public OnClickListenerImpl2 setActivity(MainThermometerActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAddDeviceClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private MainThermometerActivity value;
        /**
         * Same pattern, but forwards to onDeviceListClick.
         */
        public OnClickListenerImpl3 setActivity(MainThermometerActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeviceListClick(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private MainThermometerActivity value;
        /**
         * Same pattern, but forwards to onDeviceSettingClick.
         */
        public OnClickListenerImpl4 setActivity(MainThermometerActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeviceSettingClick(arg0); 
        }
    }
}
