/*
 * On each update, adds any active team that WinnerRules reports as defeated to the world's
 * defeated set, skipping teams already there so none is added twice; delta and events are not
 * used.
 */
package com.a2.prj1990.f.y.controller.behavior;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.f.y.engine.WinnerRules;
import com.a2.prj1990.world.World;

public class DefeatedTeamChecker extends AbstractEngineController {

    public DefeatedTeamChecker(GameEngine engine) {
        super(engine);
    }

    @Override
    public void update(float delta, EventList events) {
        World world = getWorld();
        for (Team team : Team.ACTIVE_TEAMS) {
            if (!world.getDefeatedTeams().contains(team)
                    && WinnerRules.isDefeated(getEngine(), team)) {
                world.addDefeatedTeam(team);
            }
        }
    }

}
