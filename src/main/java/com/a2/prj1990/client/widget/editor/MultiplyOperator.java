/*
 * Singleton Combiner that multiplies two Float values; BlockEditor.pinch chooses it on
 * touch-distance updates, scaling zoom by the given factor.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.util.functional.Combiner;
import com.a2.prj1990.util.functional.CombinerUtil;
import com.a2.prj1990.format.function.Function;

import java.util.function.BiFunction;

public final class MultiplyOperator implements Combiner {
    public static final MultiplyOperator MULTIPLY = new MultiplyOperator();

    @Override
    public BiFunction andThen(Function after) {
        return CombinerUtil.andThen(this, after);
    }

    private MultiplyOperator() {
        super();
    }

    @Override
    public final Object apply(Object a, Object b) {
        // Example: zoom 0.5 and factor 1.2 give 0.6, before clampZoom bounds it.
        return (Float) a * (Float) b;
    }
}
