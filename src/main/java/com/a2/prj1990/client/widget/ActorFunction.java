/*
 * Stateless singleton Function that casts its argument to e_2 and returns that object's b1()
 * result; andThen and compose hand chaining to Functions, so it composes with other Function
 * values.
 */
package com.a2.prj1990.client.widget;

import b.a.a.v.a.e_2;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

public final class ActorFunction implements Function {
    public static final ActorFunction INSTANCE = new ActorFunction();

    private ActorFunction() {}

    @Override
    public Function andThen(final Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(final Object actor) {
        return ((e_2) actor).b1();
    }

    @Override
    public Function compose(final Function before) {
        return Functions.compose(this, before);
    }
}
