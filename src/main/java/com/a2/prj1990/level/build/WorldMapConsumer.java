/*
 * Adapts the static WorldBuilder.collectTeamPosition to ChainableConsumer, passing each accepted
 * value along with the multimap and map given at construction; andThen links consumers through
 * Consumers.chain.
 */
package com.a2.prj1990.level.build;

import com.google.common.collect.ListMultimap;

import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.format.function.Consumers;
import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;

import java.util.Map;

public final class WorldMapConsumer implements ChainableConsumer {
    public final ListMultimap builder;
    public final Map map;

    public WorldMapConsumer(ListMultimap builder, Map map) {
        this.builder = builder;
        this.map = map;
    }

    @Override
    public final void accept(Object value) {
        // A value that is not a PlacedBlock throws ClassCastException here.
        WorldBuilder.collectTeamPosition(builder, map, ((PlacedBlock) value));
    }

    @Override
    public ChainableConsumer andThen(ChainableConsumer consumer) {
        return Consumers.chain(this, consumer);
    }
}
