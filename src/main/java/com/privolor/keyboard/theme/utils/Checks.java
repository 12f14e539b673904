package com.privolor.keyboard.theme.utils;

public class Checks {
    /**
     * Throws a RuntimeException with the given message when condition is false; otherwise does
     * nothing.
     */
    public static void check(boolean condition, String errorMessage) {
        if (!condition) {
            throw new RuntimeException(errorMessage);
        }
    }
}
