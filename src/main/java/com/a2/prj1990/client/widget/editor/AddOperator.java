/*
 * Singleton Combiner that sums two Float values; BlockEditor.pinch chooses it for additive zoom
 * steps, and andThen appends a Function through CombinerUtil.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.util.functional.Combiner;
import com.a2.prj1990.util.functional.CombinerUtil;
import com.a2.prj1990.format.function.Function;

import java.util.function.BiFunction;

public final class AddOperator implements Combiner {
    public static final AddOperator ADD = new AddOperator();

    @Override
    public BiFunction andThen(Function after) {
        return CombinerUtil.andThen(this, after);
    }

    private AddOperator() {
        super();
    }

    @Override
    public final Object apply(Object a, Object b) {
        // Non-Float or null arguments throw when cast or unboxed.
        return (Float) a + (Float) b;
    }
}
