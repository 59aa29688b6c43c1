/*
 * Main screen with three tabs (today, yesterday, more) in an indicator view pager, and a toolbar
 * header that shows the current device's user. Tapping the header opens a UserDevicePw popup
 * listing the devices last passed to setDevices. Picking one replaces currentDevice, updates the
 * header text and tells only the fragment of the tab in view to reload its chart. currentDevice
 * starts as the application-wide userDevice. An arrow beside the name turns half a turn while the
 * popup is open and turns back when it closes.
 */
package com.mk.thermometer.main.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drameria.common.base.BaseDataBindingActivity;
import com.drameria.common.nucleus.factory.RequiresPresenter;
import com.drameria.common.utils.ToastUtil;
import com.drameria.common.utils.UIUtil;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.ActivityMainBinding;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.model.TabFragmentModel;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.presenter.MainPersenter;
import com.mk.thermometer.main.view.fragment.MoreFragment;
import com.mk.thermometer.main.view.fragment.TodayFragment;
import com.mk.thermometer.main.view.fragment.YesterdayFragment;
import com.mk.thermometer.main.view.widget.UserDevicePw;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(presenterClass = MainPersenter.class)
public class MainActivity extends BaseDataBindingActivity<MainPersenter,ActivityMainBinding>{

    /**
     * Public so other code can read the device the tabs show; each pick in the popup replaces it.
     */
    public UserDevice currentDevice;
    /**
     * Null until setDevices runs; it is handed to the popup as is each time the popup opens.
     */
    List<UserDevice> devices;
    UserDevicePw devicePopup;

    private IndicatorViewPager viewPager;
    private MainAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Taken from the application instance; initView reads the same instance for the header
        // name.
        currentDevice = ThermometerApplication.getInstance().userDevice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // viewPager must be assigned before MainAdapter is constructed, because the adapter
        // constructor calls viewPager.setPageOffscreenLimit.
        viewPager = new IndicatorViewPager(binding.indicatorView,binding.viewPager);
        pagerAdapter = new MainAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The bar is drawn centered behind the tab, 5dp shorter and 10dp narrower than the tab: a
        // tab 40dp tall gives a bar 35dp tall.
        ScrollBar scrollBar = new DrawableBar(this,R.drawable.shape_tab_scroll_bar, ScrollBar.Gravity.CENTENT_BACKGROUND) {
            @Override
            public int getHeight(int tabHeight) {
                return tabHeight - UIUtil.dp2px(5.0f);
            }

            @Override
            public int getWidth(int tabWidth) {
                return tabWidth - UIUtil.dp2px(10.0f);
            }
        };
        viewPager.setIndicatorScrollBar(scrollBar);

        binding.nameTextView.setText(ThermometerApplication.getInstance().userDevice.getUser());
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
    }

    @Override
    protected void setListener() {
        binding.nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDevicePopup();
            }
        });
    }

    public void setDevices(List<UserDevice> devices){
        this.devices = devices;
    }

    public void showError(Throwable ex){
        ToastUtil.show(ex.getMessage());
    }

    public void showDevicePopup(){
        // The popup and its callback are built once; later opens only pass in the current list and
        // device.
        if(devicePopup == null){
            devicePopup = new UserDevicePw(this, binding.toolbar, new UserDevicePw.Callback() {
                @Override
                public void onDeviceSelected(int position, UserDevice device) {
                    currentDevice = device;
                    binding.nameTextView.setText(currentDevice.getUser());

                    // Only the fragment returned by pagerAdapter.getCurrentFragment() is told to
                    // reload. Other tabs keep their data.
                    Fragment fragment = pagerAdapter.getCurrentFragment();
                    if(fragment instanceof TodayFragment){
                        ((TodayFragment)fragment).reloadChart();
                    }else if(fragment instanceof YesterdayFragment){
                        ((YesterdayFragment)fragment).reloadChart();
                    }else if(fragment instanceof MoreFragment){
                        ((MoreFragment)fragment).reloadChart();
                    }
                }

                @Override
                public void onDismiss() {
                    // Dismissal turns the arrow back to 0 degrees over 300 ms, undoing the -180
                    // rotation applied on open.
                    ViewCompat.animate(binding.arrowImageView).setDuration(300).rotation(0).start();
                }
            });
        }
        // The list and current device are set before each show, so the popup reflects setDevices
        // calls and picks made since it was built.
        devicePopup.setDevices(devices);
        devicePopup.setCurrentDevice(currentDevice);
        devicePopup.showPopup();
        ViewCompat.animate(binding.arrowImageView)
                .setDuration(300)
                .rotation(-180).start();
    }

    private class MainAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private LayoutInflater inflater;
        /**
         * Tab order here is the page order: 0 today, 1 yesterday, 2 more.
         */
        private List<TabFragmentModel> tabs;

        public MainAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(getApplicationContext());
            tabs = new ArrayList<>();
            tabs.add(new TabFragmentModel(getString(R.string.main_tab_today), TodayFragment.instantiate(MainActivity.this, TodayFragment.class.getName())));
            tabs.add(new TabFragmentModel(getString(R.string.main_tab_yesterday),YesterdayFragment.instantiate(MainActivity.this, YesterdayFragment.class.getName())));
            tabs.add(new TabFragmentModel(getString(R.string.main_tab_more), MoreFragment.instantiate(MainActivity.this, MoreFragment.class.getName())));

            // With three tabs the limit is 2, so each page, once created, is kept while the others
            // are shown.
            viewPager.setPageOffscreenLimit(tabs.size()-1);
        }

        @Override
        public int getCount() {
            // A null or empty tab list gives zero pages; the constructor adds three tabs, so this
            // returns 3.
            return (tabs != null && tabs.size() > 0 ? tabs.size() : 0);
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A given convertView is reused; view_main_tab must inflate to a TextView for the cast
            // to hold.
            TextView textView = (TextView)(convertView == null ? inflater.inflate(R.layout.view_main_tab, container, false) : convertView);
            textView.setText(tabs.get(position).getName());
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each request for a position returns the same fragment instance built in the
            // constructor.
            return tabs.get(position).getFragment();
        }
    }
}
