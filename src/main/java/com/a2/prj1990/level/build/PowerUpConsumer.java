/*
 * Adapts WorldBuilder.addPowerUp to ChainableConsumer: each accepted value is handed to the
 * builder together with the id generator and entity list given at construction, and andThen links
 * consumers through Consumers.chain.
 */
package com.a2.prj1990.level.build;

import com.a2.prj1990.board.EntityList;
import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.format.function.Consumers;
import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;

public final class PowerUpConsumer implements ChainableConsumer {
    public final WorldBuilder builder;
    public final IdGenerator idGenerator;
    public final EntityList entities;

    public PowerUpConsumer(WorldBuilder builder, IdGenerator idGenerator, EntityList entities) {
        this.builder = builder;
        this.idGenerator = idGenerator;
        this.entities = entities;
    }

    @Override
    public final void accept(Object value) {
        // A value that is not a PlacedBlock fails here with ClassCastException.
        builder.addPowerUp(idGenerator, entities, ((PlacedBlock) value));
    }

    @Override
    public ChainableConsumer andThen(ChainableConsumer consumer) {
        return Consumers.chain(this, consumer);
    }
}
