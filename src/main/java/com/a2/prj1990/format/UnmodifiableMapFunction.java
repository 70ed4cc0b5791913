/*
 * Raw-typed function that wraps a Map in a read-only view; GameResult.getUnits applies it so
 * callers cannot alter the stored unit map, though the view still tracks later changes to it.
 */
package com.a2.prj1990.format;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

import java.util.Collections;
import java.util.Map;

/**
 * A function which makes a map unmodifiable.
 */
public final class UnmodifiableMapFunction implements Function {

    /**
     * The singleton instance.
     */
    public static final UnmodifiableMapFunction INSTANCE = new UnmodifiableMapFunction();

    private UnmodifiableMapFunction() {
    }

    @Override
    public Function andThen(Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(Object input) {
        // Mutating calls on the returned view throw UnsupportedOperationException.
        return Collections.unmodifiableMap((Map) input);
    }

    @Override
    public Function compose(Function before) {
        return Functions.compose(this, before);
    }
}
