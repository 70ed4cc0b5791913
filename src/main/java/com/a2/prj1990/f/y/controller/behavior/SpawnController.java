/*
 * Spawns AI tanks for each team that has spawners, pacing them with a per-team timer and capping
 * both the total spawned and the number alive. Each update first flushes events queued by the
 * previous update, drops ids of tanks that are gone or dead, and advances the timers. Then, per
 * team, it may create one tank at the next spawner in round-robin order, record its id, bump the
 * world's spawned counter, queue a SpawnedTanksEvent, add the entity to the engine and bind a new
 * AiTank to it. The maps carry state between update calls.
 */
package com.a2.prj1990.f.y.controller.behavior;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.PlayerType;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.f.t.game.SpawnedTanksEvent;
import com.a2.prj1990.board.EntityList;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.ai.controller.AiTank;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.TankType;
import com.a2.prj1990.world.World;
import com.a2.prj1990.f.timer.Counter;
import com.badlogic.gdx.math.o;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SpawnController extends AbstractEngineController {

    /**
     * Time a team must accumulate, in the units of delta, between spawn attempts; timers stop at
     * this value rather than growing past it.
     */
    private static final float SPAWN_DELAY = 1.5f;


    /**
     * Per-team time accumulated since the last passing spawn check; a missing entry counts as 0.
     */
    private final Map<Team, Float> teamToSpawnDelays = new EnumMap<>(Team.class);
    /**
     * Per-team index of the spawner to use next, wrapped by the size of that team's spawner list.
     */
    private final Map<Team, Integer> teamToNextSpawnerId = new EnumMap<>(Team.class);
    /**
     * Entity ids of this controller's tanks per team that were present and alive at the last sync;
     * its size limits how many may be alive at once.
     */
    private final ListMultimap<Team, Integer> teamToSpawnedTankIds = ArrayListMultimap.create();
    /**
     * Events created during one update, handed to the event list at the start of the next update.
     */
    private final List<SpawnedTanksEvent> postponedEvents = new ArrayList<>();


    public SpawnController(GameEngine engine) {
        super(engine);
    }


    private void addPostponedEvents(EventList events) {
        if (!postponedEvents.isEmpty()) {
            for (SpawnedTanksEvent event : postponedEvents) {
                events.add(event);
            }
            // Cleared after copying so each event is added exactly once.
            postponedEvents.clear();
        }
    }

    private boolean checkSpawnDelay(Team team) {
        Float delay = teamToSpawnDelays.get(team);
        if (delay == null) {
            delay = 0f;
        }
        // Example: with delta 1.0, after two updates the stored delay is capped at 1.5 and this
        // returns true; with no entry yet it returns false.
        return delay >= SPAWN_DELAY;
    }

    private Entity createAiTank(o spawner, Team team, int id) {
        IdGenerator idGenerator = getEngine().getIdGenerator();
        // Two ids are drawn from the generator per tank, the entity id first and then the player
        // id.
        int entityId = idGenerator.nextId();
        int playerId = idGenerator.nextId();
        Entity entity = new Entity(EntityType.TANK, TankType.AI_SMALL.getCode(), entityId,
                spawner.i, spawner.j, 0f);
        entity.setSpawning(true);
        entity.setRemoveWhenDestroyed(true);
        Player player = new Player();
        player.setId(playerId);
        // The username is the team's spawned count before this tank, as a decimal string, e.g. "3"
        // for the fourth tank.
        player.setUsername(String.valueOf(id));
        player.setTeam(team);
        player.setJoinTeamTime(System.currentTimeMillis());
        player.setDesiredTeam(team);
        player.setType(PlayerType.AI);
        player.setColor(TeamColor.getRandomColor());
        entity.setPlayer(player);
        return entity;
    }


    private int nextSpawnerId(Team team) {
        Integer next = teamToNextSpawnerId.get(team);
        if (next == null) {
            next = 0;
        }
        // Returns the stored index and stores the following one modulo the spawner count; with
        // three spawners successive calls yield 0, 1, 2, 0. An empty spawner list resets the
        // stored index to 0.
        int spawnerId = next;
        next++;
        List<o> spawners = getWorld().getSpawners(team);
        if (!spawners.isEmpty()) {
            next = next % spawners.size();
        } else {
            next = 0;
        }
        teamToNextSpawnerId.put(team, next);
        return spawnerId;
    }


    private void synchronizeSpawnedTanks() {
        // Matching entries are gathered first and removed afterwards, since removing from the
        // multimap while iterating its entries view would throw ConcurrentModificationException.
        List<Map.Entry<Team, Integer>> removed = new ArrayList<>();
        EntityList entities = getWorld().getEntities();
        for (Map.Entry<Team, Integer> entry : teamToSpawnedTankIds.entries()) {
            Entity tank = entities.getById(entry.getValue()).orElse(null);
            // A tank missing from the world's entity list and one still listed but not alive are
            // both treated as gone, freeing a slot for its team.
            if (tank == null || !tank.isAlive()) {
                removed.add(entry);
            }
        }
        for (Map.Entry<Team, Integer> entry : removed) {
            teamToSpawnedTankIds.remove(entry.getKey(), entry.getValue());
        }
    }

    private void updateSpawnDelays(float delta) {
        // Covers every Team value, not only teams with spawners. Example: delay 1.2 plus delta 0.5
        // gives 1.7, stored as 1.5, where it stays until update resets it.
        for (Team team : Team.values()) {
            Float delay = teamToSpawnDelays.get(team);
            if (delay == null) {
                delay = 0f;
            }
            if (delay < SPAWN_DELAY) {
                delay += delta;
                if (delay >= SPAWN_DELAY) {
                    delay = SPAWN_DELAY;
                }
                teamToSpawnDelays.put(team, delay);
            }
        }
    }



    @Override
    public void update(float delta, EventList events) {
        // Flushing first means an event queued later in this call reaches events only on the next
        // call.
        addPostponedEvents(events);
        // Pruning before the limit check lets a tank that died since the last update free its slot
        // in this one.
        synchronizeSpawnedTanks();
        updateSpawnDelays(delta);
        World world = getWorld();
        Counter<Team> counter = world.getSpawnedCounter();
        for (Team team : Team.values()) {
            List<o> spawners = world.getSpawners(team);
            if (!spawners.isEmpty()) {
                int spawnedCount = counter.getValue(team);
                // Apply the spawn delay limitation only while the team
                // is below its spawn limits
                if (spawnedCount < 20
                        && teamToSpawnedTankIds.get(team).size() < spawners.size() + 1) {
                    if (checkSpawnDelay(team)) {
                        // The timer restarts even when the world's spawning quota below blocks the
                        // spawn, so each passing check costs a full delay.
                        teamToSpawnDelays.put(team, 0f);
                        if (spawnedCount < world.getSpawningTanks(team)) {
                            int spawnerId = nextSpawnerId(team);
                            Entity entity = createAiTank(
                                    spawners.get(spawnerId), team, spawnedCount);
                            AiTank controller = new AiTank(false);
                            teamToSpawnedTankIds.put(team, entity.getEntityId());
                            // The counter is incremented before the event reads it, so the event
                            // carries the new total, e.g. 4 after the fourth tank.
                            counter.addValue(team);
                            SpawnedTanksEvent event = new SpawnedTanksEvent();
                            event.setTeam(team);
                            event.setCounter(counter.getValue(team));
                            postponedEvents.add(event);
                            // The entity is added to the engine before the controller is bound to
                            // its id.
                            getEngine().addEntity(entity);
                            getEngine().bind(entity.getEntityId(), controller);
                        }
                    }
                }
            }
        }
    }

}
