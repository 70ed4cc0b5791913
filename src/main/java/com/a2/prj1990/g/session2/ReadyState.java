/*
 * Runs the post-match result phase, in which the next lobby waits until every unit in the result
 * is ready. start() sends the result screen, the GameResult and the cleaned world to all clients,
 * and it marks units of AI or unregistered players as ready. READY events, resumes and disconnects
 * each change one unit's flag and broadcast the new state. update() polls allUnitsReady() each
 * tick. While every unit is ready it runs a 3-second countdown and then installs a LobbyScreen; as
 * soon as any unit is not ready, the countdown goes back to 3.
 */
package com.a2.prj1990.g.session2;

import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.board.PlayerProperties;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.core.event.lobby.ReadyMessage;
import com.a2.prj1990.core.event.result.ResultEvent;
import com.a2.prj1990.core.event.result.ResultScreenEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.f.t.game.WorldEvent;
import com.a2.prj1990.format.GameResult;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.PlayerType;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.g.connection.PlayerConnection;
import com.a2.prj1990.g.session.PlayerSession;
import com.a2.prj1990.server.GameServer;
import com.a2.prj1990.server.ParticipantOptions;
import com.a2.prj1990.server.PlayerRegistry;
import com.a2.prj1990.server.messaging.MessageUtil;
import com.a2.prj1990.server.messaging.Messenger;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitState;
import com.a2.prj1990.world.World;
import com.a2.prj1990.world.WorldCleaner;
import com.badlogic.gdx.math.MathUtils;

import org.apache.commons.configuration2.ImmutableConfiguration;

import java.util.Objects;

public class ReadyState extends AbstractGameHandler {
    /**
     * Holds what world.copy() returns, not the world passed in; start() cleans this instance, and
     * this is the instance sent to clients.
     */
    private final World world;
    /**
     * Units keyed by player id; their ready flags decide whether the countdown runs.
     */
    private final GameResult result;
    /**
     * Seconds left before the lobby; it only decreases while all units are ready.
     */
    private float countdown;
    /**
     * Last whole-second value broadcast; -1 never equals the clamped value, which is at least 0,
     * so the first countdown tick always broadcasts.
     */
    private int shownSeconds;
    /**
     * Makes the all-ready and some-not-ready messages go out once per transition instead of every
     * tick.
     */
    private boolean allReadyNotified;

    public ReadyState(GameServer server, World world, GameResult result) {
        super(server);

        Objects.requireNonNull(world, "world cannot ben null");
        this.world = world.copy();

        Objects.requireNonNull(result, "result cannot be null");
        this.result = result;

        countdown = 3.0F;
        shownSeconds = -1;

        allReadyNotified = false;

        addHandler(EventType.READY, this::onReadyMessage);
    }

    /**
     * Resolves the sender's player from its authenticated id, sets that player's unit flag to the
     * requested value and echoes the flag to everyone. Senders with no connected player or no unit
     * in the result change nothing, and every call returns true.
     */
    private boolean onReadyMessage(PlayerConnection participant, Event e) {
        ReadyMessage rm = (ReadyMessage) e;
        PlayerRegistry players = getServer().getWorld();
        Authentication authentication = participant.getAuthentication();
        int playerId = authentication.getId();
        OptionalValue<Player> result1 = players.getPlayer(playerId);
        if (result1.isPresent()) {
            Player player = result1.get();
            // Units are keyed by player id, so spectators or players added after the match get
            // null here.
            IntegralUnit<UnitState> unit = this.result.getUnits().get(player.getId());
            if (unit != null) {
                UnitState state = unit.getUnit();
                state.setReady(rm.isReady());

                ReadyMessage response = new ReadyMessage();
                response.setId(player.getId());
                response.setReady(state.isReady());
                broadcastAll(response);
            }
        }
        return true;
    }

    /**
     * Returns false at the first unit that is not ready; an empty unit map counts as all ready, so
     * the countdown would start at once.
     */
    private boolean allUnitsReady() {
        for (IntegralUnit<UnitState> unit : result.getUnits().values()) {
            if (!unit.getUnit().isReady()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean handleResume(PlayerConnection participant, PlayerSession session) {
        PlayerRegistry registry = getServer().getWorld();
        Player player = session.getPlayer();
        registry.addPlayer(player);

        ParticipantOptions options = getServer().getServiceRegistry();
        ResultScreenEvent resultScreen = new ResultScreenEvent();
        resultScreen.setChatDisabled(options.isDesiredFlagSet());
        participant.send(resultScreen);

        ResultEvent resultEvent = new ResultEvent();
        resultEvent.setResult(result);
        participant.send(resultEvent);

        WorldEvent worldEvent = new WorldEvent();
        worldEvent.setWorld(world);
        participant.send(worldEvent);

        IntegralUnit<UnitState> iu = result.getUnits().get(player.getId());
        if (iu != null) {
            UnitState unit = iu.getUnit();

            ReadyMessage rm = new ReadyMessage();
            rm.setId(player.getId());
            // A resumed player is always reset to not ready, which stops a running countdown on
            // the next update until that player confirms again.
            unit.setReady(false);
            rm.setReady(unit.isReady());
            broadcastFrom(participant, rm);
        }

        return true;
    }

    @Override
    public void update(float dt) {
        if (allUnitsReady()) {
            // All units are ready. Start the countdown. When finished, return to the lobby.

            if (!allReadyNotified) {
                allReadyNotified = true;
                MessageUtil.broadcastKey(getServer().getVersionProvider(),
                        getPlayers(), "com.a2.prj1990.server.result.allPlayersReady");
            }

            // Decreases only inside the all-ready branch; the else branch restores the full value.
            countdown -= dt;

            // Clamped at 0 so that overshooting the countdown never broadcasts a negative number.
            int seconds = Math.max(0, MathUtils.a(countdown));
            // Broadcasts only when the whole-second value changes, not on every tick.
            if (seconds != shownSeconds) {
                shownSeconds = seconds;
                Messenger messenger = getServer().getEventHandlers();

                // Broadcast countdown
                PlayerProperties properties = new PlayerProperties();
                properties.setReplaceable(true);
                messenger.broadcastFiltered(getPlayers(), properties,
                        "com.a2.prj1990.server.result.lobbyIsShownIn", seconds);
            }

            ImmutableConfiguration params = getServer().getSettings();

            // With fastScreenTransitions set, the lobby is installed on the first all-ready tick,
            // without waiting for the countdown.
            if (countdown <= 0 || params.getBoolean("com.a2.prj1990.server.fastScreenTransitions", false)) {
                // Countdown is at zero (or fast transitions are enabled), so return to lobby
                LobbyScreen lg = new LobbyScreen(getServer(), false);
                getServer().setGame(lg);
            }
        } else {
            // Not all units are ready

            if (allReadyNotified) {
                allReadyNotified = false;
                shownSeconds = -1; // So that if all players get ready again,
                                   // it will show again the time
                MessageUtil.broadcastKey(getServer().getVersionProvider(),
                        getPlayers(), "com.a2.prj1990.server.result.somePlayersNotReady");
            }

            // Resets on every not-ready tick, so a later all-ready state counts down from 3 again
            // instead of resuming.
            countdown = 3.0F;
        }
    }

    @Override
    protected boolean allowsNewPlayers() {
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    protected boolean hasAccountLogin() {
        return true;
    }

    @Override
    public void start() {
        // Sends the result screen before the result and the world, the same order handleResume
        // uses for one connection.
        ParticipantOptions options = getServer().getServiceRegistry();
        ResultScreenEvent resultScreen = new ResultScreenEvent();
        resultScreen.setChatDisabled(options.isDesiredFlagSet());
        broadcastAll(resultScreen);

        PlayerRegistry players = getServer().getWorld();

        // AI players and players no longer connected are always ready
        for (IntegralUnit<UnitState> unit : result.getUnits().values()) {
            Integer playerId = unit.getPlayerId();
            OptionalValue<Player> result1 = players.getPlayer(playerId);
            // Units whose player is AI or missing from the connected registry are forced ready, so
            // they never block the countdown.
            if (!result1.isPresent() || result1.get().getType() == PlayerType.AI) {
                unit.getUnit().setReady(true);
            }
        }

        ResultEvent resultEvent = new ResultEvent();
        resultEvent.setResult(result);
        broadcastAll(resultEvent);

        // Cleans the copied world after the result broadcast and before the world broadcast, so
        // clients only receive the cleaned world.
        WorldCleaner.clean(world);

        WorldEvent worldEvent = new WorldEvent();
        worldEvent.setWorld(world);
        broadcastAll(worldEvent);
    }

    @Override
    protected void disconnectPlayer(PlayerConnection p, AuxiliaryErrorEvent cause) {
        PlayerRegistry players = getServer().getWorld();
        Authentication auth = p.getAuthentication();
        OptionalValue<Player> result = players.removePlayer(auth.getId());
        if (result.isPresent()) {
            Player player = result.get();
            PlayerSession session = new PlayerSession(auth, player);
            players.add(auth.getReconnectToken(), session);
            IntegralUnit<UnitState> iu = this.result.getUnits().get(player.getId());
            UnitState unit = iu == null ? null : iu.getUnit();
            if (unit != null && !unit.isReady()) {
                unit.setReady(true);

                ReadyMessage rm = new ReadyMessage();
                rm.setId(player.getId());
                rm.setReady(unit.isReady());
                broadcastFrom(p, rm);
            }
        }
    }
}
