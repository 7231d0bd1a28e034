/*
 * Holds static string checks; isEmpty treats null and zero length alike, so " " counts as not
 * empty.
 */
package com.bea.workshop.common.util;

/**
 * String helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @return true for <code>null</code> and the empty string
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
