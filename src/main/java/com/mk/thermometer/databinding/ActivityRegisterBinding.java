/*
 * Binds the activity_register layout and holds its toolbar, name, email and password inputs,
 * sign-in button and root layout in fields. It declares no variables and sets no view values, so
 * setVariable rejects every id and executeBindings only clears the dirty flag. Its use is typed
 * access to those views, built through inflate or bind, which check the root's tag before
 * constructing it.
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

public class ActivityRegisterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Every view except the root is found by id. With the root at slot 0 they take slots 1 to
        // 5, which gives the array size of 6 passed to mapBindings.
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.ed_name, 2);
        viewIdMap.put(R.id.ed_email, 3);
        viewIdMap.put(R.id.ed_password, 4);
        viewIdMap.put(R.id.email_sign_in_button, 5);
    }
    // views
    public final android.widget.EditText email;
    public final android.widget.EditText name;
    public final android.widget.EditText password;
    public final android.widget.Button emailSignInButton;
    /**
     * Private, so callers reach the root through getRoot().
     */
    private final com.drameria.common.widget.PercentLinearLayout rootLayout;
    public final android.support.v7.widget.Toolbar toolbar;

    public ActivityRegisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.email = (android.widget.EditText) bindings[3];
        this.name = (android.widget.EditText) bindings[2];
        this.password = (android.widget.EditText) bindings[4];
        this.emailSignInButton = (android.widget.Button) bindings[5];
        this.rootLayout = (com.drameria.common.widget.PercentLinearLayout) bindings[0];
        // Only the root was found through its binding tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * A single bit, 0x1, stands for a full rebind. The -1 is replaced by 0x1 when the constructor
     * calls invalidateAll.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first executeBindings resets the flag to 0.
            return dirtyFlags != 0;
        }
    }
    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityRegisterBinding)DataBindingUtil.inflate(inflater, com.mk.thermometer.R.layout.activity_register, root, attachToRoot, bindingComponent);
    }
    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result through bind so the tag check runs.
        return bind(inflater.inflate(com.mk.thermometer.R.layout.activity_register, null, false), bindingComponent);
    }
    public static ActivityRegisterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from activity_register fails here with a RuntimeException naming the
        // tag it found.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id returns false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags. There are no expressions to evaluate, so a rebind changes no
        // views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
