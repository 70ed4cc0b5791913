/*
 * Static rules that decide a game's outcome from the engine's world: per-team counts of tanks
 * still in play, the single team with the most of them, and whether a team is defeated under the
 * configured defeat condition. getWinner and isDefeated both build on getNumberOfAliveTanks.
 */
package com.a2.prj1990.f.y.engine;

import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.world.World;
import com.a2.prj1990.common.game.world.rules.DefeatCondition;
import com.a2.prj1990.common.game.world.rules.GameSettings;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.f.timer.Counter;

import org.apache.commons.lang3.tuple.Pair;

import java.util.Objects;

public class WinnerRules {
    private WinnerRules() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Counts board tanks that are alive and not destroyed, then adds, for every team,
     * getSpawningTanks minus the spawned counter. Example: 2 live tanks, getSpawningTanks of 5 and
     * a spawned count of 3 give 2 + 2 = 4.
     */
    public static Counter<Team> getNumberOfAliveTanks(GameEngine engine) {
        Objects.requireNonNull(engine, "engine cannot be null");

        World world = engine.getWorld();
        Counter<Team> result = new Counter<>();

        for (Entity entity : world.getEntities()) {
            if (entity.getType() == EntityType.TANK && !entity.isDestroyed() && entity.isAlive()) {
                result.addValue(entity.getTeam(), 1);
            }
        }

        Counter<Team> spawnedCounter = world.getSpawnedCounter();
        for (Team team : Team.values()) {
            int spawned = spawnedCounter.getValue(team);

            result.addValue(team, world.getSpawningTanks(team) - spawned);
        }

        return result;
    }

    public static OptionalValue<Team> getWinner(GameEngine engine) {
        Objects.requireNonNull(engine, "engine cannot be null");

        Counter<Team> tanks = getNumberOfAliveTanks(engine);
        Pair<Team, Integer> winner = null;
        boolean win = false;

        // The winner needs a strictly highest positive count, and a tie at the top clears win.
        // Example: A=3, B=3 gives no winner; A=2, B=3, C=4 gives C, since each larger count
        // replaces the pair and sets win again. When no team is above 0, there is also no winner.
        for (Team team : Team.values()) {
            int aliveTanks = tanks.getValue(team);
            if (aliveTanks > 0) {
                if (winner == null || winner.getRight() < aliveTanks) {
                    winner = Pair.of(team, aliveTanks);
                    win = true;
                } else if (winner.getRight() == aliveTanks) {
                    win = false;
                }
            }
        }

        if (win) {
            return OptionalValue.ofNullable(winner)
                    .map(TeamMapper.INSTANCE);
        } else {
            return OptionalValue.empty();
        }
    }

    public static boolean isDefeated(GameEngine engine, Team team) {
        Objects.requireNonNull(engine, "engine cannot be null");
        Objects.requireNonNull(team, "team cannot be null");

        World world = engine.getWorld();

        int aliveTanks = getNumberOfAliveTanks(engine).getValue(team);
        GameSettings settings = world.getWorldRules();

        Entity staff = world.getStaff(team).orElse(null);

        // A missing staff never counts as destroyed, so under NO_TANKS_OR_STAFF_DESTROYED such a
        // team is defeated only when it has no tanks.
        DefeatCondition defeatCondition = settings.getDefeatConditionOrDefault();
        switch (defeatCondition) {
            case NO_TANKS:
                return aliveTanks == 0;
            case NO_TANKS_OR_STAFF_DESTROYED:
                return aliveTanks == 0 || (staff != null && staff.isDestroyed());
            default:
                throw new IllegalArgumentException("Unsupported defeat condition: " + defeatCondition);
        }
    }
}
