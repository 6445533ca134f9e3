package com.bramevia.tea.utils;

import java.util.regex.Pattern;

/**
 * Checks on text that forms and requests use.
 */
public class StringUtils {

    /**
     * Eleven digits starting with 1 and a second digit from 3 to 9, as mainland mobile numbers
     * are written.
     */
    private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for null and for "". Whitespace is not trimmed, so " " is not empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isMobilePhone(String phone) {
        return MOBILE_PHONE.matcher(phone).matches();
    }
}
