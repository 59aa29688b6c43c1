/*
 * Draws week, month or year temperature history for the host's current device as a line chart.
 * Three progress bars show the min, max and mean of one chosen point. The presenter loads a range
 * and calls back showWeekData, showMonthData or showYearData, which draw the chart and parse three
 * parallel lists. A tap on a chart point then picks an index into those lists. onShow and onHide
 * switch isDataLoadable, which gates reloadChart, and selectedRange remembers the chosen segment
 * so reloads keep the same range.
 */
package com.mk.thermometer.main.view.fragment;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.drameria.common.base.BaseDataBindingFragment;
import com.drameria.common.nucleus.factory.RequiresPresenter;
import com.drameria.common.utils.ToastUtil;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.FragmentMoreBinding;
import com.mk.thermometer.main.model.CentigradeModel;
import com.mk.thermometer.main.presenter.MoreFragmentPresenter;
import com.mk.thermometer.main.utils.ChartUtils;
import com.mk.thermometer.main.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(presenterClass = MoreFragmentPresenter.class)
public class MoreFragment extends BaseDataBindingFragment<MoreFragmentPresenter, FragmentMoreBinding> implements RadioGroup.OnCheckedChangeListener {
    private float minTemperature;
    private float maxTemperature;
    private float meanTemperature;
    /**
     * Set only in reloadChart. onCheckedChanged reuses the last stored value, so it is null until
     * reloadChart has run once.
     */
    private String deviceGuid;
    /**
     * True between onShow and onHide. Only reloadChart checks it.
     */
    private boolean isDataLoadable;
    /**
     * The three lists are parallel to the loaded models: index i in each holds the values of the
     * i-th CentigradeModel.
     */
    private ArrayList<Float> maxTemperatureList;
    private ArrayList<Float> minTemperatureList;
    private ArrayList<Float> meanTemperatureList;
    private int selectedRange = 0;//0，1，2分别对应星期，月，年

    @Override
    public int getLayout() {
        return R.layout.fragment_more;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListeners() {
        binding.segmented.setOnCheckedChangeListener(this);
        binding.lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The entry's data object is cast to int and used as the index into the three
                // lists.
                int position = (int) e.getData();
                showPointDetails(position);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    public void reloadChart(){
        if (isDataLoadable){
            resetChart();
            // The host must be MainActivity with a currentDevice set, or the cast or the call
            // throws.
            deviceGuid = ((MainActivity) getHostActivity()).currentDevice.getDeviceTerminalGuid();
            // Only 0, 1 and 2 are ever assigned, so the default branch does nothing.
            switch (selectedRange){
                case 0:
                    getPresenter().loadWeek(deviceGuid);
                    break;
                case 1:
                    getPresenter().loadMonth(deviceGuid);
                    break;
                case 2:
                    getPresenter().loadYear(deviceGuid);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onShow() {
        // Loads the range that is selected, week, month or year.
        isDataLoadable = true;
        reloadChart();
    }

    @Override
    protected void onHide() {
        isDataLoadable = false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_weeks:
                selectedRange = 0;
                resetChart();
                getPresenter().loadWeek(deviceGuid);
                break;
            case R.id.rb_month:
                selectedRange = 1;
                resetChart();
                getPresenter().loadMonth(deviceGuid);
                break;
            case R.id.rb_years:
                selectedRange = 2;
                resetChart();
                getPresenter().loadYear(deviceGuid);
                break;
        }
    }

    /**
     * Each range uses its own ChartUtils method: weeks use showWeekChart, months use showDayChart
     * and years use showMonthChart. All three then fill the lists the same way.
     */
    public void showWeekData(List<CentigradeModel> weeks) {
        resetChart();
        ChartUtils.showWeekChart(binding.lineChart, weeks);
        computeTemperatureLists(weeks);
    }

    public void showMonthData(List<CentigradeModel> months) {
        resetChart();
        ChartUtils.showDayChart(binding.lineChart, months);
        computeTemperatureLists(months);
    }

    public void showYearData(List<CentigradeModel> years) {
        resetChart();
        ChartUtils.showMonthChart(binding.lineChart, years);
        computeTemperatureLists(years);
    }

    /**
     * The lists are rebuilt from scratch, so points from the previous range do not linger. A
     * non-numeric value string makes parseFloat throw NumberFormatException.
     */
    private void computeTemperatureLists(List<CentigradeModel> centigradeModelList) {
        maxTemperatureList = new ArrayList<>();
        minTemperatureList = new ArrayList<>();
        meanTemperatureList = new ArrayList<>();
        for (CentigradeModel centigradeModel : centigradeModelList) {
            minTemperatureList.add(Float.parseFloat(centigradeModel.minCentigrade));
            maxTemperatureList.add(Float.parseFloat(centigradeModel.maxCentigrade));
            meanTemperatureList.add(Float.parseFloat(centigradeModel.meanCentigrade));
        }
        // The bars start at the first point. An empty result leaves all three at 0.
        showPointDetails(0);
    }

    /**
     * When a list is not empty, position must be below its size. For example, with 7 week points a
     * tap on an entry whose data is 3 shows element 3 of each list.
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
     * setProgress with no animation, so the next animateProgress starts from 0.
     */
    private void resetChart() {
        binding.pMaxBar.setProgress(0.0F);
        binding.pMinBar.setProgress(0.0F);
        binding.pMeanBar.setProgress(0.0F);
        binding.lineChart.clear();
    }

    /**
     * Shows the throwable's message as a toast.
     */
    public void showError(Throwable throwable) {
        ToastUtil.show(throwable.getMessage());
    }
}
