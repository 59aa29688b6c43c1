package com.drameria.common.base;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.drameria.common.BR;
import com.drameria.common.R;
import com.drameria.common.nucleus.factory.PresenterFactory;
import com.drameria.common.nucleus.factory.ReflectionPresenterFactory;
import com.drameria.common.nucleus.presenter.Presenter;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base activity: creates the presenter named by {@link com.drameria.common.nucleus.factory.RequiresPresenter},
 * inflates the layout through data binding and then runs the template methods in this order:
 * initViews, bindEvents, processLogic, loadData. The presenter is restored before the layout is
 * set, takes this activity as its view after the template methods and drops it in onDestroy.
 */
public abstract class BaseDataBindingActivity<P extends Presenter, B extends ViewDataBinding>
        extends RxAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private static final String PRESENTER_STATE_KEY = "presenter_state";

    /**
     * The binding of the layout; null when the layout has no binding class.
     */
    protected B binding;

    /**
     * Starts other activities. router is the same object.
     */
    public final Navigator navigator = new Navigator(this);
    public final Navigator router = navigator;

    private P presenter;
    private ProgressDialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PresenterFactory<P> factory = ReflectionPresenterFactory.createForView(getClass());
        if (factory != null) {
            presenter = factory.create();
            // Presenters start their loads here, also with no saved state.
            presenter.restoreState(savedInstanceState == null ? null : savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }

        binding = DataBindingUtil.setContentView(this, getLayoutId());
        if (binding != null) {
            binding.setVariable(BR.eventHandler, this);
            binding.setVariable(BR.eventHanlder, this);
            binding.setVariable(BR.evnetHandler, this);
            binding.executePendingBindings();
        }
        initViews(savedInstanceState);
        // After initViews, so that a title the screen set on its toolbar is kept; a screen may
        // have made its toolbar the action bar itself.
        if (isToolbarEnabled() && getSupportActionBar() == null) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        bindEvents();
        processLogic(savedInstanceState);
        loadData(savedInstanceState);

        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            presenter.saveState(presenterState);
            outState.putBundle(PRESENTER_STATE_KEY, presenterState);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (presenter != null) {
            presenter.dropView();
            presenter.destroy();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * The layout to inflate. Returns getLayout() unless overridden; override one of the two.
     */
    @LayoutRes
    protected int getLayoutId() {
        return getLayout();
    }

    /**
     * See getLayoutId.
     */
    @LayoutRes
    protected int getLayout() {
        return 0;
    }

    /**
     * Whether the base sets the layout's R.id.toolbar as the support action bar.
     */
    public boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Sets up the views; calls initView unless overridden.
     */
    protected void initViews(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    /**
     * See initViews.
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * Attaches listeners; calls setListener unless overridden.
     */
    protected void bindEvents() {
        setListener();
    }

    /**
     * See bindEvents.
     */
    protected void setListener() {
    }

    protected void processLogic(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }

    /**
     * Binds an observable to this activity's lifecycle; same as bindToLifecycle.
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Shows a modal progress dialog until hideLoading.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.common_loading));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void addFragment(@IdRes int containerViewId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerViewId, fragment)
                .commit();
    }

    /**
     * Replaces the fragment in the container. Allowed while the activity is stopped, e.g. when an
     * event arrives while another activity is on top.
     */
    public void replaceFragmentById(@IdRes int containerViewId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
