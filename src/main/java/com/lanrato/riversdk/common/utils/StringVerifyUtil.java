/*
 * Null-safe emptiness tests: null and the zero-length string count as empty, but a string of
 * spaces does not.
 */
package com.lanrato.riversdk.common.utils;

public class StringVerifyUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
