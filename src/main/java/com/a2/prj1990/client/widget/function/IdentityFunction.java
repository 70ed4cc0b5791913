package com.a2.prj1990.client.widget.function;

/**
 * This type represents the identity function.
 */
public final class IdentityFunction implements StringFunction<String> {
    /**
     * The sole instance of the IdentityFunction.
     */
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    /**
     * Private so INSTANCE stays the only instance.
     */
    private IdentityFunction() {
        // Empty
    }

    @Override
    public final String convert(final String str) {
        // Returns the input unchanged; null in gives null out.
        return str;
    }
}
