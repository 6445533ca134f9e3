package com.bramevia.tea.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Timestamps turned into date text, and exact sums of prices.
 */
public class DateNumberUtils {

    /**
     * Exact decimal sum of two prices, e.g. 0.1 and 0.2 give "0.3" rather than
     * "0.30000000000000004". The text parses back with Double.parseDouble.
     */
    public static String add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).toString();
    }

    /**
     * Exact decimal difference v1 - v2, e.g. 0.3 and 0.1 give "0.2".
     */
    public static String sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).toString();
    }

    /**
     * A timestamp in seconds as "yyyy-MM-dd HH:mm:ss" in the default time zone.
     */
    public static String getTime(Long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
    }

    /**
     * A timestamp in seconds as "yyyy-MM-dd".
     */
    public static String getYYMMDD(Long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000L));
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String yyyyMMddHHmmss(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String yyyyMMddHHmm(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
