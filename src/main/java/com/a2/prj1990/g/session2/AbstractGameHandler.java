/*
 * Receives player events through an EventRouter filled in the constructor, and subclasses add
 * their own handlers and supply the join, resume and disconnect hooks. A login first tries to
 * resume an existing session, then to join as a new player, and is otherwise rejected. Chat is
 * throttled per connection, trimmed, tagged with the sender's team and avatar, and broadcast. The
 * broadcast helpers walk the server's participant list and skip unauthenticated connections.
 */
package com.a2.prj1990.g.session2;

import com.a2.prj1990.format.Formats;
import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.board.ChatMessage;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.board.PlayerProperties;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.f.t.error.ErrorCode;
import com.a2.prj1990.f.t.error.ErrorEvent;
import com.a2.prj1990.f.t.game.LoginEvent;
import com.a2.prj1990.f.t.game.MessageEvent;
import com.a2.prj1990.f.exception.UnsupportedFeatureException;
import com.a2.prj1990.f.version.Version;
import com.a2.prj1990.server.GameServer;
import com.a2.prj1990.g.connection.ConnectionState;
import com.a2.prj1990.g.connection.PlayerConnection;
import com.a2.prj1990.server.events.EventFilter;
import com.a2.prj1990.server.events.EventHandlerRegistry;
import com.a2.prj1990.server.events.EventRouter;
import com.a2.prj1990.g.session.PlayerSession;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.Objects;

public abstract class AbstractGameHandler implements GameHandler {
    private static final Logger log = LogManager.getLogger(AbstractGameHandler.class);

    private final GameServer server;
    private final EventHandlerRegistry dispatcher;

    protected AbstractGameHandler(final GameServer server) {
        this.server = Objects.requireNonNull(server, "server cannot be null");
        dispatcher = new EventRouter();
        dispatcher.addHandler(EventType.LOGIN, this::onLogin, false);
        dispatcher.addHandler(
            EventType.AUXILIARY_DISCONNECTED,
            this::onAuxiliaryDisconnected,
            false
        );
        dispatcher.addHandler(EventType.AUXILIARY_ERROR, this::onAuxiliaryError, false);
        dispatcher.addHandler(EventType.MESSAGE, this::onChatMessage, true);
    }

    /**
     * Only an authenticated connection is disconnected, with the error event as the reason, after
     * which the tick service gets its username. Every handler here returns true whatever the
     * outcome.
     */
    private boolean onAuxiliaryError(final PlayerConnection pc, final Event ev) {
        if (pc.isAuthenticated()) {
            disconnectPlayer(pc, (AuxiliaryErrorEvent) ev);
            getServer().getTickService().onNotice(pc.getAuthentication().getUsername());
        }
        return true;
    }

    /**
     * An already authenticated connection only gets an auxiliary disconnect event. Because the &&
     * short-circuits, reconnect runs only when hasAccountLogin is true, and an empty result falls
     * through to the new-player branch.
     */
    private boolean onLogin(final PlayerConnection pc, final Event ev) {
        if (pc.isAuthenticated()) {
            pc.send(new AuxiliaryDisconnectEvent());
        } else {
            final PlayerInfo login = ((LoginEvent) ev).getLogin();
            PlayerSession session = null;
            if (
                hasAccountLogin() &&
                (session = getServer().reconnect(pc, login).orElse(null)) != null
            ) {
                // The tick service hears of the player only when the subclass reports success, and
                // handleJoin below follows the same rule.
                if (handleResume(pc, session)) {
                    getServer()
                        .getTickService()
                        .onMessage(session.getAuthentication().getUsername());
                }
            } else if (allowsNewPlayers()) {
                final Authentication authentication = getServer().authenticate(pc, login);
                if (handleJoin(pc, authentication)) {
                    server.getTickService().onMessage(authentication.getUsername());
                }
            } else {
                // With both defaults false, a base handler always takes this path, and the
                // NOT_JOINABLE error is sent before the disconnect event.
                final ErrorEvent errorEvent = new ErrorEvent();
                errorEvent.setCode(ErrorCode.NOT_JOINABLE);
                pc.send(errorEvent);
                pc.send(new AuxiliaryDisconnectEvent());
            }
        }
        return true;
    }

    /**
     * Accepts at most one message per connection every 3 seconds, counted from the last accepted
     * one; with lastTime at 10,000 ms, a message at 12,500 ms is dropped and one at 13,000 ms
     * passes.
     */
    private boolean onChatMessage(final PlayerConnection pc, final Event event) {
        final MessageEvent messageEvent = (MessageEvent) event;
        final ConnectionState statistics = pc.getStatistics();
        final long now = System.currentTimeMillis();
        final long delay = Formats.secondsToMillis(3.0f);

        String text = messageEvent.getMessage().getText();
        // The text is trimmed before the 50-character cut, so leading spaces don't count toward
        // the limit; a null text stays null and is then treated as blank.
        text = StringUtils.substring(StringUtils.trim(text), 0, 50);
        if (now - statistics.getLastTime() >= delay && !StringUtils.isBlank(text)) {
            // Only accepted messages move the timestamp, so dropped or blank ones don't extend the
            // wait.
            statistics.setLastTime(now);
            final Authentication auth = pc.getAuthentication();
            ChatMessage chatMessage;
            (chatMessage = new ChatMessage()).setId(auth.getId());
            chatMessage.setUsername(auth.getUsername());
            chatMessage.setText(text);

            final PlayerProperties extendedMessage = new PlayerProperties();
            // A sender with no player in the world yields null, and a team outside ACTIVE_TEAMS is
            // left off, so the extended message may carry only the avatar.
            Team team = (Team) getServer()
                .getWorld()
                .getPlayer(auth.getId())
                .map(TeamExtractor.INSTANCE)
                .orElse(null);

            if (team != null && Team.ACTIVE_TEAMS.contains(team)) {
                extendedMessage.setTeam(team);
            }
            extendedMessage.setAvatar(auth.getAvatar());
            chatMessage.setExtendedMessage(extendedMessage);

            final MessageEvent messageEvent1;
            (messageEvent1 = new MessageEvent()).setMessage(chatMessage);
            log.info("{}: {}", auth, text);
            // The sender is not excluded, so its own message comes back to it.
            broadcastAll(messageEvent1);
            getServer().getTickService().onEvent(chatMessage);
        }
        return true;
    }

    /**
     * Authenticated connections match by account id, so two connections of one account count as
     * the same player. Unauthenticated ones match only if they are the same object, and a mixed
     * pair never matches.
     */
    private static boolean isSamePlayer(
        final PlayerConnection pc1,
        final PlayerConnection pc2
    ) {
        if (pc1.isAuthenticated() == pc2.isAuthenticated()) {
            return pc1.isAuthenticated()
                ? pc1.getAuthentication().getId() == pc2.getAuthentication().getId()
                : pc1 == pc2;
        }

        return false;
    }

    private boolean onAuxiliaryDisconnected(final PlayerConnection pc, final Event ev) {
        if (pc.isAuthenticated()) {
            disconnectPlayer(pc, null);
            getServer().getTickService().onNotice(pc.getAuthentication().getUsername());
        }
        return true;
    }

    protected void broadcastFrom(final PlayerConnection sender, final Event event) {
        broadcastFiltered(sender, null, event);
    }

    /**
     * A participant is skipped when it is the sender's player, is unauthenticated, or doesn't
     * support filterVersion. A null sender or a null filterVersion turns that test off.
     */
    protected void broadcastFiltered(
        final PlayerConnection sender,
        final Version filterVersion,
        final Event event
    ) {
        Objects.requireNonNull(event, "event cannot be null");
        for (final PlayerConnection pc : server.getParticipants()) {
            if (
                sender != null && isSamePlayer(pc, sender) ||
                !pc.isAuthenticated() ||
                filterVersion != null && !pc.isVersionSupported(filterVersion)
            ) {
                continue;
            }

            pc.send(event);
        }
    }

    /**
     * Unlike the broadcast helpers, this excludes no sender and checks no version, only
     * authentication.
     */
    protected void sendBuffer(final EventList buffer) {
        Objects.requireNonNull(buffer, "buffer cannot be null");
        for (final PlayerConnection pc : server.getParticipants()) {
            if (pc.isAuthenticated()) {
                pc.sendEventsNow(buffer);
            }
        }
    }

    /**
     * This is reached only when allowsNewPlayers returns true, so a subclass that enables new
     * players must override it, since the default throws.
     */
    protected boolean handleJoin(
        final PlayerConnection connection,
        final Authentication authentication
    ) {
        throw new UnsupportedFeatureException();
    }

    protected boolean handleResume(
        final PlayerConnection connection,
        final PlayerSession session
    ) {
        throw new UnsupportedFeatureException();
    }

    protected boolean allowsNewPlayers() {
        return false;
    }

    @Override
    public boolean allows(final PlayerConnection pc, final Event event) {
        return dispatcher.allows(pc, event);
    }

    protected void addHandler(final EventType et, final EventFilter eventFilter) {
        dispatcher.register(et, eventFilter);
    }

    protected boolean hasAccountLogin() {
        return false;
    }

    protected List<PlayerConnection> getPlayers() {
        return server.getParticipants();
    }

    protected GameServer getServer() {
        return server;
    }

    protected void broadcastAll(final Event event) {
        broadcastFiltered(null, null, event);
    }

    /**
     * Both auxiliary handlers call this for any authenticated connection, so unlike the login
     * hooks, the throwing default is reachable without enabling anything.
     */
    protected void disconnectPlayer(
        final PlayerConnection pc,
        final AuxiliaryErrorEvent disconnectionReason
    ) {
        throw new UnsupportedFeatureException();
    }
}
