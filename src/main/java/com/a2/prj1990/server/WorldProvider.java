package com.a2.prj1990.server;

import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.world.World;

import java.util.List;
import java.util.Map;

/**
 * Source of named worlds. Callers pass in the IdGenerator, so one generator can serve every world
 * loaded.
 */
public interface WorldProvider {
    /**
     * @return The names of all worlds.
     */
    List<String> getWorldNames();

    /**
     * Retrieve the world by the specified name.
     * @param name The name of the world.
     * @param idGenerator IdGenerator to be used
     * @return The world by the specified name
     */
    World getWorld(final String name, final IdGenerator idGenerator);

    /**
     * @return All worlds
     */
    Map<String, World> getWorlds(final IdGenerator idGenerator);
}
