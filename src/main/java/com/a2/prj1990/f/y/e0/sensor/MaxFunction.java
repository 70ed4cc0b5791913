/*
 * Wraps Math.max on ints as a Kotlin Function2 reference object, so callers that take a generic
 * two-argument function can use the single shared INSTANCE. The generic invoke converts both
 * arguments from Number to int and delegates to the typed overload.
 */
package com.a2.prj1990.f.y.e0.sensor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.math.MathKt;

// Function reference to max(Int, Int)
final class MaxFunction extends FunctionReferenceImpl implements Function2 {
    public static final MaxFunction INSTANCE = new MaxFunction();

    MaxFunction() {
        super(2, MathKt.class, "max", "max(II)I", 1);
    }

    public final Integer invoke(int first, int second) {
        return Math.max(first, second);
    }

    @Override
    public Object invoke(Object first, Object second) {
        return this.invoke(((Number) first).intValue(), ((Number) second).intValue());
    }
}
