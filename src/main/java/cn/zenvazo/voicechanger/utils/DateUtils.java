package cn.zenvazo.voicechanger.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings of the app: day dates as "yyyy-MM-dd" (VIP expiry, stored video dates), file names
 * from the current time, and play times as "mm:ss".
 */
public class DateUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    /**
     * A VIP expiring this many years ahead or later is a lifetime VIP.
     */
    private static final int LONG_VIP_YEARS = 20;

    /**
     * Milliseconds as "mm:ss", or "H:mm:ss" from one hour on; 3000 gives "00:03".
     */
    public static String generateTime(long time) {
        // Example: 3723000 ms is 3723 s, that is 1 h, 2 min and 3 s, giving "1:02:03". Anything
        // under a second truncates, so 999 gives "00:00".
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device language.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The current time without separators, used for file names, e.g. "20240131235959".
     */
    public static String getCurStr() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * Same instant as getCurStr, to the second, with separators.
     */
    public static String getCurStrWithSeparation() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Today in the device's time zone.
     */
    public static String getTodayStr() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date());
    }

    /**
     * Days from date2 to date1 (positive when date1 is later); only the leading "yyyy-MM-dd" of
     * each string is read.
     */
    public static long compareDates(String date1, String date2) {
        // Both days parse to local midnight. Rounding absorbs a daylight-saving shift: a 23-hour
        // gap gives 0.96, counted as 1. An unparsable string throws IllegalArgumentException.
        return Math.round((parseDay(date1).getTime() - parseDay(date2).getTime()) / (24 * 3600 * 1000.0));
    }

    /**
     * True when the stored date is on another day than today.
     */
    public static boolean isDistanceOfDay(String date) {
        // An unparsable date throws instead of counting as another day.
        return compareDates(getTodayStr(), date) != 0;
    }

    public static boolean isLongVip(String vipExpireDate) {
        // The limit keeps the current time of day while the expiry parses to midnight. So, unless
        // it is exactly midnight now, an expiry on the day 20 years ahead is before the limit and
        // is not lifetime; the day after is.
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, LONG_VIP_YEARS);
        return !parseDay(vipExpireDate).before(limit.getTime());
    }

    private static Date parseDay(String date) {
        try {
            // Parses only the leading day and returns its local midnight.
            return new SimpleDateFormat(DAY_PATTERN, Locale.US).parse(date);
        } catch (ParseException e) {
            // Rethrown unchecked so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}
