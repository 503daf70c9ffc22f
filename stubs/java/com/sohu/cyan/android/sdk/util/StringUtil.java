// Stand-in for the comment service SDK's string helper.
package com.sohu.cyan.android.sdk.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
