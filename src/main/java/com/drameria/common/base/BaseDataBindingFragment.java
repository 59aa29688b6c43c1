package com.drameria.common.base;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drameria.common.BR;
import com.drameria.common.manager.AppManager;
import com.drameria.common.nucleus.factory.PresenterFactory;
import com.drameria.common.nucleus.factory.ReflectionPresenterFactory;
import com.drameria.common.nucleus.presenter.Presenter;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base fragment: creates the presenter named by {@link com.drameria.common.nucleus.factory.RequiresPresenter}
 * in onCreate, inflates the layout through data binding and, once the view exists, runs the
 * template methods in this order: initViews, bindListeners, setupReceivers, initData. The
 * presenter has this fragment as its view from then until onDestroyView. onShow and onHide report
 * when the fragment becomes visible or invisible to the user (view created, user-visible hint
 * set, e.g. the current tab of a pager, and not hidden).
 */
public abstract class BaseDataBindingFragment<P extends Presenter, B extends ViewDataBinding>
        extends RxFragment implements EasyPermissions.PermissionCallbacks {

    private static final String PRESENTER_STATE_KEY = "presenter_state";

    protected B binding;

    private P presenter;
    private boolean viewReady;
    private boolean shown;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PresenterFactory<P> factory = ReflectionPresenterFactory.createForView(getClass());
        if (factory != null) {
            presenter = factory.create();
            // Presenters start their loads here, also with no saved state.
            presenter.restoreState(savedInstanceState == null ? null : savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutResource(), container, false);
        binding.setVariable(BR.eventHandler, this);
        binding.setVariable(BR.eventHanlder, this);
        binding.setVariable(BR.evnetHandler, this);
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(savedInstanceState);
        bindListeners();
        setupReceivers(savedInstanceState);
        initData(savedInstanceState);
        if (presenter != null) {
            presenter.takeView(this);
        }
        viewReady = true;
        dispatchVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            presenter.saveState(presenterState);
            outState.putBundle(PRESENTER_STATE_KEY, presenterState);
        }
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        dispatchVisibility();
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        AppManager.getInstance().watchFragment(this);
    }

    private void dispatchVisibility() {
        boolean visible = viewReady && getUserVisibleHint() && !isHidden();
        if (visible != shown) {
            shown = visible;
            if (visible) {
                onShow();
            } else {
                onHide();
            }
        }
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * The layout to inflate. Returns getLayout() unless overridden; override one of the two.
     */
    @LayoutRes
    protected int getLayoutResource() {
        return getLayout();
    }

    /**
     * See getLayoutResource.
     */
    @LayoutRes
    protected int getLayout() {
        return 0;
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    /**
     * Attaches listeners; calls bindClickListeners unless overridden.
     */
    protected void bindListeners() {
        bindClickListeners();
    }

    /**
     * See bindListeners.
     */
    protected void bindClickListeners() {
    }

    /**
     * Registers broadcast receivers.
     */
    protected void setupReceivers(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * The fragment became visible to the user.
     */
    protected void onShow() {
    }

    /**
     * The fragment stopped being visible to the user.
     */
    protected void onHide() {
    }

    /**
     * The activity this fragment is attached to.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * The host activity as a BaseDataBindingActivity, e.g. for its router.
     */
    public BaseDataBindingActivity getBaseActivity() {
        return (BaseDataBindingActivity) getHostActivity();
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
