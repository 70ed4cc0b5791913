/*
 * Stateless singleton Function that maps an Entity to its entity id; apply casts its argument, so
 * anything other than an Entity raises ClassCastException. Chaining with andThen and compose is
 * delegated to Functions.
 */
package com.a2.prj1990.f.y.engine;

import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

public final class EntityIdMapper implements Function {
    public static final EntityIdMapper INSTANCE = new EntityIdMapper();

    private EntityIdMapper() { }

    @Override
    public Function andThen(Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(Object arg) {
        Entity e = (Entity) arg;
        return e.getEntityId();
    }

    @Override
    public Function compose(Function before) {
        return Functions.compose(this, before);
    }
}
