package com.a2.prj1990.client.widget.function;

/**
 * A function that accepts a String and returns a boolean.
 */
public interface StringPredicate {
    /**
     * Test this predicate against a string
     *
     * @param str The string to test
     * @return Whether or not that string matches this predicate
     */
    boolean test(final String str);
}
