package com.drameria.common.utils;

import com.drameria.common.R;
import com.drameria.common.manager.AppManager;

import java.util.Calendar;

/**
 * Calendar fields of a time, as the charts use them.
 */
public class CalendarUtil {

    /**
     * Minutes shown by a time chart when no other span is given.
     */
    public static final int DEFAULT_SPAN_MINUTES = 60;

    private CalendarUtil() {
    }

    private static Calendar calendarOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * 0 to 23.
     */
    public static int getHourOfDay(long millis) {
        return calendarOf(millis).get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 1 for Monday up to 7 for Sunday.
     */
    public static int getDayOfWeek(long millis) {
        int day = calendarOf(millis).get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /**
     * 1 to 31.
     */
    public static int getDayOfMonth(long millis) {
        return calendarOf(millis).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 1 for January up to 12.
     */
    public static int getMonth(long millis) {
        return calendarOf(millis).get(Calendar.MONTH) + 1;
    }

    /**
     * Number of days in the current month.
     */
    public static int getDaysOfMonth() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Name of a day numbered as getDayOfWeek numbers it (1 Monday to 7 Sunday); "" outside 1..7.
     */
    public static String getWeekDayName(int dayOfWeek) {
        String[] names = AppManager.getContext().getResources().getStringArray(R.array.common_week_days);
        return dayOfWeek >= 1 && dayOfWeek <= names.length ? names[dayOfWeek - 1] : "";
    }

    /**
     * The end of the default chart span starting now, see DateUtils.getSpan.
     */
    public static long getDefaultSpan() {
        return DateUtils.getSpan(DEFAULT_SPAN_MINUTES);
    }
}
