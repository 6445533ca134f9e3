package com.bramevia.tea.utils;

import java.security.MessageDigest;

/**
 * MD5 digests as text, used for the passwords sent to the server.
 */
public class Md5Utils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Encodes source in the given charset and returns its MD5 digest as 32 lowercase hex digits,
     * e.g. "123456" gives "e10adc3949ba59abbe56e057f20f883e". An unknown charset gives null.
     */
    public static String encryptToHexString(String source, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(charset));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(HEX_DIGITS[(b >> 4) & 0x0f]).append(HEX_DIGITS[b & 0x0f]);
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
