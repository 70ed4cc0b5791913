package com.a2.prj1990.client.widget.function;

/**
 * Utility functions for interacting with string functions
 */
public final class Functions {
    /**
     * Gets the identity function
     *
     * @return The identity function
     */
    public static StringFunction<String> identity() {
        // Return the singleton instance
        return IdentityFunction.INSTANCE;
    }
}
