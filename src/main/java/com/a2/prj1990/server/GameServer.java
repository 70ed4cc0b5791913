/*
 * Runs a multiplayer game server that keeps a live list of participant connections and drives them
 * from one lifecycle thread. Construction validates the admin connection, then brings up the tick
 * service, the lifecycle loop, the network transport, UPnP forwarding and discovery, and finally
 * creates the game handler. The loop calls tick roughly thirty times a second. Each tick sends
 * ping requests, drains each participant's incoming events through the built-in handlers and the
 * current game handler, applies login and latency timeouts, and then updates the game. The
 * participant list, the stopped flag and the game handler are shared with other callers: stateLock
 * guards the game and the stop transition, and pauseLock wakes the loop when pause, resume or
 * shutdown change its state.
 */
package com.a2.prj1990.server;

import com.google.common.collect.ImmutableList;

import com.a2.prj1990.format.CollectionUtils;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.SafeRunner;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.format.VersionInfo;
import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.board.ReconnectTokens;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryConnectedEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryInitializedEvent;
import com.a2.prj1990.f.t.error.ErrorCode;
import com.a2.prj1990.f.t.error.ErrorEvent;
import com.a2.prj1990.f.t.error.ManifestEvent;
import com.a2.prj1990.f.t.game.AuthenticationEvent;
import com.a2.prj1990.f.t.game.LoginEvent;
import com.a2.prj1990.f.t.game.PingEvent;
import com.a2.prj1990.f.t.game.RequestPingEvent;
import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.f.exception.ErrorCodeException;
import com.a2.prj1990.f.resource.ResourceReader;
import com.a2.prj1990.f.timer.JsonUtils;
import com.a2.prj1990.traffic.TrafficListener;
import com.a2.prj1990.traffic.TrafficStats;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.g.client.ClientListener;
import com.a2.prj1990.g.client.ClientListenerFactory;
import com.a2.prj1990.g.connection.PlayerConnection;
import com.a2.prj1990.g.connection.PlayerType;
import com.a2.prj1990.g.connection.RemotePlayerConnection;
import com.a2.prj1990.g.connection.PlayerConnectionHolder;
import com.a2.prj1990.discovery.DefaultDiscoveryProviderFactory;
import com.a2.prj1990.discovery.DiscoveryMode;
import com.a2.prj1990.discovery.DiscoveryProvider;
import com.a2.prj1990.discovery.ServerDescription;
import com.a2.prj1990.server.events.EventFilter;
import com.a2.prj1990.server.events.EventHandlerRegistry;
import com.a2.prj1990.server.events.EventRouter;
import com.a2.prj1990.g.session2.GameHandler;
import com.a2.prj1990.g.session2.HandlerFactory;
import com.a2.prj1990.server.messaging.Messenger;
import com.a2.prj1990.server.messaging.ServerMessenger;
import com.a2.prj1990.server.networking.DefaultNetworkServerFactory;
import com.a2.prj1990.server.networking.NetworkServer;
import com.a2.prj1990.server.networking.NetworkServerFactory;
import com.a2.prj1990.server.service.ServiceRepository;
import com.a2.prj1990.g.session.PlayerSession;
import com.a2.prj1990.server.upnp.PortForwarder;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.badlogic.gdx.utils.Disposable;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The game server: holds the participants that its transport accepts ({@link PlayerConnectionHolder}).
 */
public class GameServer implements PlayerConnectionHolder, TrafficListener, Disposable {
    private static final Logger LOG = LogManager.getFormatterLogger(GameServer.class);
    /**
     * Upper bound dispose waits for the lifecycle thread to end before reporting it as stuck.
     */
    private static final long LIFECYCLE_JOIN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);
    /**
     * Minimum gap between two RequestPingEvents to the same authenticated participant;
     * updateParticipant compares it with the participant's last ping request time.
     */
    private static final long PING_INTERVAL_MS = TimeUnit.SECONDS.toMillis(3);
    /**
     * An authenticated remote participant whose last write time is older than this is disconnected
     * with HIGH_LATENCY. Pings go out every 3 s and each answered ping refreshes that time, so
     * this fires only when pings stop being answered.
     */
    private static final long LATENCY_LIMIT_MS = TimeUnit.SECONDS.toMillis(5);
    /**
     * An unauthenticated participant that has not been read from for longer than this is sent
     * NOT_LOGGED_IN and disconnected.
     */
    private static final long LOGIN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);

    private final HandlerFactory gameFactory;
    private final String serverName;
    private final PortForwarder portMapper;
    private final Configuration settings;

    private final ResourceReader versionProvider;
    private final VersionInfo manifest;
    /**
     * Copy-on-write, so the lifecycle loop can iterate a stable snapshot while connections are
     * added or removed from other calls. The admin connection is always the first entry, which
     * setConnection relies on when counting players.
     */
    private final List<PlayerConnection> participants = new CopyOnWriteArrayList<>();

    private final ClientListenerFactory tickerFactory;
    private final ParticipantOptions gameOptions;
    private final int port;
    private final int maxParticipants;
    private final EventHandlerRegistry eventHandlers;
    private final Messenger eventDispatcher;
    private final String motd;
    private final TrafficStats trafficStats = new TrafficStats();
    private final NetworkServerFactory transportFactory = new DefaultNetworkServerFactory();
    /**
     * Held for a whole tick, for setGame and for the stop transition in dispose, so the game
     * handler is never swapped or disposed mid-cycle and no cycle starts after stopping.
     */
    private final Object stateLock = new Object();
    /**
     * When true, the lifecycle loop parks in waitWhilePaused instead of ticking.
     */
    private final AtomicBoolean paused;
    /**
     * Monitor the paused loop waits on with a 250 ms timeout; pause, resume and
     * stopLifecycleThread notify it so the loop reacts at once.
     */
    private final Object pauseLock;
    private final ServiceRepository objectHolder;

    private NetworkServer serverTransport;
    private DiscoveryProvider discoveryProvider;
    private DiscoveryMode discoveryType;
    private IdGenerator idGenerator = new AtomicIdGenerator();

    private WorldProvider initialScreenFactory;
    /**
     * Volatile because it is written by dispose and read by the lifecycle loop on another thread
     * without the lock.
     */
    private volatile boolean stopped = false;

    /**
     * Current game handler. It receives every event after the built-in handlers and is updated
     * once per tick. It is null until the end of start.
     */
    private GameHandler game;

    // defer initialization
    private Thread lifecycleThread;
    private PlayerRegistry world;
    private ClientListener tickService;

    /**
     * Copies the configuration into fields, registers the built-in event handlers and then starts
     * the server. A failure in start disposes what was already started and rethrows, so no
     * half-started instance is returned.
     */
    private GameServer(ServerConfig configuration) {
        // The server's own manifest. Its protocol version is compared with each client's in
        // onManifest and is sent back to clients that match.
        this.manifest = VersionInfo.newBuilder()
                .setApplicationVersion("1.0.52")
                .setProtocolVersion("1.0.52")
                .build();

        this.port = configuration.getPort();
        this.stopped = false;
        this.gameFactory = configuration.getInitialServerScreenFactory();
        this.serverName = configuration.getServerName();
        this.settings = configuration.getConfiguration();
        this.versionProvider = configuration.getResourceBundleReader();
        this.gameOptions = configuration.getExtraOptions();
        this.motd = configuration.getMotd().orElse(null);
        this.discoveryType = configuration.getNetworkProviderType();
        this.initialScreenFactory = configuration.getWorldProvider();
        this.paused = new AtomicBoolean(false);
        this.pauseLock = new Object();
        this.eventDispatcher = new ServerMessenger(this);
        this.eventHandlers = new EventRouter();
        this.portMapper = configuration.getUpnpPortForwardingFactory().create(configuration.getPort());
        this.maxParticipants = configuration.getMaxPlayers();
        this.tickerFactory = configuration.getNotificationServiceFactory();
        this.objectHolder = configuration.getServiceRepository();

        GameServer self = this;
        // The handlers are registered before start so they already exist when the transport begins
        // accepting connections and the lifecycle loop begins draining events.
        this.eventHandlers.addHandler(EventType.AUXILIARY_CONNECTED, (participant, event) -> self.onAuxiliaryConnected(participant, event), false);
        this.eventHandlers.addHandler(EventType.AUXILIARY_DISCONNECTED, (participant, event) -> self.onAuxiliaryDisconnected(participant, event), false);
        this.eventHandlers.addHandler(EventType.AUXILIARY_ERROR, (participant, event) -> self.onAuxiliaryError(participant, event), false);
        this.eventHandlers.addHandler(EventType.AUXILIARY_HEALTH_CHECK, (participant, event) -> self.onHealthCheck(participant, event), true);
        this.eventHandlers.addHandler(EventType.PING, (participant, event) -> self.onPing(participant, event), false);
        this.eventHandlers.addHandler(EventType.MANIFEST, (participant, event) -> self.onManifest(participant, event), false);

        // Must run last: start uses fields assigned above, such as initialScreenFactory,
        // portMapper and tickerFactory.
        this.start(configuration);
    }

    public static GameServer create(ServerConfig configuration) {
        // Rejects a null configuration before the constructor reads any of its fields.
        Objects.requireNonNull(configuration, "configuration cannot be null");
        return new GameServer(configuration);
    }

    /**
     * Body of the lifecycle thread. It notifies the tick service once, then loops until stopped or
     * interrupted. Any exception escaping a tick ends the loop and disconnects every participant.
     */
    private void runLoop() {
        this.tickService.onConnect();

        try {
            long lastTime = System.currentTimeMillis();
            while (!this.stopped && !Thread.currentThread().isInterrupted()) {
                this.waitWhilePaused();

                final long currentTime = System.currentTimeMillis();
                // Elapsed seconds since the last tick. lastTime advances only when a tick runs, so
                // the time of skipped passes adds up.
                float dt = (currentTime - lastTime) / 1000f;

                // Ticks no more often than 30 times a second: at 20 ms elapsed dt is 0.02, below
                // 0.0333, so the pass ends without ticking.
                if (dt < 1 / 30f) {
                    continue;
                }

                // Long gaps are not passed on whole. A 200 ms stall gives dt 0.2, which is at
                // least 0.1333, so the game advances by 0.0333 instead. A 50 ms gap is passed as
                // 0.05.
                if (dt >= 1 / 7.5f) {
                    dt = 1 / 30f;
                }

                this.tick(dt);
                lastTime = currentTime;
            }
        } catch (Exception t) {
            LOG.error("Server failure", t);
            this.disconnectAll();
        }
    }

    /**
     * Runs one cycle under stateLock. The stopped re-check inside the lock keeps a cycle from
     * running after dispose has set the flag.
     */
    private void tick(float dt) {
        // the game cannot be replaced or disposed while a cycle is running
        synchronized (this.stateLock) {
            if (this.stopped) return;

            LOG.trace("A cycle begins");

            this.update(dt);

            LOG.trace("The cycle ends");
        }
    }

    /**
     * Nothing to do on connect; returning true marks the event as handled so it is not logged as
     * unhandled.
     */
    private boolean onAuxiliaryConnected(PlayerConnection participant, Event event) {
        return true;
    }

    /**
     * Removes the connection from the list before disposing it, so later ticks no longer visit it.
     */
    private boolean onAuxiliaryDisconnected(PlayerConnection participant, Event event) {
        LOG.info("The participant was disconnected from the server: %s", participant);
        this.participants.remove(participant);
        participant.dispose();
        return true;
    }

    /**
     * Tries to send the participant an ErrorEvent: the code carried by an ErrorCodeException, or
     * PARTICIPANT_SERVER_ERROR for any other exception. A failure while sending is only logged, so
     * the removal and disposal below still happen.
     */
    private boolean onAuxiliaryError(PlayerConnection participant, Event event) {
        final AuxiliaryErrorEvent errorEvent = (AuxiliaryErrorEvent) event;
        try {
            Throwable t = errorEvent.getException();
            if (t instanceof ErrorCodeException) {
                ErrorCodeException ece = ((ErrorCodeException) t);
                ErrorEvent err = new ErrorEvent();
                err.setCode(ece.getErrorCode());
                participant.send(err);
            } else {
                ErrorEvent err = new ErrorEvent();
                err.setCode(ErrorCode.PARTICIPANT_SERVER_ERROR);
                participant.send(err);
            }
        } catch (Exception e) {
            LOG.warn("Unable to notify the participant about the error: '%s'", participant, e);
        }

        // Removed before the disconnect event is sent and the connection disposed, so no later
        // tick handles this connection.
        this.participants.remove(participant);
        LOG.warn("Disconnect the participant '%s', due to an exception", participant, errorEvent.getException());

        participant.send(new AuxiliaryDisconnectEvent());
        participant.dispose();
        return true;
    }

    /**
     * Runs during dispose and releases the UPnP mapping created by forwardPorts. When the disable
     * flag is set, forwardPorts never mapped anything, so there is nothing to release.
     */
    private void openPort() {
        if (this.getSettings().getBoolean("com.a2.prj1990.server.upnpPortForwardingDisabled", false)) {
            return;
        }

        this.portMapper.release();
    }

    /**
     * Offers the event to the current game handler and to the built-in handlers, and reports
     * whether either handled it.
     */
    private boolean dispatchEvent(PlayerConnection participant, Event event) {
        if (LOG.isDebugEnabled()) {
            LOG.debug(participant.isAuthenticated() ?
                    String.format(Locale.getDefault(), "Received from [%d] : %s", participant.getAuthentication().getId(), event.getEventType()) :
                    String.format(Locale.getDefault(), "Received from unauthenticated: %s", event.getEventType())
            );
        }

        // The game handler is read once into a local, so a concurrent setGame cannot turn it null
        // between the check and the call.
        EventFilter filter = this.game;
        boolean handled = filter != null && filter.allows(participant, event);
        // Uses the non-short-circuit | so the built-in handlers run even when the game handler
        // already accepted the event.
        return this.eventHandlers.allows(participant, event) | handled;
    }

    /**
     * Drains the participant's queue in arrival order. Each event is removed only after it has
     * been dispatched.
     */
    private void processEvents(PlayerConnection participant) {
        final EventList events = participant.getIncomingEvents();
        while (!events.isEmpty()) {
            final Event event = events.first();
            // A reconnect login returns without cutting the event, so the same LOGIN stays first
            // in the queue and is handled again on a later tick.
            if (this.tryReconnect(participant, event)) {
                return;
            }

            if (!this.dispatchEvent(participant, event)) {
                // Unhandled events are logged with the simple class name of the current game
                // handler, or null when there is none, and then dropped.
                LOG.warn("Unhandled event detected: " + event + " on " + OptionalValue.ofNullable(this.game).map(GameServer::classOf).map(Class::getSimpleName).orElse(null));
            }

            // Removes the event just handled from the front of the queue; without this the loop
            // would see the same event forever.
            events.cut(1);
        }
    }

    /**
     * Echoes the health check back only to participants of SERVER type. Other senders are logged,
     * and the event still counts as handled.
     */
    private boolean onHealthCheck(PlayerConnection participant, Event event) {
        if (participant.getType() == PlayerType.SERVER) {
            participant.send(event);
        } else {
            LOG.warn("Non server sent a HEALTH_AUXILIARY event: %s", participant);
        }
        return true;
    }

    /**
     * Version handshake: the client's JSON manifest is parsed, and a different protocol version
     * gets UNSUPPORTED_VERSION with both versions as arguments and is then disconnected.
     */
    private boolean onManifest(PlayerConnection participant, Event event) {
        ManifestEvent manifestEvent = (ManifestEvent) event;

        VersionInfo clientVersionInfo = JsonUtils.fromJson(VersionInfo.class, manifestEvent.getJsonManifest());
        // Only protocol versions are compared; application versions may differ.
        if (!Objects.equals(clientVersionInfo.getProtocolVersion(), this.manifest.getProtocolVersion())) {
            ErrorEvent err = new ErrorEvent();
            err.setCode(ErrorCode.UNSUPPORTED_VERSION);
            err.setArguments(ImmutableList.of(this.manifest.getProtocolVersion().toString(), clientVersionInfo.getProtocolVersion().toString()));

            participant.sendEvent(err, true);

            LOG.info("Disconnect the participant '%s', because the server and the client has different protocol versions, server: '%s', client, '%s'", participant, this.manifest.getProtocolVersion(), clientVersionInfo.getProtocolVersion());
            participant.sendEvent(new AuxiliaryDisconnectEvent(), true);
            return true;
        }

        // Storing the client manifest is what later lets checkManifest pass during authenticate
        // and reconnect.
        participant.setPlayer(clientVersionInfo);

        // The reply carries the server's own manifest as JSON.
        String manifestJson = JsonUtils.toJson(this.manifest);
        ManifestEvent manifestEv = new ManifestEvent();
        manifestEv.setJsonManifest(manifestJson);

        participant.sendEvent(manifestEv, true);
        return true;
    }

    /**
     * Pings from unauthenticated participants are accepted but ignored.
     */
    private boolean onPing(PlayerConnection participant, Event event) {
        PingEvent pingEvent = (PingEvent) event;
        if (participant.isAuthenticated()) {
            // Round trip measured as the current time minus the time carried in the event. A time
            // of 1000 read at 1040 gives 40 ms, which is logged and sent back to the client.
            long ping = System.currentTimeMillis() - pingEvent.getTime();
            LOG.debug("[%d: '%s'] Ping: %d ms", participant.getAuthentication().getId(), participant.getAuthentication().getUsername(), ping);

            PingEvent pevent = new PingEvent();
            pevent.setTime(ping);
            participant.send(pevent);

            // Refreshing the last write time here is what keeps checkLatency from disconnecting a
            // participant that keeps answering pings.
            participant.setLastWriteTime(System.currentTimeMillis());
        }

        return true;
    }

    /**
     * Validates the admin connection and the world list, then starts each part in an order where
     * every part already exists before it can be reached.
     */
    private void start(ServerConfig configuration) {
        try {
            PlayerConnection admin = configuration.getAdmin();
            Objects.requireNonNull(admin, "admin cannot be null");
            if (!admin.isAuthenticated()) {
                throw new IllegalArgumentException("admin must have an authentication object");
            }
            if (!admin.getAuthentication().isAdmin()) {
                throw new IllegalArgumentException("admin must have the admin role");
            }
            if (this.initialScreenFactory.getWorldNames().isEmpty()) {
                throw new IllegalArgumentException("worldProvider cannot be empty");
            }
            // Rejects the port that the discovery mechanism uses for itself.
            if (configuration.getPort() == 1467) {
                throw new BaseException("The specified port is reserved to be used by the discovery mechanism: " + configuration.getPort());
            }

            Authentication authentication = admin.getAuthentication();
            // The admin gets the first id and is added first, so it is always entry 0 of the
            // participant list.
            authentication.setId(this.idGenerator.nextId());
            this.participants.add(admin);
            this.world = new PlayerRegistryImpl();
            // The first world name is used as the default; the empty check above makes index 0
            // valid.
            this.world.setWorldId(this.initialScreenFactory.getWorldNames().get(0)); // get first id as the default world
            // The tick service must exist before the lifecycle thread starts, because runLoop
            // calls onConnect on it right away.
            this.initTicker();
            this.startLifecycleThread();
            // The transport starts after the loop is running, so connections it delivers are
            // processed from the first tick.
            this.startTransport(configuration);
            this.forwardPorts();
            this.registerServer();

            // Tells the admin that it is connected, initialized and authenticated, just as a
            // remote client would be told.
            admin.send(new AuxiliaryConnectedEvent());
            admin.send(new AuxiliaryInitializedEvent());
            AuthenticationEvent event = new AuthenticationEvent();
            event.setAuthentication(authentication);
            admin.send(event);

            // The game handler is created last, because the factory receives this fully started
            // server.
            this.setGame(this.gameFactory.create(this));
            LOG.info("The server has successfully started.");
        } catch (ErrorCodeException e) {
            SafeRunner.call(this::dispose, e);
            throw e;
        } catch (Exception e) {
            SafeRunner.call(this::dispose, e);
            throw new BaseException("Unable to start the server", e);
        }
    }

    /**
     * Participants are processed before the game update, so the game sees this tick's events and
     * disconnections.
     */
    private void update(float dt) {
        this.updateParticipants();

        GameHandler game = this.game;
        if (game != null) {
            game.update(dt);
        }
    }

    /**
     * Used as a method reference when logging unhandled events.
     */
    public static Class classOf(GameHandler object) {
        return object.getClass();
    }

    /**
     * Called after a loop failure. It sends SERVER_ERROR and a disconnect to each still-connected
     * participant and then empties the list without disposing the connections.
     */
    private void disconnectAll() {
        for (PlayerConnection participant : this.participants) {
            if (!participant.isConnected()) {
                // it's already disconnected
                continue;
            }

            try {
                ErrorEvent errorEvent = new ErrorEvent();
                errorEvent.setCode(ErrorCode.SERVER_ERROR);

                // A failed error notification is only logged, so the disconnect event is still
                // sent and the remaining participants are still handled.
                participant.send(errorEvent);
            } catch (Exception e) {
                LOG.error("Unable to notify the participant '%s' about the server failure", participant, e);
            }

            LOG.info("Disconnect the participant '%s' after the server failure", participant);
            participant.send(new AuxiliaryDisconnectEvent());
        }

        this.participants.clear();
    }

    /**
     * Blocks the lifecycle loop while paused, waking at least every 250 ms or on notify, and ends
     * on resume, stop or interrupt.
     */
    private void waitWhilePaused() {
        while (this.paused.get() && !Thread.currentThread().isInterrupted() && !this.stopped) {
            try {
                synchronized (this.pauseLock) {
                    this.pauseLock.wait(250L);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag so both this loop and runLoop's loop condition see
                // it and end.
                Thread.currentThread().interrupt();
            }

            // Update the last operation time of every client, so they won't be kicked
            for (PlayerConnection participant : this.participants) {
                participant.setLastWriteTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Asks the port forwarder to map the server port unless the configuration flag disables it.
     */
    private void forwardPorts() {
        if (this.getSettings().getBoolean("com.a2.prj1990.server.upnpPortForwardingDisabled", false)) {
            LOG.warn("%s option is enabled, so UPnP port forwarding won't be functioning", "com.a2.prj1990.server.upnpPortForwardingDisabled");
            return;
        }

        this.portMapper.forward();
    }

    /**
     * Sends NO_ROOM_IN_GAME and disposes the connection, which was never added to the list. The
     * two steps go through SafeRunner.safeCall, and a reported exception is only logged.
     */
    private void rejectFullRoom(PlayerConnection participant) {
        LOG.warn("There're too many players on the server, so disconnect participant: %s", participant);

        ErrorEvent errorEvent = new ErrorEvent();
        errorEvent.setCode(ErrorCode.NO_ROOM_IN_GAME);

        OptionalValue<Exception> exception = SafeRunner.safeCall(
                () -> participant.send(errorEvent),
                () -> participant.dispose()
        );

        if (exception.isPresent()) {
            LOG.info("An exception occurred during sending the NO_ROOM_IN_GAME error", exception.get());
        }
    }

    /**
     * Applies the login timeout once per connection: the statistics flag set below stops repeated
     * errors on later ticks.
     */
    private void checkAuthTimeout(PlayerConnection participant) {
        if (participant.getStatistics().isLoginTimeoutReported()) {
            return;
        }

        if (!participant.isAuthenticated()) {
            long lastRead = participant.getLastReadTime();
            // Measured from the last read. A participant last read at 10000 ms is sent
            // NOT_LOGGED_IN and a disconnect at 15001 ms if it is still unauthenticated.
            if (System.currentTimeMillis() - lastRead > LOGIN_TIMEOUT_MS) {
                ErrorEvent err = new ErrorEvent();
                err.setCode(ErrorCode.NOT_LOGGED_IN);

                participant.send(err);
                LOG.info("Disconnect the participant '%s', because it hasn't authenticated for the specified amount of time", participant);
                participant.send(new AuxiliaryDisconnectEvent());
                participant.getStatistics().setLoginTimeoutReported(true);
            }
        }
    }

    /**
     * Starts the thread named Lifecycle that runs runLoop. The reference is kept so
     * stopLifecycleThread can interrupt and join it.
     */
    private void startLifecycleThread() {
        GameServer self = this;
        this.lifecycleThread = new Thread(() -> self.runLoop());
        this.lifecycleThread.setName("Lifecycle");
        this.lifecycleThread.start();
    }

    /**
     * Publishes the server through the configured discovery mode, using a fresh random UUID on
     * each start.
     */
    private void registerServer() {
        String generatedUUID = UUID.randomUUID().toString();
        ServerDescription desc = ServerDescription.builder()
                .setServerName(this.serverName)
                .setPort(this.port)
                .setProtocolVersion("1.0.52")
                .setServerVersion("1.0.52")
                .setProtectedServer(false)
                .setUuid(generatedUUID)
                .build();

        // The provider is stored so disposeAnnouncer can dispose it; it stays null if start failed
        // before this point.
        this.discoveryProvider = new DefaultDiscoveryProviderFactory().create(this.discoveryType, desc);
    }

    /**
     * Creates the tick service from the configured factory, passing this server and its settings.
     */
    private void initTicker() {
        this.tickService = this.tickerFactory.create(this, this.settings);
    }

    /**
     * Handles a LOGIN from an unauthenticated connection that carries the reconnect token of a
     * still-listed authenticated connection. The old connection is told to disconnect, and true
     * makes processEvents stop without consuming the login.
     */
    private boolean tryReconnect(PlayerConnection playerConnection, Event event) {
        if (playerConnection.isAuthenticated()) {
            // the participant is already authenticated
            return false;
        }

        if (event.getEventType() != EventType.LOGIN) {
            // it's not a login event
            return false;
        }

        LoginEvent loginEvent = (LoginEvent) event;
        String reconnectToken = loginEvent.getLogin().getReconnectToken();
        // When StringUtils.isEmpty returns true for the token, the login goes through normal
        // dispatch.
        if (StringUtils.isEmpty(reconnectToken)) {
            return false;
        }

        // Looks up the token among authenticated participants; with no match the login goes
        // through normal dispatch.
        PlayerConnection oldConnection = this.findParticipantByToken(reconnectToken).orElse(null);
        if (oldConnection == null) {
            return false;
        }

        // disconnect the old connection
        oldConnection.send(new AuxiliaryDisconnectEvent());
        // The old connection is only sent a disconnect event here; the new connection is not
        // authenticated in this method.
        return true;
    }

    /**
     * The transport receives this server as its connection holder, so accepted connections arrive
     * through setConnection.
     */
    private void startTransport(ServerConfig configuration) {
        this.serverTransport = this.transportFactory.create(configuration, this);
        this.serverTransport.start();
    }

    /**
     * Wakes a paused loop, interrupts the thread and waits up to 15 s for it to end.
     */
    private void stopLifecycleThread() {
        try {
            synchronized (this.pauseLock) {
                this.pauseLock.notifyAll();
            }

            this.lifecycleThread.interrupt();
            this.lifecycleThread.join(LIFECYCLE_JOIN_TIMEOUT_MS);

            if (this.lifecycleThread.isAlive()) {
                // A thread still alive after the join is reported with an exception whose stack
                // trace is the stuck thread's current stack, showing where it is blocked.
                RuntimeException ex = new BaseException("The thread is stuck (a fake exception to populate the stack trace)");
                ex.setStackTrace(this.lifecycleThread.getStackTrace());
                throw new BaseException("The lifecycle thread didn't stop in the specified amount of time", ex);
            }
        } catch (InterruptedException e) {
            // Restores the caller's interrupt flag when it is interrupted during the join.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Null-checked because dispose may run after a start that failed before registerServer.
     */
    private void disposeAnnouncer() {
        DiscoveryProvider provider = this.discoveryProvider;
        if (provider != null) {
            provider.dispose();
        }
    }

    /**
     * Applies the latency check once per connection and only to authenticated remote participants.
     * The statistics flag set below stops repeated errors.
     */
    private void checkLatency(PlayerConnection participant) {
        if (participant.getStatistics().isLatencyReported()) {
            // already disconnected because of high latency
            return;
        }

        if (participant.isAuthenticated() && participant.getType().isRemote()) {
            long lastWrite = participant.getLastWriteTime();
            // With pings every 3 s, a participant whose last write was at 20000 ms is disconnected
            // at 25001 ms unless a ping answer refreshed the time.
            if (System.currentTimeMillis() - lastWrite > LATENCY_LIMIT_MS) {
                ErrorEvent err = new ErrorEvent();
                err.setCode(ErrorCode.HIGH_LATENCY);

                participant.send(err);
                LOG.info("Disconnect the player '%s', because there's a high latency between the server and the client", participant);
                participant.send(new AuxiliaryDisconnectEvent());
                participant.getStatistics().setLatencyReported(true);
            }
        }
    }

    /**
     * Null-checked because dispose may run after a start that failed before initTicker.
     */
    private void disposeTickService() {
        ClientListener listener = this.tickService;
        if (listener != null) {
            listener.dispose();
        }
    }

    /**
     * Stops the transport first so no new connection is added while the existing ones are
     * disposed. A failure on one connection is logged and the rest are still disposed.
     */
    private void disposeParticipants() {
        this.serverTransport.stop();
        for (PlayerConnection participant : this.participants) {
            try {
                participant.dispose();
            } catch (Exception e) {
                LOG.warn("Unable to dispose the participant: '%s'", participant, e);
            }
        }

        this.participants.clear();
    }

    /**
     * Returns the first authenticated participant whose reconnect token equals the given token, or
     * empty if none matches.
     */
    private OptionalValue<PlayerConnection> findParticipantByToken(String token) {
        for (PlayerConnection participant : this.participants) {
            if (
                    participant.isAuthenticated()
                            && StringUtils.equals(participant.getAuthentication().getReconnectToken(), token)
            ) {
                return OptionalValue.of(participant);
            }
        }

        return OptionalValue.empty();
    }

    /**
     * Per-tick work for one connection: a ping request at most every 3 s when authenticated, then
     * draining events, then the login-timeout and latency checks.
     */
    private void updateParticipant(PlayerConnection participant) {
        if (participant.isAuthenticated()) {
            // send a heartbeat event periodically.
            long lastTime = participant.getLastPingRequestTime();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastTime > PING_INTERVAL_MS) {
                participant.setLastPingRequestTime(currentTimeMillis);

                RequestPingEvent evt = new RequestPingEvent();
                evt.setTime(currentTimeMillis);

                participant.send(evt);
            }
        }

        // Events are processed before the timeout checks, so a LOGIN or ping answer that arrived
        // this tick counts before the connection can be judged as timed out.
        this.processEvents(participant);
        this.checkAuthTimeout(participant);
        this.checkLatency(participant);
    }

    /**
     * A participant with no accepted manifest is sent NO_MANIFEST and a disconnect event. The
     * method returns normally, so its caller continues.
     */
    private void checkManifest(PlayerConnection playerConnection) {
        // check whether the client has sent its manifest
        // or it doesn't supply valid manifest
        if (!playerConnection.getPlayer().isPresent()) {
            ErrorEvent errorEvent = new ErrorEvent();
            errorEvent.setCode(ErrorCode.NO_MANIFEST);

            playerConnection.sendEvent(errorEvent, true);
            LOG.info("Disconnect the participant '%s' because it hasn't sent a manifest or the manifest wasn't accepted", playerConnection);
            playerConnection.sendEvent(new AuxiliaryDisconnectEvent(), true);
        }
    }

    /**
     * Iterates a snapshot of the copy-on-write list. An exception from one participant is logged
     * and passed to that participant's handleException, and the other participants are still
     * updated.
     */
    private void updateParticipants() {
        List<PlayerConnection> participants = this.getParticipants();
        for (PlayerConnection participant : participants) {
            try {
                this.updateParticipant(participant);
            } catch (Exception e) {
                LOG.error("An exception occurred during updating the participant: '%s'", participant, e);

                // the exception is not handled by the lower levels, try to handle here
                participant.handleException(e);
            }
        }
    }

    public TrafficStats getTrafficStats() {
        return this.trafficStats;
    }

    /**
     * Returns the live list itself, so callers see and can change the server's participant set.
     */
    public List<PlayerConnection> getParticipants() {
        return this.participants;
    }

    public ResourceReader getVersionProvider() {
        return this.versionProvider;
    }

    public WorldProvider getWorldProvider() {
        return this.initialScreenFactory;
    }

    public Configuration getSettings() {
        return this.settings;
    }

    public PlayerRegistry getWorld() {
        return this.world;
    }

    /**
     * Returns a new RemotePlayerConnection bound to this server on each call.
     */
    @Override
    public PlayerConnection getConnection() {
        return new RemotePlayerConnection(this);
    }

    /**
     * Called with each new connection. It either adds the connection or rejects it when the room
     * is full. A maximum of zero or less means no limit.
     */
    @Override
    public void setConnection(PlayerConnection connection) {
        int count = this.participants.size();

        int actualCount = count;
        // Entry 0 is the admin added by start. When it is not a player type it is not counted, so
        // with a maximum of 4 a list of admin plus four players (size 5, counted as 4) is full.
        if (!this.participants.get(0).getType().isPlayer()) {
            actualCount--;
        }

        // Compares for equality only: a connection is turned away when exactly the maximum is
        // reached.
        if (this.maxParticipants > 0 && actualCount == this.maxParticipants) {
            this.rejectFullRoom(connection);
        } else {
            LOG.info("A new participant was connected: %s", connection);
            this.participants.add(connection);
        }
    }

    /**
     * Stops the server once; later calls return at once. Setting stopped under stateLock waits for
     * any running cycle to finish and keeps new cycles from starting.
     */
    @Override
    public void dispose() {
        synchronized (this.stateLock) {
            if (this.stopped) {
                // ignore it, the server is stopped already
                return;
            }

            this.stopped = true;
        }

        GameServer self = this;
        // Discovery is withdrawn first so new clients stop finding the server. The lifecycle
        // thread stops before the connections are disposed, so no tick runs against disposed
        // connections. An exception reported by SafeRunner.safeCall is wrapped and thrown after
        // these steps.
        OptionalValue<Exception> exception = SafeRunner.safeCall(
                () -> self.disposeAnnouncer(),
                () -> self.stopLifecycleThread(),
                () -> self.openPort(),
                () -> self.disposeParticipants(),
                () -> self.disposeTickService()
        );

        if (exception.isPresent()) {
            throw new BaseException("Unable to dispose the game server", exception.get());
        }

        LOG.info("The server has successfully stopped.");
    }

    /**
     * Authenticate and sign in a new participant.
     */
    public Authentication authenticate(PlayerConnection participant, PlayerInfo login) {
        // Builds a new non-admin Authentication for a participant from its login info, attaches it
        // and sends it back in an AuthenticationEvent.
        Objects.requireNonNull(participant, "participant cannot be null");
        Objects.requireNonNull(login, "login cannot be null");

        this.checkManifest(participant);
        login.validate();

        Authentication authentication = new Authentication();
        // Each authenticated participant gets a new id from the shared generator, the same one
        // that numbered the admin.
        authentication.setId(this.getIdGenerator().nextId());

        // The login locale string is parsed with LocaleUtils, and the normalized form of the
        // parsed Locale is stored.
        Locale locale = LocaleUtils.toLocale(login.getLocale());
        authentication.setLocale(locale.toString());

        ServerNameSanitizer nameSanitizer = new ServerNameSanitizer(this);
        authentication.setUsername(nameSanitizer.sanitizeName(locale, login.getUsername()));
        authentication.setAdmin(false);

        String reconnectToken = login.getReconnectToken();
        // A supplied reconnect token is kept only if ReconnectTokens accepts it; otherwise a new
        // token is generated. That token is what tryReconnect and reconnect later match on.
        if (!ReconnectTokens.isValid(reconnectToken)) {
            reconnectToken = ReconnectTokens.generateReconnectToken();
        }

        authentication.setReconnectToken(reconnectToken);
        // Without a requested color, a random TeamColor is chosen.
        authentication.setColor(login.getColor().orElse(CollectionUtils.getRandom(TeamColor.values())));
        // A desired team is kept only if it is one of Team.ACTIVE_TEAMS; otherwise it stays unset.
        login.getDesiredTeam()
                .filter(Team.ACTIVE_TEAMS::contains)
                .ifPresent(authentication::setDesiredTeam);

        authentication.setAvatar(login.getAvatar());

        // attach the authentication to the participant
        participant.setAuthentication(authentication);

        LOG.info("A new participant was authenticated: %s", participant);

        AuthenticationEvent ev = new AuthenticationEvent();
        ev.setAuthentication(authentication);
        participant.send(ev);

        return authentication;
    }

    public ParticipantOptions getServiceRegistry() {
        return this.gameOptions;
    }

    public Messenger getEventHandlers() {
        return this.eventDispatcher;
    }

    @Override
    public void incrementInboundBytes(long totalBytes) {
        this.trafficStats.incrementInboundBytes(totalBytes);
    }

    @Override
    public void incrementOutboundBytes(long totalBytes) {
        this.trafficStats.incrementOutboundBytes(totalBytes);
    }

    @Override
    public void logOutboundEvent(EventType eventType, long bytes) {
        this.trafficStats.logOutboundEvent(eventType, bytes);
    }

    /**
     * Swaps the game handler under stateLock, so the swap never happens in the middle of a tick.
     * The previous handler is disposed before the new one is started, and null just removes the
     * current handler.
     */
    public void setGame(GameHandler game) {
        synchronized (this.stateLock) {
            if (this.game != null) {
                this.game.dispose();
            }

            this.game = game;
            if (game != null) {
                this.game.start();
            }
        }
    }

    /**
     * The notify wakes a loop already waiting on the pause monitor; the next loop pass then stays
     * in waitWhilePaused.
     */
    public void pause() {
        this.paused.set(true);

        synchronized (this.pauseLock) {
            this.pauseLock.notifyAll();
        }
    }

    public IdGenerator getIdGenerator() {
        return this.idGenerator;
    }

    /**
     * Clears the flag and wakes the waiting loop so ticking restarts without waiting out the 250
     * ms timeout.
     */
    public void resume() {
        this.paused.set(false);

        synchronized (this.pauseLock) {
            this.pauseLock.notifyAll();
        }
    }

    public ClientListener getTickService() {
        return this.tickService;
    }

    /**
     * Linear search over authenticated participants by authentication id; returns empty when none
     * matches.
     */
    public OptionalValue<PlayerConnection> findParticipantById(int connId) {
        for (PlayerConnection participant : this.participants) {
            if (
                    participant.isAuthenticated()
                            && participant.getAuthentication().getId() == connId
            ) {
                return OptionalValue.of(participant);
            }
        }

        return OptionalValue.empty();
    }

    /**
     * Restores a session that the world holds under the login's reconnect token and gives its
     * Authentication to the new connection. It returns empty when there is no token or no stored
     * session.
     */
    public OptionalValue<PlayerSession> reconnect(PlayerConnection participant, PlayerInfo login) {
        Objects.requireNonNull(participant, "participant cannot be null");
        Objects.requireNonNull(login, "login cannot be null");

        this.checkManifest(participant);
        login.validate();

        if (StringUtils.isEmpty(login.getReconnectToken())) {
            return OptionalValue.empty();
        }

        // Removing the session means a token can restore it only once; a second reconnect with the
        // same token returns empty.
        PlayerSession session = this.getWorld().remove(login.getReconnectToken()).orElse(null);
        if (session == null) {
            return OptionalValue.empty();
        }

        // The session's existing Authentication, and so its id, is kept; only the name, locale,
        // color, team and avatar are replaced from the new login.
        Authentication authentication = session.getAuthentication();
        Locale locale = LocaleUtils.toLocale(login.getLocale());

        ServerNameSanitizer nameSanitizer = new ServerNameSanitizer(this);
        authentication.setUsername(nameSanitizer.sanitizeName(locale, login.getUsername()));
        authentication.setLocale(locale.toString());
        // Without a requested color, a random TeamColor is chosen.
        authentication.setColor(login.getColor().orElse(TeamColor.getRandomColor()));
        login.getDesiredTeam().filter(Team.ACTIVE_TEAMS::contains).ifPresent(authentication::setDesiredTeam);
        authentication.setAvatar(login.getAvatar());

        // attach the authentication to the participant
        participant.setAuthentication(authentication);

        LOG.info("A participant was re-connected: %s", authentication);

        // sync back into the target player
        Player player = session.getPlayer();
        // Copies the updated identity onto the session's Player, so the game sees the new name,
        // color, team and avatar. The desired team is copied only when present.
        player.setUsername(authentication.getUsername());
        player.setColor(authentication.getColor());
        authentication.getDesiredTeam().ifPresent(player::setDesiredTeam);
        player.setAvatar(authentication.getAvatar());

        AuthenticationEvent ev = new AuthenticationEvent();
        ev.setAuthentication(authentication);
        participant.send(ev);

        // The session is non-null here, so the result is never empty at this point.
        return OptionalValue.ofNullable(session);
    }

}
