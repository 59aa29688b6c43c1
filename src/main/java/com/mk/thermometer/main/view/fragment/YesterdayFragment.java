/*
 * Loads yesterday's readings for the host activity's current device through the presenter whenever
 * the fragment is shown, and again through reloadChart while it stays visible. showYesterdayData
 * draws a result list as an hourly chart and splits it into three parallel lists of minimum,
 * maximum and mean values. Tapping a chart point shows that index's three values on the progress
 * bars. isDataLoadable tracks visibility: onShow sets it and onHide clears it.
 */
package com.mk.thermometer.main.view.fragment;

import android.os.Bundle;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.drameria.common.base.BaseDataBindingFragment;
import com.drameria.common.nucleus.factory.RequiresPresenter;
import com.drameria.common.utils.ToastUtil;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.FragmentYesterDayBinding;
import com.mk.thermometer.main.model.CentigradeModel;
import com.mk.thermometer.main.presenter.YesterdayFragmentPresenter;
import com.mk.thermometer.main.utils.ChartUtils;
import com.mk.thermometer.main.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows yesterday's hourly temperature chart for the host activity's current device.
 */
@RequiresPresenter(presenterClass = YesterdayFragmentPresenter.class)
public class YesterdayFragment extends BaseDataBindingFragment<YesterdayFragmentPresenter, FragmentYesterDayBinding> {
    /**
     * Values last animated onto the bars for the selected point; 0 when the lists are empty.
     */
    private float minTemperature;
    private float maxTemperature;
    private float meanTemperature;
    private String deviceGuid;
    /**
     * True between onShow and onHide; reloadChart loads only while it holds.
     */
    private boolean isDataLoadable;
    /**
     * Parallel lists with one entry per model, in model-list order, so a single index picks the
     * same hour in all three.
     */
    private ArrayList<Float> maxTemperatureList;
    private ArrayList<Float> minTemperatureList;
    private ArrayList<Float> meanTemperatureList;

    @Override
    public int getLayout() {
        return R.layout.fragment_yester_day;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    /**
     * Does nothing while hidden; when shown it reloads yesterday's data for the device selected now.
     */
    public void reloadChart() {
        if (isDataLoadable) {
            // Read again on each reload, because the host's current device may have changed since
            // onShow.
            deviceGuid = ((MainActivity) getHostActivity()).currentDevice.getDeviceTerminalGuid();
            // Cleared before the request so the previous device's chart and bars don't stay on
            // screen while the new data loads.
            resetChart();
            getPresenter().loadYesterday(deviceGuid);
        }
    }

    @Override
    protected void onShow() {
        isDataLoadable = true;
        deviceGuid = ((MainActivity) getHostActivity()).currentDevice.getDeviceTerminalGuid();
        getPresenter().loadYesterday(deviceGuid);
    }

    @Override
    protected void onHide() {
        isDataLoadable = false;
    }

    /**
     * Each value is text parsed with Float.parseFloat, so "36.5" gives 36.5f; text that isn't a
     * number throws NumberFormatException.
     */
    public void showYesterdayData(List<CentigradeModel> centigradeModelList) {
        resetChart();
        ChartUtils.showHourlyChart(binding.lineChart, centigradeModelList);
        maxTemperatureList = new ArrayList<>();
        minTemperatureList = new ArrayList<>();
        meanTemperatureList = new ArrayList<>();
        for (CentigradeModel centigradeModel : centigradeModelList) {
            minTemperatureList.add(Float.parseFloat(centigradeModel.minCentigrade));
            maxTemperatureList.add(Float.parseFloat(centigradeModel.maxCentigrade));
            meanTemperatureList.add(Float.parseFloat(centigradeModel.meanCentigrade));
        }
        // The first hour is shown until a point is tapped; with an empty list all three bars show
        // 0.
        showPointDetails(0);
    }

    @Override
    protected void bindListeners() {
        binding.lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Each chart entry carries its list index as data.
                int position = (int) e.getData();
                showPointDetails(position);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Reads the same index from all three lists, so position must be below their common size.
     */
    private void showPointDetails(int position) {
        // With an empty list the views go back to 0, not to the values shown before.
        maxTemperature = maxTemperatureList.size() != 0 ? maxTemperatureList.get(position) : 0f;
        minTemperature = minTemperatureList.size() != 0 ? minTemperatureList.get(position) : 0f;
        meanTemperature = meanTemperatureList.size() != 0 ? meanTemperatureList.get(position) : 0f;
        binding.pMinBar.animateProgress(minTemperature, null);
        binding.pMaxBar.animateProgress(maxTemperature, null);
        binding.pMeanBar.animateProgress(meanTemperature, null);
    }

    /**
     * Sets the bars to 0 without animation and removes the chart's data.
     */
    private void resetChart() {
        binding.pMaxBar.setProgress(0.0F);
        binding.pMinBar.setProgress(0.0F);
        binding.pMeanBar.setProgress(0.0F);
        binding.lineChart.clear();
    }

    public void showError(Throwable throwable) {
        ToastUtil.show(throwable.getMessage());
    }
}
