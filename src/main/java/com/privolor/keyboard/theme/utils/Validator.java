/*
 * Throws a RuntimeException carrying the message whenever the given condition is false; otherwise
 * does nothing.
 */
package com.privolor.keyboard.theme.utils;

public class Validator {
    public static void check(boolean condition, String errorMessage) {
        if (!condition) {
            throw new RuntimeException(errorMessage);
        }
    }
}
