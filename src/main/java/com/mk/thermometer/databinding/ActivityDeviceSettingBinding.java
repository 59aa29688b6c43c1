/*
 * Binds the device-setting screen's views to a DeviceSettingModel and a DeviceSettingActivity.
 * Five observable string fields of the model supply the texts of five TextViews. The activity
 * receives clicks on those views and on the complete button through small forwarding listeners.
 * Setters and field-change callbacks only set bits in mDirtyFlags under the binding's lock and
 * request a rebind; executeBindings later snapshots and clears those bits and updates just the
 * views whose masks they touch. A binding comes from the static inflate or bind methods, which
 * require the layout's root tag, and the constructor schedules one full pass so the views are
 * filled before any setter is called.
 */
package com.mk.thermometer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameria.common.BR;
import com.mk.thermometer.R;
import com.mk.thermometer.main.model.DeviceSettingModel;
import com.mk.thermometer.main.view.activity.DeviceSettingActivity;

public class ActivityDeviceSettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Read only in executeBindings, so a new value reaches the views only after the rebind that
     * setModel requests.
     */
    private DeviceSettingModel model;
    private DeviceSettingActivity activity;
    /**
     * Each listener is created lazily in executeBindings and kept for the life of the binding,
     * then rebound to the current activity on every listener pass. The mapping is: Impl alarm
     * temperature, Impl1 continuous time, Impl2 single time, Impl3 alarm prompt, Impl4 minimum
     * alarm temperature, Impl5 complete.
     */
    private ActivityDeviceSettingBinding.OnClickListenerImpl alarmTemperatureListener;
    private ActivityDeviceSettingBinding.OnClickListenerImpl2 singleMeasureTimeListener;
    private ActivityDeviceSettingBinding.OnClickListenerImpl1 continuousMeasureTimeListener;
    private ActivityDeviceSettingBinding.OnClickListenerImpl3 alarmPromptListener;
    private ActivityDeviceSettingBinding.OnClickListenerImpl4 minAlarmTemperatureListener;
    private ActivityDeviceSettingBinding.OnClickListenerImpl5 completeListener;
    // Bits 0-4: the model's observable text fields, bit 5: model, bit 6: activity, bit 7: full rebind.
    private long mDirtyFlags = -1L;
    public final LinearLayout activityDeviceSetting;
    public final Button completeButton;
    private final RelativeLayout rootLayout;

    private final TextView singleMeasureTimeView;

    private final TextView continuousMeasureTimeView;

    private final TextView minAlarmTemperatureView;

    private final TextView alarmPromptView;

    public final TextView alarmTemperatureView;

    public final Toolbar toolbar;

    public ActivityDeviceSettingBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 matches the five local field ids 0–4 that executeBindings passes to
        // updateRegistration and that onFieldChange dispatches on.
        super(bindingComponent, root, 5);
        // mapBindings fills a 9-slot array: slots 0–6 are the root and the views found by their
        // binding tags, and slots 7 and 8 come from the ids listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.activityDeviceSetting = (LinearLayout) bindings[7];
        this.completeButton = (Button) bindings[6];
        // The tag only served mapBindings as a marker, so it is cleared once the view is found;
        // the two views found by id keep their tags.
        this.completeButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.singleMeasureTimeView = (TextView) bindings[1];
        this.singleMeasureTimeView.setTag(null);
        this.continuousMeasureTimeView = (TextView) bindings[2];
        this.continuousMeasureTimeView.setTag(null);
        this.minAlarmTemperatureView = (TextView) bindings[4];
        this.minAlarmTemperatureView.setTag(null);
        this.alarmPromptView = (TextView) bindings[5];
        this.alarmPromptView.setTag(null);
        this.alarmTemperatureView = (TextView) bindings[3];
        this.alarmTemperatureView.setTag(null);
        this.toolbar = (Toolbar) bindings[8];
        // Ties the root view to this binding so DataBindingUtil lookups on that view return it.
        this.setRootTag(root);
        // Schedules the first full pass; until it runs, hasPendingBindings reports true.
        this.invalidateAll();
    }

    /**
     * Requests a full rebind. Setting only bit 7 (128) is enough because every mask in
     * executeBindings includes 128. It replaces rather than ORs the pending bits, which loses
     * nothing since 128 covers them all.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128L;
        }

        this.requestRebind();
    }

    /**
     * True while any change is still waiting for executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * BR.eventHandler sets the activity and BR.model the model; any other id returns false. A
     * value of the wrong type throws ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.eventHandler:
                this.setActivity((DeviceSettingActivity) variable);
                break;
            case BR.model:
                this.setModel((DeviceSettingModel) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    /**
     * Bit 32 is in every text mask (161, 162, 164, 168, 176), so one call re-reads all five fields
     * and moves each observer registration to the new model's fields, while the click listeners
     * are left alone.
     */
    public void setModel(DeviceSettingModel model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }

        // BR.model is the same id that setVariable routes to setModel.
        this.notifyPropertyChanged(BR.model);
        // Only schedules executeBindings; no view changes inside this call.
        super.requestRebind();
    }

    public DeviceSettingModel getModel() {
        return this.model;
    }

    /**
     * Bit 64 appears only in mask 192, so a new activity rebinds the six click listeners and
     * leaves all texts alone.
     */
    public void setActivity(DeviceSettingActivity eventHandler) {
        this.activity = eventHandler;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
    }

    public DeviceSettingActivity getActivity() {
        return this.activity;
    }

    /**
     * Slot numbers must match those used in executeBindings: 0 continuous time, 1 minimum alarm
     * temperature, 2 alarm prompt, 3 alarm temperature, 4 single time. Slot n sets dirty bit
     * 1 << n; for example, slot 3 sets 8. Unknown slots return false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onContinuousMeasureTimeChange((ObservableField) object, fieldId);
            case 1:
                return this.onMinAlarmTemperatureChange((ObservableField) object, fieldId);
            case 2:
                return this.onAlarmPromptChange((ObservableField) object, fieldId);
            case 3:
                return this.onAlarmTemperatureChange((ObservableField) object, fieldId);
            case 4:
                return this.onSingleMeasureTimeChange((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * ObservableField reports field id 0 when its value is set; that marks bit 1, which only mask
     * 161 tests, so the next pass refreshes just the continuous-time text. Any other id returns
     * false and requests no rebind.
     */
    private boolean onContinuousMeasureTimeChange(ObservableField<String> continuousMeasureTime, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Bit 2 is tested only by mask 162, the minimum alarm temperature text.
     */
    private boolean onMinAlarmTemperatureChange(ObservableField<String> minAlarmTemperature, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;

                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Bit 4 is tested only by mask 164, the alarm prompt text.
     */
    private boolean onAlarmPromptChange(ObservableField<String> alarmPrompt, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Bit 8 is tested only by mask 168, the alarm temperature text.
     */
    private boolean onAlarmTemperatureChange(ObservableField<String> alarmTemperature, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;

                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Bit 16 is tested only by mask 176, the single measure time text.
     */
    private boolean onSingleMeasureTimeChange(ObservableField<String> singleMeasureTime, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                    return true;
                }
            default:
                return false;
        }
    }

    /**
     * Example: after only continuousMeasureTime is set, dirtyFlags is 1; 1 & 191 and 1 & 161 are
     * non-zero while 162, 164, 168, 176 and 192 give zero, so only continuousMeasureTimeView is
     * re-registered and gets new text.
     */
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step means a change that arrives while this
        // pass runs sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ObservableField<String> continuousMeasureTimeModel = null;
        String alarmTemperatureText = null;
        OnClickListener alarmTemperatureClick = null;
        // The model and activity are copied into locals once so the whole pass works with the same
        // pair even if a setter runs meanwhile.
        DeviceSettingModel model = this.model;
        OnClickListener continuousMeasureTimeClick = null;
        OnClickListener singleMeasureTimeClick = null;
        OnClickListener alarmPromptClick = null;
        String alarmPromptText = null;
        String minAlarmTemperatureText = null;
        DeviceSettingActivity eventHandler = this.activity;
        OnClickListener minAlarmTemperatureClick = null;
        String singleMeasureTimeText = null;
        ObservableField<String> minAlarmTemperatureModel = null;
        ObservableField<String> alarmPromptModel = null;
        String continuousMeasureTimeText = null;
        ObservableField<String> alarmTemperatureModel = null;
        ObservableField<String> singleMeasureTimeModel = null;
        OnClickListener completeClick = null;
        if ((dirtyFlags & 191L) != 0L) {
            if ((dirtyFlags & 161L) != 0L) {
                if (model != null) {
                    continuousMeasureTimeModel = model.continuousMeasureTime;
                }

                // updateRegistration moves slot 0's observer to the current field object and drops
                // the old one; with a null model the field is null, the slot ends up unobserved
                // and the text stays null.
                this.updateRegistration(0, continuousMeasureTimeModel);
                if (continuousMeasureTimeModel != null) {
                    continuousMeasureTimeText = continuousMeasureTimeModel.get();
                }
            }

            if ((dirtyFlags & 162L) != 0L) {
                if (model != null) {
                    minAlarmTemperatureModel = model.minAlarmTemperature;
                }

                this.updateRegistration(1, minAlarmTemperatureModel);
                if (minAlarmTemperatureModel != null) {
                    minAlarmTemperatureText = minAlarmTemperatureModel.get();
                }
            }

            if ((dirtyFlags & 164L) != 0L) {
                if (model != null) {
                    alarmPromptModel = model.alarmPrompt;
                }

                this.updateRegistration(2, alarmPromptModel);
                if (alarmPromptModel != null) {
                    alarmPromptText = alarmPromptModel.get();
                }
            }

            if ((dirtyFlags & 168L) != 0L) {
                if (model != null) {
                    alarmTemperatureModel = model.alarmTemperature;
                }

                this.updateRegistration(3, alarmTemperatureModel);
                if (alarmTemperatureModel != null) {
                    alarmTemperatureText = alarmTemperatureModel.get();
                }
            }

            if ((dirtyFlags & 176L) != 0L) {
                if (model != null) {
                    singleMeasureTimeModel = model.singleMeasureTime;
                }

                this.updateRegistration(4, singleMeasureTimeModel);
                if (singleMeasureTimeModel != null) {
                    singleMeasureTimeText = singleMeasureTimeModel.get();
                }
            }
        }

        // Listener objects are created only for a non-null activity and then reused on later
        // passes; each bind call points the cached instance at the current activity.
        if ((dirtyFlags & 192L) != 0L && eventHandler != null) {
            if (this.singleMeasureTimeListener == null) {
                this.singleMeasureTimeListener = new OnClickListenerImpl2();
            }

            singleMeasureTimeClick = this.singleMeasureTimeListener.bind(eventHandler);
            if (this.continuousMeasureTimeListener == null) {
                this.continuousMeasureTimeListener = new OnClickListenerImpl1();
            }

            continuousMeasureTimeClick = this.continuousMeasureTimeListener.bind(eventHandler);
            if (this.alarmPromptListener == null) {
                this.alarmPromptListener = new OnClickListenerImpl3();
            }

            alarmPromptClick = this.alarmPromptListener.bind(eventHandler);
            if (this.minAlarmTemperatureListener == null) {
                this.minAlarmTemperatureListener = new OnClickListenerImpl4();
            }

            minAlarmTemperatureClick = this.minAlarmTemperatureListener.bind(eventHandler);
            if (this.completeListener == null) {
                this.completeListener = new OnClickListenerImpl5();
            }

            completeClick = this.completeListener.bind(eventHandler);
            if (this.alarmTemperatureListener == null) {
                this.alarmTemperatureListener = new OnClickListenerImpl();
            }

            alarmTemperatureClick = this.alarmTemperatureListener.bind(eventHandler);
        }

        // Also runs when the activity is null: every click local is then still null, so these
        // calls remove the click listeners from all six views.
        if ((dirtyFlags & 192L) != 0L) {
            this.completeButton.setOnClickListener(completeClick);
            this.singleMeasureTimeView.setOnClickListener(singleMeasureTimeClick);
            this.continuousMeasureTimeView.setOnClickListener(continuousMeasureTimeClick);
            this.minAlarmTemperatureView.setOnClickListener(minAlarmTemperatureClick);
            this.alarmPromptView.setOnClickListener(alarmPromptClick);
            this.alarmTemperatureView.setOnClickListener(alarmTemperatureClick);
        }

        // Texts are written after the registration step, so each view gets the value read in this
        // same pass; a null model or field passes null as the text.
        if ((dirtyFlags & 176L) != 0L) {
            TextViewBindingAdapter.setText(this.singleMeasureTimeView, singleMeasureTimeText);
        }

        if ((dirtyFlags & 161L) != 0L) {
            TextViewBindingAdapter.setText(this.continuousMeasureTimeView, continuousMeasureTimeText);
        }

        if ((dirtyFlags & 162L) != 0L) {
            TextViewBindingAdapter.setText(this.minAlarmTemperatureView, minAlarmTemperatureText);
        }

        if ((dirtyFlags & 164L) != 0L) {
            TextViewBindingAdapter.setText(this.alarmPromptView, alarmPromptText);
        }

        if ((dirtyFlags & 168L) != 0L) {
            TextViewBindingAdapter.setText(this.alarmTemperatureView, alarmTemperatureText);
        }

    }

    /**
     * Uses the default DataBindingComponent; the four-argument form does the work.
     */
    public static ActivityDeviceSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and constructs this binding itself, attaching the root
     * to the parent only when attachToRoot is true.
     */
    public static ActivityDeviceSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityDeviceSettingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_device_setting, root, attachToRoot, bindingComponent);
    }

    public static ActivityDeviceSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout params from a
     * parent, then binds the new tree through the tag check below.
     */
    public static ActivityDeviceSettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_device_setting, null, false), bindingComponent);
    }

    public static ActivityDeviceSettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry this layout's binding tag; any other view, including the root of a
     * different layout, causes a RuntimeException.
     */
    public static ActivityDeviceSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_device_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityDeviceSettingBinding(bindingComponent, view);
        }
    }

    static {
        // Only the two views without binding expressions are listed, by resource id, and they map
        // to slots 7 and 8 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_device_setting, 7);
        sViewsWithIds.put(R.id.toolbar, 8);

    }

    /**
     * Forwards a click on the complete button to onCompleteClick. bind returns null for a null
     * activity so that the view gets no listener, and the binding only calls bind when the
     * activity is non-null.
     */
    public static class OnClickListenerImpl5 implements OnClickListener {
        private DeviceSettingActivity activity;

        public ActivityDeviceSettingBinding.OnClickListenerImpl5 bind(DeviceSettingActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Dereferences the stored activity, so it must have been bound to a non-null one
            // before any click.
            this.activity.onCompleteClick(view);
        }
    }

    /**
     * Forwards a click on the minimum alarm temperature view to onMinAlarmTemperatureClick, with
     * the same bind rules as the complete listener.
     */
    public static class OnClickListenerImpl4 implements OnClickListener {
        private DeviceSettingActivity activity;

        public ActivityDeviceSettingBinding.OnClickListenerImpl4 bind(DeviceSettingActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.activity.onMinAlarmTemperatureClick(view);
        }
    }

    /**
     * Forwards a click on the alarm prompt view to onAlarmPromptClick.
     */
    public static class OnClickListenerImpl3 implements OnClickListener {
        private DeviceSettingActivity activity;

        public ActivityDeviceSettingBinding.OnClickListenerImpl3 bind(DeviceSettingActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.activity.onAlarmPromptClick(view);
        }
    }

    /**
     * Forwards a click on the continuous measure time view to onContinuousMeasureTimeClick.
     */
    public static class OnClickListenerImpl1 implements OnClickListener {
        private DeviceSettingActivity activity;

        public ActivityDeviceSettingBinding.OnClickListenerImpl1 bind(DeviceSettingActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.activity.onContinuousMeasureTimeClick(view);
        }
    }

    /**
     * Forwards a click on the single measure time view to onSingleMeasureTimeClick.
     */
    public static class OnClickListenerImpl2 implements OnClickListener {
        private DeviceSettingActivity activity;

        public ActivityDeviceSettingBinding.OnClickListenerImpl2 bind(DeviceSettingActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.activity.onSingleMeasureTimeClick(view);
        }
    }

    /**
     * Forwards a click on the alarm temperature view to onAlarmTemperatureClick.
     */
    public static class OnClickListenerImpl implements OnClickListener {
        private DeviceSettingActivity activity;

        public ActivityDeviceSettingBinding.OnClickListenerImpl bind(DeviceSettingActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.activity.onAlarmTemperatureClick(view);
        }
    }
}
