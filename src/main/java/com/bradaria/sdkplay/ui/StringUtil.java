/*
 * Tells whether text is null or whitespace only, e.g. "  ".
 */
package com.bradaria.sdkplay.ui;

public final class StringUtil {
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
