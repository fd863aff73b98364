package com.cyterex.employer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" to milliseconds; text that does not parse gives 0.
     */
    public static long getStrToLong(String time) {
        try {
            // A new format per call, as SimpleDateFormat is not thread-safe; a null time throws
            // instead of giving 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Relative label for a past time: 刚刚 under a minute, then N分钟前, N小时前 and N天前 up to a
     * week, and the date after that. A time in the future counts as 刚刚.
     */
    public static String getTimeFormatText(long time) {
        // Example: 3 h 59 min ago gives 3小时前; the divisions round down.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
