// Stand-in for the Ym reader/ad SDK (com.fenneLin, not served): empty-text checks.
package com.fenneLin.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
