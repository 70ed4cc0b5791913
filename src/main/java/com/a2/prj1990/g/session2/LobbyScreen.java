/*
 * Runs the pre-game lobby: players and AIs are put into the server's player registry, placed on
 * teams within the selected world's per-team limits, and tracked as ready or not in a per-player
 * map. start must run before any event handler, because it loads the worlds, builds the world id
 * list and creates the ready map that the other methods read. The constructor routes incoming
 * events to handler methods. Their changes are broadcast to all connections, and teams are
 * re-balanced after kicks, disconnects and world changes. update runs a countdown once every
 * player is ready and both teams are occupied, then hands the server a PlayingState for the
 * current world.
 */
package com.a2.prj1990.g.session2;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

import com.a2.prj1990.format.GameState;
import com.a2.prj1990.format.ViewState;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.PlayerType;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.net.event.WorldState;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.f.t.game.WorldEvent;
import com.a2.prj1990.core.event.lobby.AddAiEvent;
import com.a2.prj1990.core.event.lobby.ChangeTeamEvent;
import com.a2.prj1990.core.event.lobby.KickOutEvent;
import com.a2.prj1990.core.event.lobby.LobbyEvent;
import com.a2.prj1990.core.event.lobby.LobbyOptionsEvent;
import com.a2.prj1990.core.event.lobby.LobbyScreenUnitEvent;
import com.a2.prj1990.core.event.lobby.ReadyMessage;
import com.a2.prj1990.core.event.lobby.WorldIdEvent;
import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.board.PlayerProperties;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.world.World;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitData;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.server.GameServer;
import com.a2.prj1990.server.PlayerRegistry;
import com.a2.prj1990.server.ParticipantOptions;
import com.a2.prj1990.g.connection.PlayerConnection;
import com.a2.prj1990.server.messaging.LocalizedMessage;
import com.a2.prj1990.server.messaging.MessageUtil;
import com.a2.prj1990.server.messaging.Messenger;
import com.a2.prj1990.game.PlayingState;
import com.badlogic.gdx.math.MathUtils;

import org.apache.commons.configuration2.ImmutableConfiguration;
import org.apache.commons.lang3.LocaleUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The lobby screen.
 */
public class LobbyScreen extends AbstractGameHandler {

    private static final Logger LOG = LogManager.getFormatterLogger(LobbyScreen.class);

    /**
     * Worlds keyed by world id, loaded in start; the current world is looked up here through the
     * registry's world id.
     */
    private Map<String, World> worlds;
    /**
     * Ready flag per player id; addPlayer, createAi and start create an entry, onReady writes it,
     * and allPlayersReady and buildLobbyState read it.
     */
    private Map<Integer, UnitData> readyStates;
    /**
     * World ids in the iteration order of worlds at load time, giving switchWorld and the cycle in
     * start a fixed order to step through.
     */
    private List<String> worldIds;
    private final boolean cycleWorlds;
    // Seconds left before the game begins once everyone is ready
    private float countdown;
    /**
     * Last whole-second value announced during the countdown; -1 means nothing has been announced
     * yet, so the first tick of a countdown always broadcasts.
     */
    private int lastCountdownSecond;
    /**
     * Set once the "all players ready" message has gone out, so it is sent once per ready period
     * and "some players not ready" is sent only after it.
     */
    private boolean allReadyNotified;

    /**
     * Create a new lobby screen.
     *
     * @param server The server
     * @param cycleWorlds True to advance to the next world when the lobby starts
     */
    public LobbyScreen(GameServer server, boolean cycleWorlds) {
        super(server);
        this.cycleWorlds = cycleWorlds;
        // Countdown length in seconds; update resets it to this value on every tick where the
        // start condition fails.
        this.countdown = 3.0F;
        this.lastCountdownSecond = -1;
        this.allReadyNotified = false;

        // Each event type goes to one handler method, and every handler below returns true on all
        // of its paths.
        LobbyScreen screen = this;
        addHandler(EventType.CHANGE_TEAM, (c, e) -> screen.onChangeTeam(c, e));
        addHandler(EventType.ADD_AI, (c, e) -> screen.onAddAi(c, e));
        addHandler(EventType.KICK_OUT, (c, e) -> screen.onKickOut(c, e));
        addHandler(EventType.READY, (c, e) -> screen.onReady(c, e));
        addHandler(EventType.WORLD_ID, (c, e) -> screen.onSelectWorld(c, e));
        addHandler(EventType.FILL_WITH_AIS, (c, e) -> screen.onFillWithAis(c, e));
        addHandler(EventType.PREVIOUS_WORLD, (c, e) -> screen.onPreviousWorld(c, e));
        addHandler(EventType.NEXT_WORLD, (c, e) -> screen.onNextWorld(c, e));
    }

    /**
     * Brings each playing team in line with the current world's limit. Overfull teams send their
     * extra players to BENCHWARMERS and record the team they left as their desired team. Underfull
     * teams pull benched players who want that team. Example: a limit of 2 with 4 members benches
     * the players at index 2 and 3; if a later world allows 3, one of them returns. Each move is
     * broadcast as a ChangeTeamEvent.
     */
    private void rebalanceTeams() {
        PlayerRegistry world = getServer().getWorld();
        World config = worlds.get(world.getWorldId());
        Map<Team, Integer> maxPlayers = config.getMaxPlayers();
        ListMultimap<Team, Player> players = groupPlayersByTeam();

        for (Team team : Team.values()) {
            if (team == Team.BENCHWARMERS) {
                continue; // Irrelevant
            }

            // A team absent from the limit map gets a limit of 0, so all of its members are
            // benched.
            Integer maxPlayerCount = maxPlayers.get(team);
            if (maxPlayerCount == null) {
                maxPlayerCount = 0;
            }

            List<Player> teamPlayers = players.get(team);

            if (teamPlayers.size() > maxPlayerCount) {
                while (teamPlayers.size() > maxPlayerCount) {
                    // Index maxPlayerCount always holds the next extra player, because the
                    // previous one was removed and the list shifted; the first maxPlayerCount
                    // players in list order keep their seats.
                    Player assignedPlayer = teamPlayers.get(maxPlayerCount);
                    assignedPlayer.setTeam(Team.BENCHWARMERS);
                    assignedPlayer.setJoinTeamTime(System.currentTimeMillis());
                    assignedPlayer.setDesiredTeam(team);
                    teamPlayers.remove(assignedPlayer);
                    // Adding to the bench list lets a team handled later in the same pass pull
                    // this player back through findPlayerToMove.
                    players.put(Team.BENCHWARMERS, assignedPlayer);

                    ChangeTeamEvent te = new ChangeTeamEvent();
                    te.setId(assignedPlayer.getId());
                    te.setTeam(assignedPlayer.getTeam());
                    te.setJoinTeamTime(assignedPlayer.getJoinTeamTime());
                    broadcastAll(te);
                }
            } else if (teamPlayers.size() < maxPlayerCount) {
                while (teamPlayers.size() < maxPlayerCount) {
                    // findPlayerToMove removes the chosen player from the bench list, so no player
                    // is picked twice; the loop ends when no benched player wants this team.
                    OptionalValue<Player> maybePlayer = findPlayerToMove(players.get(Team.BENCHWARMERS), team);
                    if (!maybePlayer.isPresent()) {
                        break;
                    }

                    Player assignedPlayer = maybePlayer.get();
                    assignedPlayer.setTeam(team);
                    assignedPlayer.setJoinTeamTime(System.currentTimeMillis());
                    // Clearing the desired team marks the player as no longer waiting for a seat
                    // on any team.
                    assignedPlayer.setDesiredTeam(null);

                    ChangeTeamEvent te = new ChangeTeamEvent();
                    te.setId(assignedPlayer.getId());
                    te.setTeam(assignedPlayer.getTeam());
                    te.setJoinTeamTime(assignedPlayer.getJoinTeamTime());
                    // teamPlayers is the multimap's live list, so adding here raises its size and
                    // ends the loop once the limit is reached.
                    teamPlayers.add(assignedPlayer);

                    broadcastAll(te);
                }
            }
        }
    }

    /**
     * True when every player is ready and both TEAM_1 and TEAM_2 have at least one player or
     * spawning tank.
     */
    private boolean shouldStartCountdown() {
        return allPlayersReady() && !anyTeamEmpty();
    }

    /**
     * Find and remove a player from the input list.
     *
     * <p>Only players who desire the given team are considered; admins are preferred
     * first, then players, then AIs.</p>
     *
     * @param players The players to search
     * @param desiredTeam The desired team to look for
     * @return A player, or an empty value if none fits
     */
    private OptionalValue<Player> findPlayerToMove(List<Player> players, Team desiredTeam) {
        Player otherPlayer = null;
        Player ai = null;

        for (Player player : players) {
            // Players with no desired team, or a different one, are skipped.
            if (player.getDesiredTeam().orElse(null) != desiredTeam) {
                continue;
            }

            // An admin is removed and returned at once; returning straight after the removal means
            // the loop never continues over the changed list.
            if (player.getType() == PlayerType.ADMIN) {
                players.remove(player);
                return OptionalValue.of(player);
            } else if (player.getType() == PlayerType.PLAYER) {
                // For plain players and AIs, each match overwrites the last one, so the last match
                // in list order is chosen.
                otherPlayer = player;
            } else if (player.getType() == PlayerType.AI) {
                ai = player;
            } else {
                // Any other player type aborts the rebalance with a BaseException.
                throw new BaseException("Unsupported player type: " + player.getType());
            }
        }

        if (otherPlayer != null) {
            players.remove(otherPlayer);
            return OptionalValue.of(otherPlayer);
        }

        if (ai != null) {
            players.remove(ai);
            return OptionalValue.of(ai);
        }

        return OptionalValue.empty();
    }

    /**
     * Picks the playing team with the fewest members among teams still below their limit; a tie
     * goes to the lower team code. Example: TEAM_1 at 2 of 3 and TEAM_2 at 2 of 4 both qualify
     * with 2 members, so the team with the smaller code wins. If every team is full, BENCHWARMERS
     * is returned and the newcomer waits on the bench.
     */
    private Team findSmallestTeam() {
        Map<Team, Integer> teamCounts = new EnumMap<>(Team.class);
        PlayerRegistry world = getServer().getWorld();
        World config = worlds.get(world.getWorldId());

        for (Team team : config.getPlayerTeams()) {
            int count = countTeamPlayers(team);
            // Full teams are left out of the map, so they can never be chosen.
            if (count < config.getMaxPlayers(team)) {
                teamCounts.put(team, count);
            }
        }

        Map.Entry<Team, Integer> smallestEntry = null;
        for (Map.Entry<Team, Integer> entry : teamCounts.entrySet()) {
            if (smallestEntry == null) {
                smallestEntry = entry;
            } else if (entry.getValue() < smallestEntry.getValue()) {
                smallestEntry = entry;
            } else if (entry.getValue().equals(smallestEntry.getValue()) && entry.getKey().getCode() < smallestEntry.getKey().getCode()) {
                smallestEntry = entry;
            }
        }

        if (smallestEntry == null) {
            return Team.BENCHWARMERS; // Nothing available
        } else {
            return smallestEntry.getKey();
        }
    }

    /**
     * Chat is disabled when the participant options' desired flag is set; waiting for readiness
     * and changing teams are always left enabled. start sends this to everyone and handleJoin
     * sends it to each new connection.
     */
    private LobbyOptionsEvent createLobbyOptions() {
        ParticipantOptions options = getServer().getServiceRegistry();

        LobbyOptionsEvent lobbyOptions = new LobbyOptionsEvent();
        lobbyOptions.setChatDisabled(options.isDesiredFlagSet());
        lobbyOptions.setAwaitingReadinessDisabled(false);
        lobbyOptions.setAbilityToChangeTeamDisabled(false);
        return lobbyOptions;
    }

    /**
     * Ids are gathered first and removed afterwards, so the registry's player collection is not
     * changed while it is being iterated. update calls this just before the game starts, so
     * benched AIs never enter the match.
     */
    private void removeBenchAis() {
        PlayerRegistry world = getServer().getWorld();
        List<Integer> playerIds = new ArrayList<>();
        for (Player player : world.getPlayers()) {
            if (player.getType() == PlayerType.AI && player.getTeam() == Team.BENCHWARMERS) {
                playerIds.add(player.getId());
            }
        }

        for (Integer id : playerIds) {
            world.removePlayer(id);
        }
    }

    /**
     * Builds the snapshot clients receive: one unit per player that has a ready entry, the current
     * world, and a scrollable flag that is set when more than one world exists.
     */
    private ViewState buildLobbyState() {
        PlayerRegistry world = getServer().getWorld();

        ViewState data = new ViewState();

        List<IntegralUnit<UnitData>> units = new ArrayList<>();
        for (Player player : world.getPlayers()) {
            UnitData state = readyStates.get(player.getId());
            // A player without a ready entry is left out of the snapshot.
            if (state != null) {
                units.add(IntegralUnit.createIntegralUnit(player, state));
            }
        }
        data.setUnits(units);

        String worldId = world.getWorldId();

        World config = worlds.get(worldId);
        data.setWorld(WorldState.create(config));
        data.setScrollable(worlds.size() > 1);

        return data;
    }

    private int countTeamPlayers(Team team) {
        int activeTeam = 0;
        for (Player player : getServer().getWorld().getPlayers()) {
            if (player.getTeam() == team) {
                activeTeam++;
            }
        }
        return activeTeam;
    }

    /**
     * Builds a new multimap on each call, with lists in registry iteration order; it is separate
     * from the players, so rebalanceTeams changes both the player and this map to keep them in
     * step.
     */
    private ListMultimap<Team, Player> groupPlayersByTeam() {
        ListMultimap<Team, Player> map = ArrayListMultimap.create();
        for (Player player : getServer().getWorld().getPlayers()) {
            map.put(player.getTeam(), player);
        }
        return map;
    }

    /**
     * Only the server or an admin may add an AI. One AI joins the requested team if that team is
     * below its limit; otherwise the request is ignored without a reply. The AI's default username
     * uses the requester's locale.
     */
    private boolean onAddAi(PlayerConnection connection, Event event) {
        if (!connection.isServerOrAdmin()) {
            return true;
        }

        AddAiEvent e = (AddAiEvent) event;
        int playerCount = countTeamPlayers(e.getTeam());

        PlayerRegistry world = getServer().getWorld();
        World config = worlds.get(world.getWorldId());
        // A team missing from the limit map gets a limit of 0, so no AI can be added to it.
        int maxPlayerCount = config.getMaxPlayers().getOrDefault(e.getTeam(), 0);

        if (playerCount < maxPlayerCount) {
            Locale locale = LocaleUtils.toLocale(connection.getAuthentication().getLocale());
            IntegralUnit<UnitData> state = createAi(e.getTeam(), locale);

            LobbyScreenUnitEvent e2 = new LobbyScreenUnitEvent();
            e2.setUnit(state);
            broadcastAll(e2);

            MessageUtil.broadcast(getServer().getVersionProvider(), getPlayers(), "com.a2.prj1990.server.lobby.aiAdded", state.getPlayer().getUsername());
        }

        return true;
    }

    /**
     * A player may move only themselves, but an admin may move anyone. The move happens only if
     * the target team is below its limit. On success everyone is told; on refusal only the
     * requester gets the player's current team, so its view reverts. Example: with a limit of 2, a
     * request to join a team already holding 2, including the requester, is refused.
     */
    private boolean onChangeTeam(PlayerConnection connection, Event event) {
        ChangeTeamEvent e = (ChangeTeamEvent) event;

        if (connection.getAuthentication().getId() != e.getId() && !connection.getAuthentication().isAdmin()) {
            return true; // Cannot change another player's team
        }

        PlayerRegistry world = getServer().getWorld();
        OptionalValue<Player> playerValue = world.getPlayer(e.getId());

        if (playerValue.isPresent()) {
            Player player = playerValue.get();

            // A request with no team gets no reply.
            if (e.getTeam() != null) {
                int playerCount = countTeamPlayers(e.getTeam());
                Map<Team, Integer> maxPlayers = worlds.get(world.getWorldId()).getMaxPlayers();

                boolean changed = false;
                if (playerCount < maxPlayers.getOrDefault(e.getTeam(), 0)) {
                    player.setTeam(e.getTeam());
                    player.setJoinTeamTime(System.currentTimeMillis());
                    changed = true;
                }

                ChangeTeamEvent te = new ChangeTeamEvent();
                te.setId(player.getId());
                te.setTeam(player.getTeam());
                te.setJoinTeamTime(player.getJoinTeamTime());

                if (changed) {
                    broadcastAll(te);
                } else {
                    connection.send(te);
                }
            }
        } else {
            // Reached when no player with the requested id is in the registry.
            LOG.warn("A non-admin user (%d) tried to change the team of another player (%d)",
                    connection.getAuthentication().getId(), e.getId());
        }

        return true;
    }

    /**
     * Only the server or an admin may do this. Each playing team gets AIs up to its limit; for
     * example, a limit of 4 with 1 member adds 3 AIs. A team at or over its limit gets none,
     * because the loop bound is zero or negative.
     */
    private boolean onFillWithAis(PlayerConnection connection, Event event) {
        if (!connection.isServerOrAdmin()) {
            return true;
        }

        for (Team team : Team.values()) {
            if (team == Team.BENCHWARMERS) {
                continue;
            }

            int playerCount = countTeamPlayers(team);
            PlayerRegistry world = getServer().getWorld();
            World config = worlds.get(world.getWorldId());
            Integer maxPlayerCount = config.getMaxPlayers().get(team);

            if (maxPlayerCount == null) {
                maxPlayerCount = 0;
            }

            for (int i = 0; i < maxPlayerCount - playerCount; i++) {
                // Each AI's default username uses the requesting connection's locale.
                Locale locale = LocaleUtils.toLocale(connection.getAuthentication().getLocale());
                IntegralUnit<UnitData> state = createAi(team, locale);

                LobbyScreenUnitEvent e2 = new LobbyScreenUnitEvent();
                e2.setUnit(state);
                broadcastAll(e2);

                MessageUtil.broadcast(getServer().getVersionProvider(), getPlayers(), "com.a2.prj1990.server.lobby.aiAdded", state.getPlayer().getUsername());
            }
        }

        return true;
    }

    /**
     * The server or an admin can kick anyone; anyone else can only remove themselves. The player
     * is removed from the registry, the removal is broadcast with a chat notice naming the player
     * type and username, and a human player's connection gets a disconnect event. rebalanceTeams
     * then fills the free seat from the bench.
     */
    private boolean onKickOut(PlayerConnection connection, Event event) {
        KickOutEvent e = (KickOutEvent) event;

        if (!connection.isServerOrAdmin() && connection.getAuthentication().getId() != e.getId()) {
            return true;
        }

        PlayerRegistry world = getServer().getWorld();
        OptionalValue<Player> maybePlayer = world.getPlayer(e.getId());

        if (maybePlayer.isPresent()) {
            Player player = maybePlayer.get();
            world.removePlayer(e.getId());

            KickOutEvent e2 = new KickOutEvent();
            e2.setId(e.getId());
            broadcastAll(e2);

            // The player type's enum name completes the message key, so each type has its own
            // localized label.
            MessageUtil.broadcast(getServer().getVersionProvider(), getPlayers(), "com.a2.prj1990.server.lobby.playerKickedOut",
                    LocalizedMessage.of(getServer().getVersionProvider(), "com.a2.prj1990.server.common.playerType." + player.getType().name()),
                    player.getUsername());

            if (player.getType() == PlayerType.ADMIN || player.getType() == PlayerType.PLAYER) {
                PlayerConnection target = getServer().findParticipantById(e.getId()).orElse(null);
                if (target != null) {
                    LOG.info("Kick out the player: '%s'", target);
                    target.send(new AuxiliaryDisconnectEvent());
                }
            }

            rebalanceTeams();
        }

        return true;
    }

    /**
     * Server or admin only; steps one world forward and wraps from the last to the first.
     */
    private boolean onNextWorld(PlayerConnection connection, Event event) {
        if (connection.isServerOrAdmin()) {
            switchWorld(1);
        }
        return true;
    }

    /**
     * Server or admin only; steps one world back and wraps from the first to the last.
     */
    private boolean onPreviousWorld(PlayerConnection connection, Event event) {
        if (connection.isServerOrAdmin()) {
            switchWorld(-1);
        }
        return true;
    }

    /**
     * The id comes from the sender's own authentication, so a connection can only change its own
     * ready flag; the new state is then broadcast to everyone.
     */
    private boolean onReady(PlayerConnection connection, Event event) {
        OptionalValue<Player> optPlayer = getServer().getWorld().getPlayer(connection.getAuthentication().getId());
        if (optPlayer.isPresent()) {
            Player player = optPlayer.get();
            ReadyMessage e = (ReadyMessage) event;
            readyStates.get(player.getId()).setReady(e.isReady());

            ReadyMessage e2 = new ReadyMessage();
            e2.setId(player.getId());
            e2.setReady(e.isReady());
            broadcastAll(e2);
        }

        return true;
    }

    /**
     * Server or admin only. An unknown world id is ignored; otherwise only the new id is
     * broadcast, not the full world as in switchWorld, and then teams are re-balanced.
     */
    private boolean onSelectWorld(PlayerConnection connection, Event event) {
        if (connection.isServerOrAdmin()) {
            WorldIdEvent e = (WorldIdEvent) event;
            World config = worlds.get(e.getWorldId());
            if (config != null) {
                PlayerRegistry world = getServer().getWorld();
                world.setWorldId(e.getWorldId());

                WorldIdEvent e2 = new WorldIdEvent();
                e2.setWorldId(world.getWorldId());
                broadcastAll(e2);

                rebalanceTeams();
            }
        }

        return true;
    }

    /**
     * Spawning tanks count toward a team, so a side whose world spawns tanks counts as occupied
     * even with no players. Only TEAM_1 and TEAM_2 are checked.
     */
    private boolean anyTeamEmpty() {
        int team1Count = countTeamPlayers(Team.TEAM_1);
        int team2Count = countTeamPlayers(Team.TEAM_2);

        PlayerRegistry world = getServer().getWorld();
        World config = worlds.get(world.getWorldId());
        team1Count += config.getSpawningTanks(Team.TEAM_1);
        team2Count += config.getSpawningTanks(Team.TEAM_2);

        return team1Count == 0 || team2Count == 0;
    }

    /**
     * An empty lobby counts as not ready, so the countdown cannot start with no players. AIs are
     * created ready, so only human players hold the game back.
     */
    private boolean allPlayersReady() {
        Collection<Player> players = getServer().getWorld().getPlayers();
        if (players.isEmpty()) {
            return false;
        }
        for (Player player : players) {
            UnitData state = readyStates.get(player.getId());
            if (!state.isReady()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The AI gets an id from the server's generator, a localized default username, a random color
     * and a ready state of true. It is stored in the registry and the ready map, so it counts
     * toward limits and readiness at once.
     */
    private IntegralUnit<UnitData> createAi(Team team, Locale locale) {
        Player player = new Player();
        player.setId(getServer().getIdGenerator().nextId());
        player.setUsername(MessageUtil.getDefaultUsername(getServer().getVersionProvider(), locale));
        player.setTeam(team);
        player.setJoinTeamTime(System.currentTimeMillis());
        player.setType(PlayerType.AI);
        player.setColor(TeamColor.getRandomColor());

        UnitData unitData = new UnitData();
        unitData.setPlayerId(player.getId());
        unitData.setReady(true);

        getServer().getWorld().addPlayer(player);
        readyStates.put(player.getId(), unitData);

        return IntegralUnit.createIntegralUnit(player, unitData);
    }

    /**
     * A joining human takes the smallest team with a free seat, or the bench. The player id is the
     * authentication id, so later events from this connection match it. The player starts not
     * ready, with a fresh game state.
     */
    private IntegralUnit<UnitData> addPlayer(PlayerConnection connection) {
        Authentication auth = connection.getAuthentication();

        Team team = findSmallestTeam();

        Player player = new Player();
        player.setId(auth.getId());
        player.setUsername(auth.getUsername());
        player.setTeam(team);
        player.setJoinTeamTime(System.currentTimeMillis());
        player.setType(auth.isAdmin() ? PlayerType.ADMIN : PlayerType.PLAYER);
        player.setColor(auth.getColor());
        player.setAvatar(auth.getAvatar());
        player.setGameState(GameState.createInitialGameState());

        UnitData unitData = new UnitData();
        unitData.setPlayerId(player.getId());
        unitData.setReady(false);

        getServer().getWorld().addPlayer(player);
        readyStates.put(player.getId(), unitData);

        return IntegralUnit.createIntegralUnit(player, unitData);
    }

    /**
     * Sends the full lobby snapshot to this one connection only.
     */
    private void sendLobbyState(PlayerConnection connection) {
        ViewState data = buildLobbyState();

        LobbyEvent e = new LobbyEvent();
        e.setLobby(data);
        connection.send(e);
    }

    /**
     * Steps through worldIds and wraps at both ends. Example with 3 worlds: at index 0, a step of
     * -1 gives -1 and becomes 2; at index 2, a step of +1 gives 3 and becomes 0. The full world
     * config is broadcast and then teams are re-balanced. With one world this does nothing.
     */
    private void switchWorld(int dir) {
        if (!(dir == -1 || dir == 1)) {
            throw new IllegalArgumentException("Only -1 and 1 values are supported");
        }

        if (worlds.size() <= 1) {
            return; // Nothing to cycle through
        }

        PlayerRegistry world = getServer().getWorld();

        String worldId = world.getWorldId();
        int index = (worldIds.indexOf(worldId) + dir);

        int size = worldIds.size();
        if (index == -1) {
            index = size - 1;
        } else if (index == size) {
            index = 0;
        }

        String newWorldId = worldIds.get(index);
        world.setWorldId(newWorldId);

        World config = worlds.get(newWorldId);

        WorldEvent worldEvent = new WorldEvent();
        worldEvent.setWorld(config);
        broadcastAll(worldEvent);

        rebalanceTeams();
    }

    /**
     * The player is added before the state is built, so the snapshot sent to the newcomer already
     * includes them; the new unit is then announced through broadcastFrom.
     */
    @Override
    protected boolean handleJoin(PlayerConnection connection, Authentication authentication) {
        IntegralUnit<UnitData> state = addPlayer(connection);
        connection.send(createLobbyOptions());
        sendLobbyState(connection);

        LobbyScreenUnitEvent e = new LobbyScreenUnitEvent();
        e.setUnit(state);
        broadcastFrom(connection, e);

        return true;
    }

    /**
     * Called every tick. While the start condition holds, delta is subtracted from the countdown
     * and each new whole-second value is broadcast as a replaceable message. When the countdown
     * reaches zero, benched AIs are removed and the server is given a new PlayingState for the
     * current world. When the condition fails, the countdown resets, and if readiness had been
     * announced, players are told that someone is not ready.
     */
    @Override
    public void update(float delta) {
        if (shouldStartCountdown()) {
            if (!allReadyNotified) {
                allReadyNotified = true;

                MessageUtil.broadcastKey(getServer().getVersionProvider(), getPlayers(), "com.a2.prj1990.server.lobby.allPlayersReady");
            }

            countdown -= delta;

            // Math.max keeps the announced second from dropping below 0 once the countdown passes
            // zero.
            int currentSecond = Math.max(0, MathUtils.a(countdown));
            if (currentSecond != lastCountdownSecond) {
                lastCountdownSecond = currentSecond;
                Messenger messenger = getServer().getEventHandlers();
                PlayerProperties options = new PlayerProperties();
                options.setReplaceable(true);
                messenger.broadcastFiltered(getPlayers(), options,
                        "com.a2.prj1990.server.lobby.gameBeginsIn", currentSecond);
            }

            ImmutableConfiguration settings = getServer().getSettings();
            // With the fastScreenTransitions setting on, the game starts on the first tick the
            // condition holds, with no wait.
            if (countdown <= 0 || settings.getBoolean("com.a2.prj1990.server.fastScreenTransitions", false)) {
                countdown = 0;
                removeBenchAis();
                PlayerRegistry world = getServer().getWorld();
                PlayingState newGame = new PlayingState(getServer(), world.getWorldId());
                getServer().setGame(newGame);
            }
        } else {
            if (allReadyNotified) {
                allReadyNotified = false;
                lastCountdownSecond = -1;
                MessageUtil.broadcastKey(getServer().getVersionProvider(), getPlayers(), "com.a2.prj1990.server.lobby.somePlayersNotReady");
            }

            // Resetting on every failing tick gives each new countdown the full 3 seconds.
            countdown = 3.0F;
        }
    }

    @Override
    protected boolean allowsNewPlayers() {
        return true;
    }

    @Override
    public void dispose() {
    }

    @Override
    protected boolean hasAccountLogin() {
        return false;
    }

    /**
     * Loads the worlds and creates the ready map before anything reads them. Players already in
     * the registry get ready entries: AIs start ready and everyone else starts not ready. Human
     * players without a game state get a fresh one. The optional world cycle runs next, then
     * connected clients who are not yet players are added, and finally the full state is
     * broadcast.
     */
    @Override
    public void start() {
        broadcastAll(createLobbyOptions());

        PlayerRegistry world = getServer().getWorld();

        worlds = getServer().getWorldProvider().getWorlds(getServer().getIdGenerator());
        worldIds = new ArrayList<>(worlds.size());
        for (World config : worlds.values()) {
            worldIds.add(config.getWorldId());
        }

        readyStates = new HashMap<>();
        world.clear();

        List<PlayerConnection> participants = getPlayers();

        for (Player player : world.getPlayers()) {
            if (!player.getGameState().isPresent() && !player.isAi()) {
                player.setGameState(GameState.createInitialGameState());
            }

            UnitData unitData = new UnitData();
            unitData.setPlayerId(player.getId());
            unitData.setReady(player.getType() == PlayerType.AI);
            readyStates.put(player.getId(), unitData);
        }

        // Moves to the next world with wraparound; with 3 worlds, index 2 becomes 0. If the
        // current id is not in the list, the world is left unchanged.
        if (cycleWorlds) {
            int index = worldIds.indexOf(world.getWorldId());
            if (index != -1) {
                index = (index + 1) % worldIds.size();
                world.setWorldId(worldIds.get(index));
            }
        }

        // SERVER-type connections never become players; authenticated connections with no player
        // entry are added through addPlayer.
        for (PlayerConnection p : participants) {
            if (p.getType() == com.a2.prj1990.g.connection.PlayerType.SERVER) {
                continue;
            }

            if (p.isAuthenticated() && !world.getPlayer(p.getAuthentication().getId()).isPresent()) {
                addPlayer(p);
            }
        }

        ViewState data = buildLobbyState();

        LobbyEvent e = new LobbyEvent();
        e.setLobby(data);
        broadcastAll(e);
    }

    /**
     * Acts only if the player was in the registry. It broadcasts the same KickOutEvent as a kick
     * and re-balances teams, but sends no chat notice.
     */
    @Override
    protected void disconnectPlayer(PlayerConnection connection, AuxiliaryErrorEvent e) {
        PlayerRegistry world = getServer().getWorld();
        if (world.removePlayer(connection.getAuthentication().getId()).isPresent()) {
            KickOutEvent e2 = new KickOutEvent();
            e2.setId(connection.getAuthentication().getId());
            broadcastAll(e2);

            rebalanceTeams();
        }
    }

}
