/*
 * Lists the user's bound devices in a swipe-refreshable recycler, lets the user pick one as the
 * current device, and unbinds devices behind a password check. Loading goes through the presenter
 * (loadDevices, then start with REQUEST_LOAD_DEVICES), and results come back through showDevices
 * or showLoadError. The shared state is the guid stored in SPUtil under
 * SP_KEY_CURRENT_DEVICE_GUID: restoreSelection uses it to preselect a row, confirmUnbind uses it
 * to warn before unbinding the device in use, and onUnbindResult clears it. A picked row is held
 * in selectedDevice until onSelectComplete asks the presenter to switch, after which
 * onReplaceResult posts a ReplaceDeviceEvent and closes the screen.
 */
package com.mk.thermometer.main.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drameria.common.adapter.BaseBindingRecyclerViewAdapter;
import com.drameria.common.base.BaseDataBindingActivity;
import com.drameria.common.nucleus.factory.RequiresPresenter;
import com.drameria.common.rx.RxBus;
import com.drameria.common.utils.SPUtil;
import com.drameria.common.utils.StringUtil;
import com.drameria.common.utils.ToastUtil;
import com.drameria.common.utils.ViewUtils;
import com.drameria.common.widget.LoadingLayout;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.ActivityDeivceListBinding;
import com.mk.thermometer.databinding.ItemDeviceBinding;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.model.event.ReplaceDeviceEvent;
import com.mk.thermometer.main.model.event.UnBindDeviceEvent;
import com.mk.thermometer.main.presenter.DeviceListPresenter;
import com.mk.thermometer.main.view.fragment.EditPasswordDialog;

import java.util.List;

@RequiresPresenter(presenterClass = DeviceListPresenter.class)
public class DeviceListActivity extends BaseDataBindingActivity<DeviceListPresenter,ActivityDeivceListBinding>
        implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Rows are bound from UserDevice items through item_device; setData and removeItem change its
     * list directly.
     */
    private BaseBindingRecyclerViewAdapter<UserDevice,ItemDeviceBinding> adapter;
    /**
     * The row picked on this screen but not yet confirmed. setSelectedDevice or restoreSelection
     * set it, it is cleared only when that device is unbound, and onReplaceResult posts it.
     */
    private UserDevice selectedDevice;
    /**
     * Built on the first warning about the device in use, then shown again on later warnings.
     */
    private MaterialDialog confirmDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_deivce_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.toolbar.setTitle(R.string.title_device_list);
        setSupportActionBar(binding.toolbar);
        if( getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        adapter = new BaseBindingRecyclerViewAdapter<>(R.layout.item_device);
        // The activity is the event handler for every row, so row bindings can reach its public
        // methods.
        adapter.setItemEventHandler(this);

        ViewUtils.setupRecyclerView(this,binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        // The loading layout starts in the error status and stays there until showDevices switches
        // it to content or showLoadError switches it to empty.
        binding.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
        // The empty status set by showLoadError shows this tip.
        binding.loadingLayout.setEmptyTip(getString(R.string.tip_add_device));
    }

    @Override
    protected void setListener() {
        binding.loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reloading from the loading layout runs the same two presenter calls, in the same
                // order, as a swipe refresh in onRefresh.
                getPresenter().loadDevices();
                getPresenter().start(DeviceListPresenter.REQUEST_LOAD_DEVICES);
            }
        });
    }

    public void confirmUnbind(final UserDevice model){
        String selectedGuid = SPUtil.getString(DeviceListPresenter.SP_KEY_CURRENT_DEVICE_GUID);
        // A null or empty stored guid means no device is in use, so any device goes straight to
        // the password dialog; only a stored guid equal to this device's guid takes the warning
        // path.
        if(selectedGuid == null || selectedGuid.equals("")
                || !selectedGuid.equals(model.getDeviceTerminalGuid())){
            //未选中的设备 直接解除
            showPasswordDialog(model);
        }else{
            //选中的设备 提示该设备正在使用
            if(confirmDialog == null) {
                // Positive closes this dialog and goes on to the same password check that an
                // unused device gets; negative only dismisses.
                confirmDialog = new MaterialDialog.Builder(this)
                        .title(getString(R.string.prompt))
                        .content(R.string.content_current_device_is_used)
                        .positiveText(R.string.unbind)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                showPasswordDialog(model);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }else{
                confirmDialog.show();
            }
        }
    }

    /**
     * 显示密码输入弹窗
     * @param model 解绑的设备
     */
    private void showPasswordDialog(final UserDevice model){
        EditPasswordDialog dialog = new EditPasswordDialog();
        // The sure listener is attached right after show; the dialog reports only whether the
        // entered password was valid.
        dialog.show(getSupportFragmentManager(), DeviceListActivity.class.getName());
        dialog.setOnSureClickListener(new EditPasswordDialog.OnSureClickListener() {
            @Override
            public void onSureResult(boolean isValid) {
                if (isValid) {
                    // The row is removed from the list right away, without waiting for
                    // onUnbindResult. A failed unbind reloads the list.
                    getPresenter().removeDevice(model);
                    adapter.removeItem(model);
                } else {
                    // An invalid password leaves both the list and the presenter untouched.
                    ToastUtil.showRes(R.string.password_is_not_correct);
                }
            }
        });
    }

    public void setSelectedDevice(UserDevice model){
        selectedDevice = model;
        // Refreshing rebinds every row so the new selection shows.
        adapter.refresh();
    }

    /**
     * 确认选择设备
     */
    public void onSelectComplete(View v){
        // With nothing selected the confirm does nothing. The selected device must stay set until
        // onReplaceResult, which posts it.
        if(selectedDevice != null) {
            getPresenter().selectDevice(selectedDevice.getDeviceTerminalGuid());
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        binding.swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void showDevices(List<UserDevice> list){
        // Content status replaces the initial error status or an earlier empty status, and an
        // active pull-to-refresh spinner is stopped.
        binding.loadingLayout.setStatus(LoadingLayout.STATUS_CONTENT);
        if(binding.swipeRefreshLayout.isRefreshing()){
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        adapter.setData(list);
        // After the data is replaced, the stored guid is matched again against the new rows.
        restoreSelection();
    }

    public void onReplaceResult(Boolean isSuccessful){
        if(isSuccessful){
            Toast.makeText(this,R.string.tip_successful,Toast.LENGTH_SHORT).show();
            // The event carries selectedDevice as it is at the moment the presenter answers.
            RxBus.post(new ReplaceDeviceEvent(selectedDevice));
            finish();
        }else{
            Toast.makeText(this,R.string.tip_failure,Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadError(Throwable ex){
        ToastUtil.show("请添加设备");
        if(binding.swipeRefreshLayout.isRefreshing()){
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        // A load error shows the empty status, with the add-device tip set in initView.
        binding.loadingLayout.setStatus(LoadingLayout.STATUS_EMPTY);
    }

    @Override
    public void onRefresh() {
        getPresenter().loadDevices();
        getPresenter().start(DeviceListPresenter.REQUEST_LOAD_DEVICES);
    }

    /**
     * The row was already removed in showPasswordDialog before this result arrives.
     */
    public void onUnbindResult(UserDevice model,Boolean isSuccessful){
        if(isSuccessful){
            // An unbound device can no longer be confirmed as the choice.
            if(isSelectedDevice(model)){
                selectedDevice = null;
            }
            // The stored guid is cleared only when the unbound device is the one in use. Later
            // restoreSelection calls then find no match. A failed unbind is told and the list is
            // loaded again, so its row comes back.
            String selectedGuid = SPUtil.getString(DeviceListPresenter.SP_KEY_CURRENT_DEVICE_GUID);
            if(selectedGuid != null && !selectedGuid.equals("")
                    && selectedGuid.equals(model.getDeviceTerminalGuid())){
                //清除选中的设备
                SPUtil.putString(DeviceListPresenter.SP_KEY_CURRENT_DEVICE_GUID,"");
            }
            Toast.makeText(this,R.string.unbundling_success,Toast.LENGTH_SHORT).show();
            // Posted only on success, after the stored guid has been cleared where needed.
            RxBus.post(new UnBindDeviceEvent());
        }else{
            Toast.makeText(this,R.string.tip_failure,Toast.LENGTH_SHORT).show();
            onRefresh();
        }
    }

    public boolean isSelectedDevice(UserDevice userDevice){
        // Example: a selected guid of "" gives false even for a row whose guid is also empty, and
        // a null selection never matches.
        return selectedDevice != null
                && !StringUtil.isEmpty(selectedDevice.getDeviceTerminalGuid())
                && userDevice.getDeviceTerminalGuid().equals(selectedDevice.getDeviceTerminalGuid());
    }

    /**
     * 恢复选中状态
     */
    public void restoreSelection(){
        String guid = SPUtil.getString(DeviceListPresenter.SP_KEY_CURRENT_DEVICE_GUID);
        // A null or empty stored guid, or an empty list, skips the search. The first row whose
        // guid equals the stored one wins. With no match, selectedDevice keeps its previous value.
        if(guid != null && !guid.equals("") &&
                adapter.getData().size() > 0){
            for(UserDevice device : adapter.getData()){
                if(device.getDeviceTerminalGuid().equals(guid)) {
                    selectedDevice = device;
                    break;
                }
            }
        }
        // The refresh runs in every case, so rows redraw even when nothing matched.
        adapter.refresh();
    }

}
