/*
 * Static helpers: printError ignores null, and checkNonNegative throws IllegalArgumentException
 * naming the argument, for example "size cannot be negative but was: -1".
 */
package com.lorretec;

/**
 * Error logging and argument checks.
 */
public final class CoreUtils {
    public static void printError(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }
}
