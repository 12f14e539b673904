package com.privolor.keyboard.theme.utils;

public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * True for null or a string of white space only.
     */
    public static boolean isBlank(String s) {
        // trim removes only characters up to U+0020, so other Unicode spaces count as content.
        return s == null || s.trim().isEmpty();
    }
}
