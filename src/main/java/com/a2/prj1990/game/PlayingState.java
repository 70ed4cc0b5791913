/*
 * Runs a live match. start() loads the world by id, builds the AI quota and game engine, binds
 * staff behaviors, spawns a tank for each registered player up to the available spawn points,
 * sends player records and the world, and steps the engine once. update() steps the engine every
 * tick and forwards the buffered events. In phase 0 it checks whether at most one active team is
 * left and, if so, moves to phase 1. In phase 1 it waits just over 3 seconds, then builds a
 * GameResult, saves player states and installs a ReadyState. Human-tank controllers in
 * tanksByPlayer gate input in allows() and rejoining in handleResume().
 */
package com.a2.prj1990.game;

import com.a2.prj1990.ai.behavior.InvulnerabilityWallBehavior;
import com.a2.prj1990.ai.controller.AiTank;
import com.a2.prj1990.ai.controller.MovableTank;
import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.TankType;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.f.t.error.ErrorCode;
import com.a2.prj1990.f.t.error.ErrorEvent;
import com.a2.prj1990.f.t.game.GameScreenEvent;
import com.a2.prj1990.f.t.game.GameStartEvent;
import com.a2.prj1990.f.t.game.PlayerEvent;
import com.a2.prj1990.f.t.game.WorldEvent;
import com.a2.prj1990.f.y.engine.EngineConfig;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.f.y.engine.WinnerRules;
import com.a2.prj1990.format.GameResult;
import com.a2.prj1990.format.GameState;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.PlayerType;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.g.connection.PlayerConnection;
import com.a2.prj1990.g.session.PlayerSession;
import com.a2.prj1990.g.session2.AbstractGameHandler;
import com.a2.prj1990.g.session2.ReadyState;
import com.a2.prj1990.server.EntityController;
import com.a2.prj1990.server.GameServer;
import com.a2.prj1990.server.ParticipantOptions;
import com.a2.prj1990.server.PlayerRegistry;
import com.a2.prj1990.server.messaging.Messenger;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitState;
import com.a2.prj1990.world.World;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.o;
import com.google.common.collect.ArrayListMultimap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PlayingState extends AbstractGameHandler {
    private static final Logger LOG = LogManager.getLogger(PlayingState.class);
    /**
     * Null until start() loads it; every method that reads it depends on start() having run.
     */
    private World world;
    private AiQuota aiQuota;
    private final String worldId;
    private final boolean visualizationEnabled;
    /**
     * Event buffer reused on every step; updateWorld clears it after sending, so each batch goes
     * out once.
     */
    private final EventList events;
    /**
     * Controllers for human tanks only; filled in spawnHumanTank and looked up by authenticated id
     * in allows and handleResume.
     */
    private final Map<Integer, EntityController> tanksByPlayer;
    private GameEngine simulation;
    /**
     * 0 while the match is in play, 1 once at most one active team remains; it never goes back to
     * 0.
     */
    private int phase;
    /**
     * Accumulates dt only in phase 1, to delay the switch to ReadyState.
     */
    private float phaseTimer;
    private GameActionNotifier actionNotifier;

    /**
     * The world, engine and notifier are only created in start().
     */
    public PlayingState(GameServer server, String worldId) {
        super(server);
        Objects.requireNonNull(worldId, "worldId cannot be null");
        this.worldId = worldId;
        // Read once at construction with a default of false, then passed to EngineConfig in
        // start().
        this.visualizationEnabled = server.getSettings().getBoolean("com.a2.prj1990.common.enableVisualizationEvents", false);
        this.events = new EventList();
        this.tanksByPlayer = new HashMap<>();
        this.phase = 0;
        this.phaseTimer = 0;
    }

    /**
     * Builds one UnitState per player that still has an entity in the world. It copies score,
     * power-ups and destroyed entities, and counts the player as dead if the entity is not alive
     * or is destroyed.
     */
    private Map<Integer, UnitState> collectUnitStates() {
        Map<Integer, UnitState> unitStates = new HashMap<>();

        PlayerRegistry playerRegistry = getServer().getWorld();
        for (Player entityPlayer : playerRegistry.getAllPlayers()) {
            int playerId = entityPlayer.getId();
            Entity entity = world.getEntities()
                    .getById(entityPlayer.getId())
                    .orElse(null);

            // If the entity is gone, don't track anything
            if (entity == null) {
                continue;
            }

            UnitState unit = new UnitState();
            unit.setPlayerId(playerId);
            unit.setScore(entity.getScore());
            unit.setDead(!entity.isAlive() || entity.isDestroyed());
            unit.setConsumedPowerUps(entity.getConsumedPowerUps());
            unit.setDestroyedEntities(entity.getDestroyedEntities());
            unitStates.put(playerId, unit);
        }

        return unitStates;
    }

    /**
     * Attaches a Player to each collected unit. Connected players come from the registry;
     * disconnected ones come from their stored session and are marked ready so they cannot block
     * ReadyState. Units with neither are logged and left out.
     */
    private Map<Integer, IntegralUnit<UnitState>> createUnitMap() {
        Map<Integer, UnitState> units = collectUnitStates();
        PlayerRegistry players = getServer().getWorld();
        Map<Integer, IntegralUnit<UnitState>> unitAssoc = new HashMap<>(units.size());

        // Find all players because they may have disconnected
        for (Map.Entry<Integer, UnitState> entry : units.entrySet()) {
            Integer playerId = entry.getKey();
            UnitState unitState = entry.getValue();
            Player player = players.getPlayer(playerId).orElse(null);
            if (player == null) {
                // The player may have disconnected
                PlayerSession session = players.getById(playerId).orElse(null);
                if (session != null) {
                    // Disconnected players are marked as ready
                    unitState.setReady(true);
                    player = session.getPlayer();
                } else {
                    // Player doesn't exist in either map
                    LOG.warn("Unable to find the player with '{}' in both maps (connected and disconnected)", playerId);
                    continue;
                }
            }
            unitAssoc.put(playerId, IntegralUnit.createIntegralUnit(player, unitState));
        }

        return unitAssoc;
    }

    private void sendBeginMessage(PlayerConnection participant) {
        participant.send(new GameStartEvent());
    }

    private void sendWorldMessage(PlayerConnection participant) {
        WorldEvent worldEvent = new WorldEvent();
        worldEvent.setWorld(world);
        participant.send(worldEvent);
    }

    /**
     * Only authenticated connections get the world, and each gets it before the start event.
     */
    private void sendWorldToAll() {
        // Send the world
        for (PlayerConnection participant : getServer().getParticipants()) {
            if (participant.isAuthenticated()) {
                sendWorldMessage(participant);
                sendBeginMessage(participant);
            }
        }
    }

    /**
     * Picks the AI tank type through a chain of MathUtils.p checks, where a later branch is
     * reached only when the earlier checks fail.
     */
    private void spawnAiTank(Player player, o pos) {
        // Give an AI user different tanks
        TankType aiTankType;
        if (MathUtils.p(0.75f)) {
            aiTankType = TankType.AI_SMALL;
        } else if (MathUtils.p(0.6f)) {
            aiTankType = TankType.AI_FAST;
        } else {
            aiTankType = TankType.AI_SUPER_HEAVY;
        }

        // The v2 brain goes to AI players while their team's share of maxNumberOfAiV2Players lasts
        boolean favored = aiQuota.consumeQuota(player.getTeam());

        Entity entity = new Entity(EntityType.TANK, aiTankType.getCode(),
                player.getId(), pos.i, pos.j, 90);
        entity.setTeam(player.getTeam());
        entity.setPlayer(player);
        entity.setSpawning(true);
        // Spawns invulnerable, and the AiTank's invulnerability time is set to 2.0.
        entity.setInvulnerability(true);

        MovableTank movable = new AiTank(favored);
        movable.setTimeInvulnerability(2.0f);

        simulation.addEntity(entity);
        // AI brains are bound by entity id.
        simulation.bind(entity.getEntityId(), movable);
    }

    private void spawnHumanTank(Player player, o pos) {
        TankType playerTankType = TankType.SMALL;

        Entity entity = new Entity(EntityType.TANK, playerTankType.getCode(),
                player.getId(), pos.i, pos.j, 90);
        entity.setTeam(player.getTeam());
        entity.setPlayer(player);
        entity.setSpawning(true);
        entity.setInvulnerability(true);

        // A GameState saved by PlayerStateSaver at the end of the previous match overrides the
        // default SMALL type and sets floating; without one the tank stays SMALL.
        GameState gameState = player.getGameState().orElse(null);
        if (gameState != null) {
            entity.setSubType(gameState.getTankType());
            entity.setFloating(gameState.isFloating());
        }

        EntityController humanPlayerIntent = new EntityController();
        humanPlayerIntent.getEntityBinding().setTimeInvulnerability(2.0f);
        tanksByPlayer.put(entity.getEntityId(), humanPlayerIntent);

        simulation.addEntity(entity);
        // Human controllers are bound by player id, whereas AI brains are bound by entity id.
        simulation.bind(player.getId(), humanPlayerIntent);
    }

    private void spawnTank(Player player, o pos) {
        if (player.getType() == PlayerType.AI) {
            spawnAiTank(player, pos);
        } else {
            spawnHumanTank(player, pos);
        }
    }

    /**
     * Groups players by team and pairs each team's players with a shuffled copy of its spawn
     * points. If there are fewer points than players, only the first players get tanks; for
     * example, 3 points and 5 players spawn 2 tanks fewer than needed, and the shortfall is only
     * logged.
     */
    private void spawnAllPlayers() {
        PlayerRegistry players = getServer().getWorld();
        ArrayListMultimap<Team, Player> teamPlayers = ArrayListMultimap.create();
        for (Player player : players.getPlayers()) {
            teamPlayers.put(player.getTeam(), player);
        }

        for (Team team : Team.values()) {
            // Copying into a new ArrayList lets the shuffle reorder only this list, not the
            // world's spawn points.
            List<o> points = new ArrayList<>(world.getSpawnPoints(team));
            Collections.shuffle(points);
            int numSpawnPoints = points.size();

            List<Player> playersOnTeam = teamPlayers.get(team);
            int numPlayers = playersOnTeam.size();

            if (numSpawnPoints < numPlayers) {
                LOG.error("The number of spawn points is less than the number of players in the '" + team + "' team.");
            }

            for (int i = 0; i < numSpawnPoints && i < numPlayers; i++) {
                spawnTank(playersOnTeam.get(i), points.get(i));
            }
        }
    }

    /**
     * Waits until phaseTimer passes 3 seconds (about 90 ticks at 1/30 s) and then builds the
     * result. Units are collected before PlayerStateSaver runs, and the ReadyState gets this
     * world, which it copies.
     */
    private void finishGame(float dt) {
        // Switch to stop game after a few seconds
        phaseTimer += dt;
        if (phaseTimer > 3f) {
            phase = 1;

            GameResult result = new GameResult();
            result.setUnits(createUnitMap());
            // The winner may be null, which both GameResult and recordPlayerStates accept.
            Team winningTeam = WinnerRules.getWinner(simulation).orElse(null);
            result.setWinner(winningTeam);
            result.setTeams(world.getPlayerTeams());

            PlayerStateSaver stateSaver = new PlayerStateSaver();
            stateSaver.recordPlayerStates(getServer(), world, winningTeam);

            ReadyState state = new ReadyState(getServer(), world, result);
            getServer().setGame(state);
        }
    }

    /**
     * Counts the active teams that are not defeated. With two teams, one defeat leaves 1 and ends
     * the match; if both fall in the same tick the count is 0 and the match also ends.
     */
    private void checkTeamsDefeated() {
        int numActiveTeams = 0;

        // Go through all active teams
        for (Team team : Team.ACTIVE_TEAMS) {
            // Not defeated? That's still in play
            if (!WinnerRules.isDefeated(simulation, team)) {
                numActiveTeams++;
            }
        }

        if (numActiveTeams <= 1) {
            phase = 1;
        }
    }

    /**
     * The engine appends events to the shared buffer during the step; they are sent and cleared
     * before the next step.
     */
    private void updateWorld(float dt) {
        simulation.update(dt, events);

        sendBuffer(events);
        events.clear();
    }

    @Override
    protected boolean handleResume(PlayerConnection participant, PlayerSession session) {
        Player player = session.getPlayer();
        EntityController entityController = tanksByPlayer.get(player.getId());
        if (entityController != null) {
            PlayerRegistry players = getServer().getWorld();
            players.addPlayer(player);

            ParticipantOptions options = getServer().getServiceRegistry();
            GameScreenEvent gameScreen = new GameScreenEvent();
            gameScreen.setChatDisabled(options.isDesiredFlagSet());
            participant.send(gameScreen);

            PlayerEvent playerEvent = new PlayerEvent();
            playerEvent.setPlayer(player);
            participant.send(playerEvent);

            WorldEvent worldEvent = new WorldEvent();
            worldEvent.setWorld(world);
            participant.send(worldEvent);
        } else {
            ErrorEvent errorEvent = new ErrorEvent();
            errorEvent.setCode(ErrorCode.NO_SUCH_PLAYER_IN_GAME);
            participant.send(errorEvent);
            LOG.info("The player '{}' cannot re-join the game, because the player is unknown", participant);
            participant.send(new AuxiliaryDisconnectEvent());
            return false;
        }
        return true;
    }

    @Override
    public void update(float dt) {
        // The engine keeps stepping in both phases, so the simulation goes on during the 3-second
        // finishing delay.
        updateWorld(dt);
        switch (phase) {
            case 0:
                checkTeamsDefeated();
                break;
            case 1:
                finishGame(dt);
                break;
        }
    }

    @Override
    protected boolean allowsNewPlayers() {
        return false;
    }

    @Override
    public boolean allows(PlayerConnection participant, Event event) {
        // The event is allowed if either the base handler or the player's tank controller accepts
        // it.
        boolean handled = super.allows(participant, event);
        if (participant.isAuthenticated()) {
            EntityController intent = tanksByPlayer.get(participant.getAuthentication().getId());
            if (intent != null) {
                handled |= intent.allows(participant, event);
            }
        }
        return handled;
    }

    @Override
    public void dispose() {
        simulation.dispose();
    }

    @Override
    protected boolean hasAccountLogin() {
        return true;
    }

    @Override
    public void start() {
        GameScreenEvent gameScreen = new GameScreenEvent();
        gameScreen.setChatDisabled(getServer().getServiceRegistry().isDesiredFlagSet());
        broadcastAll(gameScreen);

        // The world and everything built on it are created here, not in the constructor.
        this.world = getServer().getWorldProvider().getWorld(worldId, getServer().getIdGenerator());
        this.aiQuota = AiQuota.create(getServer().getSettings(), world);

        EngineConfig config = new EngineConfig(false, 0, visualizationEnabled);
        this.simulation = new GameEngine(config, getServer().getIdGenerator(), world);
        for (Entity staff : world.getStaffs()) {
            // Each staff entity is bound to an InvulnerabilityWallBehavior before any tank is
            // spawned.
            simulation.bind(staff.getEntityId(), new InvulnerabilityWallBehavior());
        }

        this.actionNotifier = new GameActionNotifier(getServer());
        simulation.setActionListener(actionNotifier);

        spawnAllPlayers();

        PlayerRegistry players = getServer().getWorld();

        for (Player player : players.getPlayers()) {
            // Players without a live connection are skipped.
            PlayerConnection participant = getServer().findParticipantById(player.getId()).orElse(null);
            if (participant != null) {
                PlayerEvent playerEvent = new PlayerEvent();
                playerEvent.setPlayer(player);
                participant.send(playerEvent);
            }
        }

        sendWorldToAll();

        Messenger messenger = getServer().getEventHandlers();
        for (PlayerConnection participant : getServer().getParticipants()) {
            if (participant.isAuthenticated()) {
                OptionalValue<Player> result = players.getPlayer(participant.getAuthentication().getId());
                if (result.isPresent()) {
                    Player player = result.get();
                    // Benchwarmers receive a different goal message from the players on active
                    // teams.
                    if (player.getTeam() == Team.BENCHWARMERS) {
                        messenger.sendTo(participant, "com.a2.prj1990.server.game.benchwarmerMessage");
                    } else {
                        messenger.sendTo(participant, "com.a2.prj1990.server.game.goal.terminateAllEnemies");
                    }
                } else {
                    LOG.info("There's a participant that doesn't have a player object: {}", participant.getAuthentication());
                }
            }
        }

        // Update the world once
        float dt = 1 / 30f;
        // One 1/30 s step right away, so spawn-time events reach clients without waiting for the
        // first update().
        updateWorld(dt);
    }

    @Override
    protected void disconnectPlayer(PlayerConnection p, AuxiliaryErrorEvent cause) {
        Authentication auth = p.getAuthentication();
        int playerId = auth.getId();
        PlayerRegistry players = getServer().getWorld();
        OptionalValue<Player> result = players.removePlayer(playerId);
        if (result.isPresent()) {
            Player player = result.get();
            PlayerSession session = new PlayerSession(auth, player);
            players.add(auth.getReconnectToken(), session);
        }
    }
}
