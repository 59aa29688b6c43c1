/*
 * Configures MPAndroidChart line charts that plot temperature readings. setupChart applies the
 * shared touch, marker, legend and description settings. Every builder calls it first, either
 * directly or, for time charts, through showTimeLine → setupTimeChart → setupChart followed by
 * setupTimeAxes. A time chart plots one series of entries keyed by millisecond offsets, and
 * appendEntry can add points to it later. The hourly, weekly, daily and monthly builders turn a
 * list of CentigradeModel readings into three series (min, max, mean), keyed by a calendar field
 * of each reading's date, over a fixed 20–50 Y axis. Every Y axis gets a dashed red limit line at
 * the shared static warningTemperature.
 */
package com.mk.thermometer.main.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.drameria.common.manager.AppManager;
import com.drameria.common.utils.CalendarUtil;
import com.drameria.common.utils.DateUtils;
import com.mk.thermometer.R;
import com.mk.thermometer.main.model.CentigradeModel;
import com.mk.thermometer.main.view.widget.MyMarkerView;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static helpers only; the one piece of shared state is the static warningTemperature, which each
 * builder reads when it creates its limit line.
 */
public class ChartUtils {

    /**
     * Picks the label pattern in setupTimeAxes: UNIT_HOUR shows only the hour ("HH"), UNIT_MINUTE
     * shows hour and minute, and UNIT_SECOND also shows seconds.
     */
    public static final int UNIT_HOUR = 0;
    public static final int UNIT_MINUTE = 1;
    public static final int UNIT_SECOND = 2;

    /**
     * Y position of the dashed warning line, in the units the Y formatters label as ℃. It is read
     * only when a chart is built, so changing it affects only charts built or rebuilt afterwards.
     */
    public static float warningTemperature = 39;

    /**
     * Applies the interaction and decoration settings that every chart here shares. It touches
     * neither axes nor data, so callers configure those after calling it.
     */
    public static void setupChart(Context context, LineChart mLineChart) {

        // enable touch gestures
        mLineChart.setTouchEnabled(true);

        // Pinch-zoom and drag are both on, and scaling is allowed independently along X and Y.
        mLineChart.setScaleEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleXEnabled(true);
        mLineChart.setScaleYEnabled(true);

        // Inflated from custom_marker_view and shown for highlighted values; a new marker is
        // created on every call.
        MyMarkerView markerView = new MyMarkerView(context, R.layout.custom_marker_view);

        // set the marker to the chart
        mLineChart.setMarkerView(markerView);

        // get the legend
        Legend legend = mLineChart.getLegend();

        // Form NONE draws no colour key beside legend entries.
        legend.setForm(Legend.LegendForm.NONE);

        // no description text
        Description description = mLineChart.getDescription();
        // Turns off the chart's default description label.
        description.setEnabled(false);


    }

    /**
     * Combines setupChart and setupTimeAxes but adds no data; showTimeLine calls it before
     * attaching its data set.
     */
    public static void setupTimeChart(Context context, LineChart mLineChart, long startDate, long endDate, int unit) {
        setupChart(context, mLineChart);
        setupTimeAxes(context, mLineChart, startDate, endDate, unit);

    }

    /**
     * X values are milliseconds elapsed since startDate, so the axis runs from 0 to endDate minus
     * startDate. For a one-hour window that maximum is 3,600,000. Labels turn offsets back into
     * wall-clock time using the pattern chosen by unit.
     */
    public static void setupTimeAxes(Context context, LineChart mLineChart, final long startDate, final long endDate, final int unit) {

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.colorMainTab));
        xAxis.setGridColor(context.getResources().getColor(R.color.colorMainTab));
        xAxis.setTextColor(context.getResources().getColor(R.color.colorMainTab));
        xAxis.setTextSize(14);
        xAxis.setAxisLineWidth(0);

        // Fixed bounds keep the visible range equal to the requested window, even when the entries
        // stop short of endDate.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(endDate - startDate);
        // Granularity 1, enabled below, keeps labels off sub-unit steps; here one unit is one
        // millisecond. setLabelCount(4) asks for about four labels across the window.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(4);

        xAxis.setDrawGridLines(true);
        xAxis.setEnabled(true);
        xAxis.setGranularityEnabled(true);

        // unit must be one of the three UNIT_ constants. Any other value leaves the format null,
        // and the formatter below dereferences it for every label.
        SimpleDateFormat mFormat = null;
        switch (unit) {
            case UNIT_HOUR:
                mFormat = new SimpleDateFormat("HH");
                break;
            case UNIT_MINUTE:
                mFormat = new SimpleDateFormat("HH:mm");
                break;
            case UNIT_SECOND:
                mFormat = new SimpleDateFormat("HH:mm ss");
                break;
        }
        // The anonymous formatter can capture only an effectively final local, and mFormat is
        // reassigned inside the switch, so a final copy is needed.
        final SimpleDateFormat finalMFormat = mFormat;
        // x values are offsets from startDate
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Adds startDate back to the offset to get an epoch time. For example, with
                // startDate at 08:00 local and value 5,400,000, UNIT_MINUTE yields "09:30". The
                // float-to-long cast drops any fractional millisecond.
                return finalMFormat.format(new Date((long) value + startDate));
            }
        });

        // Temperature axis fixed to 0–50 with no horizontal grid lines.
        YAxis yAxisLeft = mLineChart.getAxisLeft();
        yAxisLeft.setAxisLineWidth(0);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setAxisMaximum(50f);
        yAxisLeft.setAxisMinimum(0f);

        // Dashed red line at warningTemperature (dash length 10, gap 5, phase 0), labelled with
        // the hazard-warning string.
        LimitLine limitLine = new LimitLine(warningTemperature, context.getString(R.string.hazard_warning_line));
        limitLine.setTextSize(10f);
        limitLine.enableDashedLine(10f, 5f, 0f);
        limitLine.setTextColor(Color.RED);
        yAxisLeft.addLimitLine(limitLine);
        // Labels fall on whole steps. The formatter appends ℃ to the float's string form, so 30
        // becomes "30.0℃".
        yAxisLeft.setGranularity(1f);
        yAxisLeft.setTextColor(context.getResources().getColor(R.color.colorMainTab));
        yAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value + "℃";
            }
        });

        // Only the left axis is drawn.
        mLineChart.getAxisRight().setEnabled(false);

        // Redraws with the new axis settings; showTimeLine invalidates again after setting data.
        mLineChart.invalidate();
    }

    /**
     * Sets up the time chart, then, only when yValue is non-null, wraps it in one data set that
     * replaces any existing chart data. With a null list the axes are still reconfigured and any
     * earlier data is left in place. Entry x values must be millisecond offsets from startDate to
     * line up with setupTimeAxes.
     */
    public static void showTimeLine(Context context, LineChart mLineChart, List<Entry> yValue, long startDate, long endDate, int unit) {
        setupTimeChart(context, mLineChart, startDate, endDate, unit);
        if (yValue != null) {
            LineDataSet dataSet = new LineDataSet(yValue, "");
            dataSet.setColor(context.getResources().getColor(R.color.colorPrimary));
            dataSet.setHighLightColor(context.getResources().getColor(R.color.colorMainTab));
            dataSet.setCircleColors(context.getResources().getColor(R.color.colorPrimary));
            dataSet.setDrawCircleHole(false);
            dataSet.setDrawValues(false);
            dataSet.setLineWidth(2f);
            // Circles and value labels are off, so only the smoothed horizontal-bezier line is
            // drawn. The circle colour set above takes effect only if circles are turned back on.
            dataSet.setDrawCircles(false);
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            LineData lineData = new LineData(dataSet);

            mLineChart.setData(lineData);

            // Reveals the line left to right over 1000 ms with linear easing.
            mLineChart.animateX(1000, Easing.EasingOption.Linear);

            mLineChart.invalidate();
        }
    }

    /**
     * Needs chart data from an earlier showTimeLine call with a non-null list, because it reads
     * data set 0 from getLineData. The entry's x must be a millisecond offset from the same
     * startDate that configured the axes.
     */
    public static void appendEntry(Context context, LineChart mLineChart, Entry entry) {
        LineDataSet dataSet = (LineDataSet) mLineChart.getLineData().getDataSets().get(0);

        dataSet.addEntry(entry);

        mLineChart.getLineData().addEntry(entry, mLineChart.getLineData().getEntryCount());

        // Redraws so the new point appears; the axis bounds stay fixed, so an x beyond endDate
        // minus startDate lies outside the drawn range.
        mLineChart.invalidate();
    }

    /**
     * Plots readings by hour of day on an X axis fixed to 0–23. Resources and context come from
     * AppManager's application rather than from the caller. Each model yields one point in each of
     * the three series, so readings that share an hour stack several points at the same x.
     */
    public static void showHourlyChart(LineChart mLineChart, List<CentigradeModel> centigradeModelList) {

        setupChart(AppManager.getApp().getApplicationContext(), mLineChart);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        xAxis.setGridColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        xAxis.setTextColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        xAxis.setTextSize(12);

        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(23);
        xAxis.setGranularity(1f);

        xAxis.setDrawGridLines(true);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Label is the integer hour followed by the hours string; for example, 7.0 becomes
                // "7" plus that string.
                return (int) value + AppManager.getApp().getString(R.string.hours);
            }
        });

        xAxis.setEnabled(true);
        xAxis.setGranularityEnabled(true);

        YAxis yAxisLeft = mLineChart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);
        // The Y range is 20–50 here, narrower than the time chart's 0–50, so readings below 20 are
        // drawn outside the visible range.
        yAxisLeft.setAxisMinimum(20f);
        yAxisLeft.setAxisMaximum(50f);
        yAxisLeft.setGranularity(1f);
        yAxisLeft.setTextColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        yAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value + "℃";
            }
        });

        // As in setupTimeAxes, only the left axis shows the temperature scale.
        mLineChart.getAxisRight().setEnabled(false);

        LimitLine limitLine = new LimitLine(warningTemperature, AppManager.getApp().getString(R.string.hazard_warning_line));
        limitLine.setTextSize(10f);
        limitLine.enableDashedLine(10f, 5f, 0f);
        limitLine.setTextColor(Color.RED);
        yAxisLeft.addLimitLine(limitLine);

        // Redraws the axes now; the data is attached and redrawn again at the end.
        mLineChart.invalidate();


        List<Entry> maxList = new ArrayList<>();
        List<Entry> minList = new ArrayList<>();
        List<Entry> meanList = new ArrayList<>();
        // Each reading's date string is parsed and its hour becomes x. The min, max and mean
        // strings must parse as floats, or Float.parseFloat throws before any data is set. Each
        // Entry's data object is the indexOf result, which is the position of the first element
        // equal to this model.
        for (CentigradeModel centigradeModel : centigradeModelList) {
            int hours = CalendarUtil.getHourOfDay(DateUtils.parseDate(centigradeModel.date).getTime());
            Logger.d(hours + "小时");
            minList.add(new Entry(hours, Float.parseFloat(centigradeModel.minCentigrade), centigradeModelList.indexOf(centigradeModel)));
            maxList.add(new Entry(hours, Float.parseFloat(centigradeModel.maxCentigrade), centigradeModelList.indexOf(centigradeModel)));
            meanList.add(new Entry(hours, Float.parseFloat(centigradeModel.meanCentigrade), centigradeModelList.indexOf(centigradeModel)));
        }

        // The max series is red, and no mode is set for it, so the library's default line mode
        // applies; min and mean below use horizontal bezier.
        LineDataSet maxDataSet = new LineDataSet(maxList, "");
        maxDataSet.setColor(AppManager.getApp().getResources().getColor(R.color.base_red));
        maxDataSet.setHighLightColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        maxDataSet.setCircleColors(AppManager.getApp().getResources().getColor(R.color.base_red));
        maxDataSet.setDrawCircleHole(false);
        maxDataSet.setDrawValues(false);
        maxDataSet.setLineWidth(2f);

        LineDataSet minDataSet = new LineDataSet(minList, "");
        minDataSet.setColor(AppManager.getApp().getResources().getColor(R.color.colorPrimary));
        minDataSet.setHighLightColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        minDataSet.setCircleColors(AppManager.getApp().getResources().getColor(R.color.colorPrimary));
        minDataSet.setDrawCircleHole(false);
        minDataSet.setDrawValues(false);
        minDataSet.setLineWidth(2f);
        minDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineDataSet meanDataSet = new LineDataSet(meanList, "");
        meanDataSet.setColor(AppManager.getApp().getResources().getColor(R.color.mean_temp_color));
        meanDataSet.setHighLightColor(AppManager.getApp().getResources().getColor(R.color.mean_temp_color));
        meanDataSet.setCircleColors(AppManager.getApp().getResources().getColor(R.color.mean_temp_color));
        meanDataSet.setDrawCircleHole(false);
        meanDataSet.setDrawValues(false);
        meanDataSet.setLineWidth(2f);
        meanDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        // The data sets are ordered min, max, mean, which puts them at indices 0, 1 and 2 of the
        // line data.
        LineData lineData = new LineData(minDataSet, maxDataSet, meanDataSet);

        mLineChart.setData(lineData);

        // Same one-second linear X reveal as showTimeLine.
        mLineChart.animateX(1000, Easing.EasingOption.Linear);

        mLineChart.invalidate();


    }

    /**
     * Same layout as showHourlyChart, but x is the day of week from CalendarUtil. The axis is
     * fixed to 1–7 and labelled with CalendarUtil.getWeekDayName. Readings from different weeks
     * that share a weekday land on the same x.
     */
    public static void showWeekChart(LineChart mLineChart, List<CentigradeModel> centigradeModelList) {
        setupChart(AppManager.getApp().getApplicationContext(), mLineChart);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        xAxis.setGridColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        xAxis.setTextColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        xAxis.setTextSize(12);

        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(7);
        xAxis.setGranularity(1f);

        xAxis.setDrawGridLines(true);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Truncates the axis value, so 3.0 looks up weekday 3.
                int week = (int) value;

                return CalendarUtil.getWeekDayName(week);
            }
        });

        xAxis.setEnabled(true);
        xAxis.setGranularityEnabled(true);

        YAxis yAxisLeft = mLineChart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);
        // Same 20–50 temperature range and ℃ labels as the hourly chart.
        yAxisLeft.setAxisMinimum(20f);
        yAxisLeft.setAxisMaximum(50f);
        yAxisLeft.setGranularity(1f);
        yAxisLeft.setTextColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        yAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value + "℃";
            }
        });

        mLineChart.getAxisRight().setEnabled(false);

        LimitLine limitLine = new LimitLine(warningTemperature, AppManager.getApp().getString(R.string.hazard_warning_line));
        limitLine.setTextSize(10f);
        limitLine.enableDashedLine(10f, 5f, 0f);
        limitLine.setTextColor(Color.RED);
        yAxisLeft.addLimitLine(limitLine);

        mLineChart.invalidate();


        List<Entry> maxList = new ArrayList<>();
        List<Entry> minList = new ArrayList<>();
        List<Entry> meanList = new ArrayList<>();
        for (CentigradeModel centigradeModel : centigradeModelList) {
            // The weekday number goes straight onto the 1–7 axis without any adjustment.
            int weekDay = CalendarUtil.getDayOfWeek(DateUtils.parseDate(centigradeModel.date).getTime());

            minList.add(new Entry(weekDay, Float.parseFloat(centigradeModel.minCentigrade), centigradeModelList.indexOf(centigradeModel)));
            maxList.add(new Entry(weekDay, Float.parseFloat(centigradeModel.maxCentigrade), centigradeModelList.indexOf(centigradeModel)));
            meanList.add(new Entry(weekDay, Float.parseFloat(centigradeModel.meanCentigrade), centigradeModelList.indexOf(centigradeModel)));
        }

        // Series colours and order match showHourlyChart: red max, primary-colour min, mean in its
        // own colour.
        LineDataSet maxDataSet = new LineDataSet(maxList, "");
        maxDataSet.setColor(AppManager.getApp().getResources().getColor(R.color.base_red));
        maxDataSet.setHighLightColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        maxDataSet.setCircleColors(AppManager.getApp().getResources().getColor(R.color.base_red));
        maxDataSet.setDrawCircleHole(false);
        maxDataSet.setDrawValues(false);
        maxDataSet.setLineWidth(2f);


        LineDataSet minDataSet = new LineDataSet(minList, "");
        minDataSet.setColor(AppManager.getApp().getResources().getColor(R.color.colorPrimary));
        minDataSet.setHighLightColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        minDataSet.setCircleColors(AppManager.getApp().getResources().getColor(R.color.colorPrimary));
        minDataSet.setDrawCircleHole(false);
        minDataSet.setDrawValues(false);
        minDataSet.setLineWidth(2f);
        minDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);


        LineDataSet meanDataSet = new LineDataSet(meanList, "");
        meanDataSet.setColor(AppManager.getApp().getResources().getColor(R.color.mean_temp_color));
        meanDataSet.setHighLightColor(AppManager.getApp().getResources().getColor(R.color.mean_temp_color));
        meanDataSet.setCircleColors(AppManager.getApp().getResources().getColor(R.color.mean_temp_color));
        meanDataSet.setDrawCircleHole(false);
        meanDataSet.setDrawValues(false);
        meanDataSet.setLineWidth(2f);
        meanDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // Order min, max, mean, as in the hourly chart.
        LineData lineData = new LineData(minDataSet, maxDataSet, meanDataSet);

        mLineChart.setData(lineData);

        mLineChart.animateX(1000, Easing.EasingOption.Linear);

        mLineChart.invalidate();


    }

    /**
     * Plots readings by day of month. The axis maximum comes from CalendarUtil.getDaysOfMonth when
     * the chart is built; for example, a result of 30 gives an axis from 1 to 30.
     */
    public static void showDayChart(LineChart mLineChart, List<CentigradeModel> centigradeModelList) {
        setupChart(AppManager.getApp().getApplicationContext(), mLineChart);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        xAxis.setGridColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        xAxis.setTextColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        xAxis.setTextSize(12);

        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(CalendarUtil.getDaysOfMonth());
        xAxis.setGranularity(1f);

        xAxis.setDrawGridLines(true);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The day_value string is appended to "%s" to form the pattern, so value 5.0
                // formats as "5" followed by that string.
                return String.format("%s" + AppManager.getApp().getString(R.string.day_value), (int) value);
            }
        });

        xAxis.setEnabled(true);
        xAxis.setGranularityEnabled(true);

        YAxis yAxisLeft = mLineChart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);
        // The same fixed 20–50 range applies to daily values.
        yAxisLeft.setAxisMinimum(20f);
        yAxisLeft.setAxisMaximum(50f);
        yAxisLeft.setGranularity(1f);
        yAxisLeft.setTextColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        yAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value + "℃";
            }
        });

        mLineChart.getAxisRight().setEnabled(false);

        LimitLine limitLine = new LimitLine(warningTemperature, AppManager.getApp().getString(R.string.hazard_warning_line));
        limitLine.setTextSize(10f);
        limitLine.enableDashedLine(10f, 5f, 0f);
        limitLine.setTextColor(Color.RED);
        yAxisLeft.addLimitLine(limitLine);

        mLineChart.invalidate();


        List<Entry> maxList = new ArrayList<>();
        List<Entry> minList = new ArrayList<>();
        List<Entry> meanList = new ArrayList<>();
        for (CentigradeModel centigradeModel : centigradeModelList) {
            // x is the day of month of each reading's date, using the same three-series mapping,
            // parse rules and indexOf data objects as the hourly chart.
            int monthDay = CalendarUtil.getDayOfMonth(DateUtils.parseDate(centigradeModel.date).getTime());

            minList.add(new Entry(monthDay, Float.parseFloat(centigradeModel.minCentigrade), centigradeModelList.indexOf(centigradeModel)));
            maxList.add(new Entry(monthDay, Float.parseFloat(centigradeModel.maxCentigrade), centigradeModelList.indexOf(centigradeModel)));
            meanList.add(new Entry(monthDay, Float.parseFloat(centigradeModel.meanCentigrade), centigradeModelList.indexOf(centigradeModel)));
        }

        LineDataSet maxDataSet = new LineDataSet(maxList, "");
        maxDataSet.setColor(AppManager.getApp().getResources().getColor(R.color.base_red));
        maxDataSet.setHighLightColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        maxDataSet.setCircleColors(AppManager.getApp().getResources().getColor(R.color.base_red));
        maxDataSet.setDrawCircleHole(false);
        maxDataSet.setDrawValues(false);
        maxDataSet.setLineWidth(2f);


        LineDataSet minDataSet = new LineDataSet(minList, "");
        minDataSet.setColor(AppManager.getApp().getResources().getColor(R.color.colorPrimary));
        minDataSet.setHighLightColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        minDataSet.setCircleColors(AppManager.getApp().getResources().getColor(R.color.colorPrimary));
        minDataSet.setDrawCircleHole(false);
        minDataSet.setDrawValues(false);
        minDataSet.setLineWidth(2f);
        minDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);


        LineDataSet meanDataSet = new LineDataSet(meanList, "");
        meanDataSet.setColor(AppManager.getApp().getResources().getColor(R.color.mean_temp_color));
        meanDataSet.setHighLightColor(AppManager.getApp().getResources().getColor(R.color.mean_temp_color));
        meanDataSet.setCircleColors(AppManager.getApp().getResources().getColor(R.color.mean_temp_color));
        meanDataSet.setDrawCircleHole(false);
        meanDataSet.setDrawValues(false);
        meanDataSet.setLineWidth(2f);
        meanDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // Order min, max, mean, as in the other calendar charts.
        LineData lineData = new LineData(minDataSet, maxDataSet, meanDataSet);

        mLineChart.setData(lineData);

        mLineChart.animateX(1000, Easing.EasingOption.Linear);

        mLineChart.invalidate();
    }

    /**
     * Plots readings by month on an axis fixed to 1–12, with the same three series, colours, Y
     * range and warning line as the other calendar charts.
     */
    public static void showMonthChart(LineChart mLineChart, List<CentigradeModel> centigradeModelList) {

        setupChart(AppManager.getApp().getApplicationContext(), mLineChart);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        xAxis.setGridColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        xAxis.setTextColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        xAxis.setTextSize(12);

        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(12);
        xAxis.setGranularity(1f);

        xAxis.setDrawGridLines(true);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Builds the label the same way as the day chart; for example, 12.0 becomes "12"
                // followed by the month string.
                return String.format("%s" + AppManager.getApp().getString(R.string.month), (int) value);
            }
        });

        xAxis.setEnabled(true);
        xAxis.setGranularityEnabled(true);

        YAxis yAxisLeft = mLineChart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setAxisMinimum(20f);
        yAxisLeft.setAxisMaximum(50f);
        yAxisLeft.setGranularity(1f);
        yAxisLeft.setTextColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        yAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value + "℃";
            }
        });

        mLineChart.getAxisRight().setEnabled(false);

        LimitLine limitLine = new LimitLine(warningTemperature, AppManager.getApp().getString(R.string.hazard_warning_line));
        limitLine.setTextSize(10f);
        limitLine.enableDashedLine(10f, 5f, 0f);
        limitLine.setTextColor(Color.RED);
        yAxisLeft.addLimitLine(limitLine);

        mLineChart.invalidate();

        List<Entry> maxList = new ArrayList<>();
        List<Entry> minList = new ArrayList<>();
        List<Entry> meanList = new ArrayList<>();
        for (CentigradeModel centigradeModel : centigradeModelList) {
            // The month from CalendarUtil is placed directly on the 1–12 axis, so readings from
            // different years that share a month share an x.
            int month = CalendarUtil.getMonth(DateUtils.parseDate(centigradeModel.date).getTime());

            minList.add(new Entry(month, Float.parseFloat(centigradeModel.minCentigrade), centigradeModelList.indexOf(centigradeModel)));
            maxList.add(new Entry(month, Float.parseFloat(centigradeModel.maxCentigrade), centigradeModelList.indexOf(centigradeModel)));
            meanList.add(new Entry(month, Float.parseFloat(centigradeModel.meanCentigrade), centigradeModelList.indexOf(centigradeModel)));
        }

        LineDataSet maxDataSet = new LineDataSet(maxList, "");
        maxDataSet.setColor(AppManager.getApp().getResources().getColor(R.color.base_red));
        maxDataSet.setHighLightColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        maxDataSet.setCircleColors(AppManager.getApp().getResources().getColor(R.color.base_red));
        maxDataSet.setDrawCircleHole(false);
        maxDataSet.setDrawValues(false);
        maxDataSet.setLineWidth(2f);


        LineDataSet minDataSet = new LineDataSet(minList, "");
        minDataSet.setColor(AppManager.getApp().getResources().getColor(R.color.colorPrimary));
        minDataSet.setHighLightColor(AppManager.getApp().getResources().getColor(R.color.colorMainTab));
        minDataSet.setCircleColors(AppManager.getApp().getResources().getColor(R.color.colorPrimary));
        minDataSet.setDrawCircleHole(false);
        minDataSet.setDrawValues(false);
        minDataSet.setLineWidth(2f);
        minDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineDataSet meanDataSet = new LineDataSet(meanList, "");
        meanDataSet.setColor(AppManager.getApp().getResources().getColor(R.color.mean_temp_color));
        meanDataSet.setHighLightColor(AppManager.getApp().getResources().getColor(R.color.mean_temp_color));
        meanDataSet.setCircleColors(AppManager.getApp().getResources().getColor(R.color.mean_temp_color));
        meanDataSet.setDrawCircleHole(false);
        meanDataSet.setDrawValues(false);
        meanDataSet.setLineWidth(2f);
        meanDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // Order min, max, mean, matching the other calendar charts.
        LineData lineData = new LineData(minDataSet, maxDataSet, meanDataSet);

        mLineChart.setData(lineData);

        mLineChart.animateX(1000, Easing.EasingOption.Linear);

        // Final redraw once the data and animation are in place.
        mLineChart.invalidate();

    }
}
