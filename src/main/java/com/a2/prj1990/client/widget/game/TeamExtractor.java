/*
 * Returns an entity's team typed as a plain Object. It keeps no state, so a single shared instance
 * is exposed.
 */
package com.a2.prj1990.client.widget.game;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.board.entity.Entity;

public final class TeamExtractor implements Function<Entity, Object> {

    public static final TeamExtractor INSTANCE = new TeamExtractor();

    private TeamExtractor() {
    }

    @Override
    public Object apply(Entity entity) {
        return entity.getTeam();
    }
}
