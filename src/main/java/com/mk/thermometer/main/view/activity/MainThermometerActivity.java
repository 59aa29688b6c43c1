/*
 * Shows one MainThermometerFragment inside a navigation-drawer layout and swaps in a fresh
 * instance of it whenever a device event arrives on the RxBus. initViews adds the first fragment,
 * installs the layout's toolbar with a drawer toggle and fills the drawer header from the
 * application-wide user model. bindEvents then subscribes to replace, setting, unbind and
 * activation events, and each of them ends in replaceFragment. The drawer entries open other
 * screens, with a camera-permission check in front of the QR scanner. Back closes the drawer if it
 * is open and otherwise sends the app to the home screen instead of finishing.
 */
package com.mk.thermometer.main.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.drameria.common.base.BaseDataBindingActivity;
import com.drameria.common.manager.AppManager;
import com.drameria.common.nucleus.factory.RequiresPresenter;
import com.drameria.common.rx.RxBus;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.ActivityMainThermometerBinding;
import com.mk.thermometer.haoblelibrary.util.BluetoothUtils;
import com.mk.thermometer.login.view.activity.LoginActivity;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.model.event.ActiveDeviceEvent;
import com.mk.thermometer.main.model.event.DeviceSettingEvent;
import com.mk.thermometer.main.model.event.ReplaceDeviceEvent;
import com.mk.thermometer.main.model.event.UnBindDeviceEvent;
import com.mk.thermometer.main.presenter.MainThermoeterActivityPresenter;
import com.mk.thermometer.main.view.fragment.MainThermometerFragment;
import com.orhanobut.logger.Logger;


import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

@RequiresPresenter(presenterClass = MainThermoeterActivityPresenter.class)
public class MainThermometerActivity extends BaseDataBindingActivity<MainThermoeterActivityPresenter, ActivityMainThermometerBinding> {
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 11111;
    private BluetoothUtils bluetoothUtils;
    /**
     * Points at the fragment that is shown now. replaceFragment reassigns it, so the drawer
     * listener's closeFloatingMenu always reaches the current instance.
     */
    private MainThermometerFragment thermometerFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_main_thermometer;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bluetoothUtils = new BluetoothUtils(this);
        thermometerFragment = (MainThermometerFragment) MainThermometerFragment.instantiate(this, MainThermometerFragment.class.getName());
        addFragment(R.id.activity_main_thermometer, thermometerFragment);
        binding.toolbar.setTitle(R.string.app_name);
        setSupportActionBar(binding.toolbar);
        // The toggle links the drawer to the toolbar's navigation icon. syncState is called last
        // so the icon matches the drawer's state once the listener is set.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.setDrawerListener(toggle);
        // userModel must already be filled in when this activity starts, or these calls throw.
        binding.nameText.setText(ThermometerApplication.getInstance().userModel.getName());
        binding.emailText.setText(ThermometerApplication.getInstance().userModel.getEmail());
        toggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean isToolbarEnabled() {
        // The toolbar comes from this layout and is installed by hand in initViews.
        return false;
    }

    @Override
    protected void bindEvents() {
        // Any drag or open of the drawer closes the fragment's floating menu.
        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                thermometerFragment.closeFloatingMenu();
            }
        });
        // Each subscription goes through observeWithLifecycle with this activity. Every one of
        // them ends in replaceFragment, so the shown fragment is rebuilt and loads again from the
        // start.
        RxBus.observeWithLifecycle(ReplaceDeviceEvent.class, this).subscribe(new Action1<ReplaceDeviceEvent>() {
            @Override
            public void call(ReplaceDeviceEvent replaceDeviceEvent) {
                replaceFragment();
            }
        });

        RxBus.observeWithLifecycle(DeviceSettingEvent.class, this).subscribe(new Action1<DeviceSettingEvent>() {
            @Override
            public void call(DeviceSettingEvent deviceSettingEvent) {
                thermometerFragment = (MainThermometerFragment) MainThermometerFragment.instantiate(getApplicationContext(), MainThermometerFragment.class.getName());
                replaceFragment();
            }
        });

        RxBus.observeWithLifecycle(UnBindDeviceEvent.class, this).subscribe(new Action1<UnBindDeviceEvent>() {
            @Override
            public void call(UnBindDeviceEvent unBindDeviceEvent) {
                Logger.d("解绑。。。。。。。");
                replaceFragment();
            }
        });
        RxBus.observeWithLifecycle(ActiveDeviceEvent.class, this).subscribe(new Action1<ActiveDeviceEvent>() {
            @Override
            public void call(ActiveDeviceEvent activeDeviceEvent) {
                onDeviceActivated(activeDeviceEvent);
            }
        });

    }

    private void onDeviceActivated(ActiveDeviceEvent activeDeviceEvent) {
        Logger.d("激活成功。。。。。。。");
        replaceFragment();
    }


    /**
     * Builds a new instance without arguments and swaps it into the same container that
     * addFragment used in initViews.
     */
    public void replaceFragment() {
        thermometerFragment = (MainThermometerFragment) MainThermometerFragment.instantiate(getApplicationContext(), MainThermometerFragment.class.getName());
        replaceFragmentById(R.id.activity_main_thermometer, thermometerFragment);
    }

    public void onAddDeviceClick(View view) {
        requestCameraPermission();
    }

    /**
     * If the permission is already held, the scanner opens and the drawer closes. If not, the
     * system asks, and after a grant the annotation lets EasyPermissions run this method again,
     * this time down the first branch.
     */
    @AfterPermissionGranted(CAMERA_PERMISSION_REQUEST_CODE)
    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            navigator.openActivity(QRScanActivity.class);
            binding.drawerLayout.closeDrawers();
        } else {
            // ask for permission
            EasyPermissions.requestPermissions(this, getString(R.string.request_code_camear),
                    CAMERA_PERMISSION_REQUEST_CODE, perms);
        }
    }

    public void onDeviceListClick(View view) {
        navigator.openActivity(DeviceListActivity.class);
    }

    public void onDeviceSettingClick(View view) {
        navigator.openActivity(DeviceSettingActivity.class);
    }

    /**
     * Opens the login screen and finishes only this activity.
     */
    public void onLogoutClick(View view) {
        navigator.openActivity(LoginActivity.class);
        finish();
    }

    public void onExitClick(View view) {
        AppManager.getInstance().exitApp();
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, Back only closes it.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // A HOME intent moves the task to the background, so this activity is not finished and
            // keeps its state.
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            MainThermometerActivity.this.startActivity(intent);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    /**
     * Public so that other code holding this activity can change the toolbar title.
     */
    public void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }


}
