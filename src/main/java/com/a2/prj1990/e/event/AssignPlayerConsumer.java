/*
 * Stateless singleton action that copies the player carried by an AssignPlayerToEntityEvent onto
 * an Entity; WorldEventHandler.assignPlayer hands INSTANCE to performOnEntity, which calls accept
 * only after the entity id is found.
 */
package com.a2.prj1990.e.event;

import com.a2.prj1990.f.t.game.AssignPlayerToEntityEvent;
import com.a2.prj1990.common.util.Actions;
import com.a2.prj1990.common.util.EntityAction;
import com.a2.prj1990.format.board.entity.Entity;

public final class AssignPlayerConsumer implements EntityAction {

    public static final AssignPlayerConsumer INSTANCE=new AssignPlayerConsumer();
    
    private AssignPlayerConsumer() {
        super();
    }

    @Override
    public final void accept(Object t, Object u) {
        Entity entity=(Entity)t;
        AssignPlayerToEntityEvent event=(AssignPlayerToEntityEvent)u;
        entity.setPlayer(event.getPlayer());
    }

    @Override
    public EntityAction andThen(EntityAction next) {
        return Actions.chain(this, next);
    }
}
