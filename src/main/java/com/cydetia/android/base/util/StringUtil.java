/*
 * Null-safe string tests: isEmpty treats null and "" alike, and isNotBlank also counts a string of
 * only whitespace as blank.
 */
package com.cydetia.android.base.util;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }
}
