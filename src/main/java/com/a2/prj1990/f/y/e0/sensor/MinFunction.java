/*
 * Mirrors MaxFunction with Math.min: a single shared Kotlin Function2 reference whose generic
 * invoke converts both Number arguments to int and delegates to the typed overload, which returns
 * a boxed Integer.
 */
package com.a2.prj1990.f.y.e0.sensor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.math.MathKt;

// Function reference to min(Int, Int)
final class MinFunction extends FunctionReferenceImpl implements Function2 {
    public static final MinFunction INSTANCE;

    static {
        // Creating the instance in a static initializer means it exists once the class loads,
        // before any caller reads INSTANCE.
        INSTANCE = new MinFunction();
    }

    MinFunction() {
        super(2, MathKt.class, "min", "min(II)I", 1);
    }

    public final Integer invoke(int first, int second) {
        return Math.min(first, second);
    }

    @Override
    public Object invoke(Object first, Object second) {
        return this.invoke(((Number) first).intValue(), ((Number) second).intValue());
    }
}
