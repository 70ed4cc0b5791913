/*
 * Raw-typed function that wraps a List in a read-only view; GameResult and ViewState apply it to
 * their stored lists so getters hand out views that reject writes while still reflecting the
 * backing list.
 */
package com.a2.prj1990.format;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

import java.util.Collections;
import java.util.List;

/**
 * Wraps a list in an unmodifiable view.
 *
 */
public final class UnmodifiableListFunction implements Function {

    /**
     * The singleton instance.
     */
    public static final UnmodifiableListFunction INSTANCE = new UnmodifiableListFunction();

    private UnmodifiableListFunction() {
    }

    @Override
    public Function andThen(Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(Object input) {
        // Input that is not a List throws ClassCastException.
        return Collections.unmodifiableList((List) input);
    }

    @Override
    public Function compose(Function before) {
        return Functions.compose(this, before);
    }
}
