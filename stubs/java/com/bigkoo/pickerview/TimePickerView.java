// Stand-in for Android-PickerView 2.x (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker with year, month and day wheels (NumberPickers). The years run over the range
 * set by setRange; submit reports the chosen day (with the time of day of the last setTime)
 * to the OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final Calendar calendar = Calendar.getInstance();
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        yearPicker = new NumberPicker(context);
        monthPicker = new NumberPicker(context);
        dayPicker = new NumberPicker(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        contentContainer.addView(yearPicker, lp);
        contentContainer.addView(monthPicker, new LinearLayout.LayoutParams(lp));
        contentContainer.addView(dayPicker, new LinearLayout.LayoutParams(lp));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(fixDays);
        monthPicker.setOnValueChangedListener(fixDays);
        int year = calendar.get(Calendar.YEAR);
        setRange(year - 100, year + 100);
        setTime(calendar.getTime());
    }

    /** Years shown on the year wheel, both ends included. */
    public void setRange(int startYear, int endYear) {
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        updateDayRange();
    }

    /** Moves the wheels to date (a null date means now). */
    public void setTime(Date date) {
        calendar.setTime(date == null ? new Date() : date);
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDayRange();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setCyclic(boolean cyclic) {
        yearPicker.setWrapSelectorWheel(cyclic);
        monthPicker.setWrapSelectorWheel(cyclic);
        dayPicker.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener != null) {
            Calendar c = (Calendar) calendar.clone();
            c.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
            timeSelectListener.onTimeSelect(c.getTime());
        }
    }
}
