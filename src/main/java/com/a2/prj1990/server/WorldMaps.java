/*
 * Fetches every named world from a provider into one map, reusing the same idGenerator for each
 * world.
 */
package com.a2.prj1990.server;

import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.world.World;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects all worlds of a world provider, keyed by name.
 */
public final class WorldMaps {
    public static Map<String, World> collectWorlds(final WorldProvider worldProvider, final IdGenerator idGenerator) {
        // A LinkedHashMap keeps getWorldNames() order. A repeated name keeps its first position
        // but holds the world fetched last.
        final Map<String, World> result = new LinkedHashMap<>();
        for (final String name : worldProvider.getWorldNames()) {
            result.put(name, worldProvider.getWorld(name, idGenerator));
        }

        return result;
    }
}
