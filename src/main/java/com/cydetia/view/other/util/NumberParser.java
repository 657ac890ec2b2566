/*
 * Parses trimmed text as an int, so " 42 " gives 42, while null, "4.2" or a number beyond int
 * range give defValue.
 */
package com.cydetia.view.other.util;

public class NumberParser {

    /**
     * The whole number in text, or defValue when text holds none.
     */
    public static int parseString(String text, int defValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }
}
