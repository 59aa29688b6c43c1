package com.drameria.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing.
 */
public class DateUtils {

    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * Formats as yyyy-MM-dd, e.g. a birthday.
     */
    public static String format(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(date);
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Parses a server date, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd". Returns null for anything else.
     */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        String pattern = date.length() > DATE_PATTERN.length() ? DATE_TIME_PATTERN : DATE_PATTERN;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The end of a span that starts now: the current time plus the given minutes, in
     * milliseconds.
     */
    public static long getSpan(int minutes) {
        return System.currentTimeMillis() + minutes * 60L * 1000L;
    }
}
