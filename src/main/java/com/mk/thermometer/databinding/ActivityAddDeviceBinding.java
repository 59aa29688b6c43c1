/*
 * Connects the add-device form to an AddDeviceActivity handler. The birthday and name texts follow
 * the handler's observable birthday and nickname fields, tapping the birthday text opens the
 * handler's birthday picker, and the submit button calls addDeviceClick. Setting the handler or a
 * field change sets bits in dirtyFlags and asks the base class for a rebind. executeBindings then
 * reads the handler, re-registers the two observable slots, and updates only the views whose mask
 * overlaps the captured bits. Every read goes through the handler, so the fields show nothing
 * until it is set.
 */
package com.mk.thermometer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drameria.common.BR;
import com.mk.thermometer.R;
import com.mk.thermometer.main.view.activity.AddDeviceActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ActivityAddDeviceBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 4 to 9 go to id-only views; slots 1 to 3 are the tagged name, birthday and submit
     * views, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.activity_add_device, 5);
        sViewsWithIds.put(R.id.segmented, 6);
        sViewsWithIds.put(R.id.man, 7);
        sViewsWithIds.put(R.id.woman, 8);
        sViewsWithIds.put(R.id.pet, 9);
    }

    public final TextView birthdayText;
    public final Button submitButton;
    public final EditText nameEdit;
    public final RadioButton manRadio;
    public final RadioButton petRadio;
    public final RadioButton womanRadio;
    public final SegmentedGroup segmentedGroup;
    public final Toolbar toolbar;
    public final LinearLayout rootLayout;
    private AddDeviceActivity eventHandler;
    /**
     * Bits: 0x1 birthday field changed, 0x2 nickname field changed, 0x4 handler replaced, 0x8 full
     * invalidate. The initial -1 sets all of them.
     */
    private long dirtyFlags = -1L;
    private final CoordinatorLayout coordinatorLayout;
    private final View.OnClickListener onClickListener;
    /**
     * Created lazily and reused across rebinds; only its handler reference changes.
     */
    private OnClickListenerImpl clickListenerImpl;

    public ActivityAddDeviceBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observable slots: 0 for the birthday field and 1 for the nickname
        // field.
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, sViewsWithIds);
        this.birthdayText = (TextView) bindings[2];
        this.birthdayText.setTag(null);
        this.nameEdit = (EditText) bindings[1];
        this.nameEdit.setTag(null);
        this.submitButton = (Button) bindings[3];
        this.submitButton.setTag(null);
        this.manRadio = (RadioButton) bindings[7];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.petRadio = (RadioButton) bindings[9];
        // rootLayout is the inner layout with the activity_add_device id; the view at slot 0 is
        // the CoordinatorLayout.
        this.rootLayout = (LinearLayout) bindings[5];
        this.segmentedGroup = (SegmentedGroup) bindings[6];
        this.toolbar = (Toolbar) bindings[4];
        this.womanRadio = (RadioButton) bindings[8];
        setRootTag(root);
        // Click id 1 routes through _internalCallbackOnClick, which reads the handler at click
        // time, so this listener is created once and never rebuilt.
        onClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-invalidate bit is set, but every mask used in executeBindings includes
            // 0x8, so all views are refreshed.
            dirtyFlags = 0x8L;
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
            case BR.eventHandler: {
                setEventHandler((AddDeviceActivity) variable);
                return true;
            }
        }
        return false;
    }

    public void setEventHandler(AddDeviceActivity eventHandler) {
        this.eventHandler = eventHandler;
        synchronized (this) {
            // Bit 0x4 is in the birthday, nickname and submit masks, so a new handler re-reads
            // both fields and the submit listener. The birthday click listener depends on 0x8 only
            // and is not reset.
            dirtyFlags |= 0x4L;
        }
        // This is the same variable id that setVariable maps to eventHandler.
        notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
    }

    public AddDeviceActivity getEventHandler() {
        return eventHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 for
        // birthday, 1 for nickname.
        switch (localFieldId) {
            case 0: {
                return onBirthdayChanged((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return onNameChanged((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onBirthdayChanged(ObservableField<String> birthday, int fieldId) {
        // Only field id 0 marks the birthday dirty; any other id returns false, so the base class
        // does not schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onNameChanged(ObservableField<String> nickname, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Sets 0x2 so the next pass refreshes only the name text, unless other bits
                    // are already pending.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing under the lock means a change arriving during this pass
            // sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableField<String> birthdayField = null;
        java.lang.String nicknameValue = null;
        android.databinding.ObservableField<String> nicknameField = null;
        com.mk.thermometer.main.view.activity.AddDeviceActivity eventHandler = this.eventHandler;
        java.lang.String birthdayValue = null;
        android.view.View.OnClickListener submitClick = null;

        // 0xf covers all four bits, so all reads are skipped when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // Example: after only the nickname changes, dirtyFlags is 0x2. Since 0x2 & 0xd is 0,
            // this block and the birthday setText are skipped, while 0x2 & 0xe is nonzero, so the
            // name is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (eventHandler != null) {
                        // read eventHandler.birthday
                        birthdayField = eventHandler.birthday;
                    }
                    // This runs even when birthdayField is null, so the slot-0 listener always
                    // follows the current handler's field.
                    updateRegistration(0, birthdayField);


                if (birthdayField != null) {
                    // read eventHandler.birthday.get()
                    birthdayValue = birthdayField.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (eventHandler != null) {
                        // read eventHandler.nickname
                        nicknameField = eventHandler.nickname;
                    }
                    updateRegistration(1, nicknameField);


                if (nicknameField != null) {
                    // read eventHandler.nickname.get()
                    nicknameValue = nicknameField.get();
                }
            }
            // 0xc holds the handler and full-invalidate bits, so field changes alone never rebuild
            // the submit listener.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (eventHandler != null) {
                        // read eventHandler::addDeviceClick
                        if (clickListenerImpl == null) {
                            clickListenerImpl = new OnClickListenerImpl();
                        }
                        // Points the shared listener at the current handler and returns that same
                        // object.
                        submitClick = clickListenerImpl.setEventHandler(eventHandler);
                    }
            }
        }
        // Set only on a full invalidate, since this listener does not depend on the handler
        // reference.
        if ((dirtyFlags & 0x8L) != 0) {

            this.birthdayText.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // birthdayValue is null when there is no handler or field, and that null is still
            // passed on.
            TextViewBindingAdapter.setText(this.birthdayText, birthdayValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.nameEdit, nicknameValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With no handler, submitClick is null, so the button's earlier listener is replaced
            // by null.
            this.submitButton.setOnClickListener(submitClick);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because only one callback, id 1, is created; with no handler the
        // click does nothing.
        AddDeviceActivity eventHandler = this.eventHandler;
        if (eventHandler != null) {
            eventHandler.showBirthdayPicker();
        }
    }
    public static ActivityAddDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAddDeviceBinding)DataBindingUtil.inflate(inflater, com.mk.thermometer.R.layout.activity_add_device, root, attachToRoot, bindingComponent);
    }
    public static ActivityAddDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddDeviceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mk.thermometer.R.layout.activity_add_device, null, false), bindingComponent);
    }
    public static ActivityAddDeviceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddDeviceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views not inflated from activity_add_device, whose slots would not match the
        // casts in the constructor.
        if (!"layout/activity_add_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddDeviceBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AddDeviceActivity eventHandler;

        /**
         * Returns null for a null handler, so the result can be passed straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setEventHandler(AddDeviceActivity value) {
            this.eventHandler = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.eventHandler.addDeviceClick(arg0); 
        }
    }
}
