/*
 * Validates int arguments: requireNonNegative returns the value unchanged, or throws
 * IllegalArgumentException naming the argument when it is negative.
 */
package com.tencent.foundation.connection.apache;

public class ArgCheck {
    public static int requireNonNegative(int value, String name) {
            if (value < 0) {
                throw new IllegalArgumentException(name + " may not be negative");
            }
            return value;
        }
}
