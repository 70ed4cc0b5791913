package b.b.a.c;

final class b_2 {

    /**
     * Checks if the given value is greater than or equal to 0. Throws an {@link IllegalArgumentException} if it is
     * not.
     *
     * @param name The name of the parameter.
     * @param v    The value to compare.
     *
     * @return The given value.
     */
    static int a(String name, int v) {
        // Zero passes here but not in b: a("n", 0) returns 0, while b("n", 0) throws "n (0) must
        // be > 0".
        if (v < 0) throw new IllegalArgumentException(name + " (" + v + ") must be >= 0");
        // Returning the value lets the check be used inline in an assignment.
        return v;
    }

    /**
     * Checks if the given value is greater than 0. Throws an {@link IllegalArgumentException} if it is not.
     *
     * @param name The name of the parameter.
     * @param v    The value to compare.
     *
     * @return The given value.
     */
    static int b(String name, int v) {
        if (v <= 0) throw new IllegalArgumentException(name + " (" + v + ") must be > 0");
        return v;
    }

    /**
     * Ensures that {@code expression} is true, throwing an {@link ArithmeticException} if not.
     */
    static void c(boolean expression) {
        if (!expression) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }
}
