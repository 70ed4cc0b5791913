/*
 * Runs the client: it owns the active GameConnection, the local player's profile, the chat
 * history, the settings and the loaded assets, and turns server events into screen changes. Each
 * update drains the session's events into a DefaultEventRouter whose global handler is this
 * object; handle then runs the per-type handler from the EnumMap and passes the event on to the
 * current screen. Every create*Connection method closes the old session before opening a new one
 * and sending it an AuxiliaryConnectEvent. The constructor only fills the handler table, so create
 * must run first, and a thread-local records this manager for current().
 */
package com.a2.prj1990.client;

import b.a.a.o;
import b.a.a.q.e_2;

import com.a2.prj1990.e.api.ScreenHost;
import com.a2.prj1990.e.chat.ChatHistory;
import com.a2.prj1990.e.chat.MessageHistory;
import com.a2.prj1990.e.connection.ConnectionFactory;
import com.a2.prj1990.e.connection.GameConnection;
import com.a2.prj1990.e.connection.LazyConnectionFactory;
import com.a2.prj1990.e.connection.NoOpGameConnection;
import com.a2.prj1990.e.event.DefaultErrorFactory;
import com.a2.prj1990.e.event.DefaultEventRouter;
import com.a2.prj1990.e.event.ErrorFactory;
import com.a2.prj1990.e.event.ErrorMessage;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.event.EventRouter;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepository;
import com.a2.prj1990.e.font.BitmapFontLoader;
import com.a2.prj1990.e.rest.LeaderboardService;
import com.a2.prj1990.e.rest.RestLeaderboardService;
import com.a2.prj1990.e.rest.UnsupportedLeaderboardService;
import com.a2.prj1990.e.screenstate.AbstractScreenState;
import com.a2.prj1990.e.screenstate.DefaultScreenState;
import com.a2.prj1990.e.screenstate.ErrorScreenState;
import com.a2.prj1990.e.screenstate.GameScreenConfiguration;
import com.a2.prj1990.e.screenstate.GameScreenState;
import com.a2.prj1990.e.screenstate.LobbyScreenConfiguration;
import com.a2.prj1990.e.screenstate.LobbyScreenState;
import com.a2.prj1990.e.screenstate.ResultScreenConfiguration;
import com.a2.prj1990.e.screenstate.ResultScreenState;
import com.a2.prj1990.e.screenstate.WorldScreenState;
import com.a2.prj1990.e.sound.SoundManager;
import com.a2.prj1990.e.sound.SoundService;
import com.a2.prj1990.format.Formats;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.board.ChatMessage;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryConnectEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.f.t.error.ErrorEvent;
import com.a2.prj1990.f.t.error.ManifestEvent;
import com.a2.prj1990.f.t.game.AuthenticationEvent;
import com.a2.prj1990.f.t.game.GameScreenEvent;
import com.a2.prj1990.f.t.game.MessageEvent;
import com.a2.prj1990.f.t.game.PingEvent;
import com.a2.prj1990.f.t.game.RequestPingEvent;
import com.a2.prj1990.core.event.lobby.LobbyScreenEvent;
import com.a2.prj1990.core.event.result.ResultScreenEvent;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.traffic.TrafficStats;
import com.badlogic.gdx.utils.n;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The main class of the client project.
 */
public class GameManager extends TransitionGame implements ConnectionFactory, EventHandler {
    private static final Logger LOG = LogManager.getLogger(GameManager.class);

    /**
     * Set in create, update and setScreen and removed in dispose, so current() returns this
     * manager only on a thread that made one of those calls.
     */
    private static final ThreadLocal<GameManager> CURRENT = new ThreadLocal<>();

    /**
     * Every create*Connection call and internet-mode query goes through this wrapper, not through
     * the factory passed to the constructor.
     */
    private final ConnectionFactory connectionFactory;
    private final ScreenHost platformSupport;
    /**
     * Turns exceptions, or server error codes with their arguments, into the ErrorMessage that
     * ErrorScreenState shows.
     */
    private final ErrorFactory errorMapper;
    /**
     * Holds one handler per event type; an event type with no entry still reaches the current
     * screen through handle.
     */
    private final EnumMap<EventType, EventHandler> handlers;
    /**
     * Chosen once in create: a REST service when internet mode is enabled, otherwise the
     * unsupported one.
     */
    private LeaderboardService transport;
    private ClientSettings settings;

    // model
    private boolean connected;
    /**
     * Starts in create as a NoOpGameConnection and is replaced by each create*Connection;
     * closeSession disposes it but leaves the field pointing at the disposed object.
     */
    private GameConnection session;
    /**
     * Begins as the local profile built in create and is replaced by the Authentication carried in
     * an AUTHENTICATION event.
     */
    private Authentication profile;
    /**
     * Receives chat messages that are not from the server, and every closeSession empties it.
     */
    private ChatHistory messageLog;

    private SoundService soundSystem;
    /**
     * Processes each batch drained in update; this manager is registered as its global handler, so
     * every processed event reaches handle.
     */
    private EventRouter statsTracker;
    /**
     * Receives the same drained batch right after the router has processed it.
     */
    private EventTimeoutGuard inputTracker;

    private e_2 assets;
    /**
     * Reset to zero in create and raised by one on each update call.
     */
    private long frameCount;

    /**
     * Only checks the arguments and fills the handler table. settings, session, messageLog and
     * soundSystem stay null until create, so handlers that use them, or applySoundEnabled, would
     * throw NullPointerException if run before then.
     */
    public GameManager(ConnectionFactory gameConnectionFactory, ScreenHost platformSupport) {
        Objects.requireNonNull(gameConnectionFactory, "gameConnectionFactory cannot be null");
        this.connectionFactory = new LazyConnectionFactory(gameConnectionFactory);

        Objects.requireNonNull(platformSupport, "platformSupport cannot be null");
        this.platformSupport = platformSupport;
        this.errorMapper = new DefaultErrorFactory(platformSupport.getSettings());
        this.handlers = new EnumMap<>(EventType.class);
        handlers.put(EventType.LOBBY_SCREEN, this::onLobbyScreen);
        handlers.put(EventType.AUTHENTICATION, this::onAuthentication);
        handlers.put(EventType.AUXILIARY_CONNECTED, this::onAuxiliaryConnected);
        handlers.put(EventType.AUXILIARY_DISCONNECT, this::onAuxiliaryDisconnect);
        handlers.put(EventType.AUXILIARY_DISCONNECTED, this::onAuxiliaryDisconnected);
        handlers.put(EventType.AUXILIARY_ERROR, this::onAuxiliaryError);
        handlers.put(EventType.MANIFEST, this::onManifest);
        handlers.put(EventType.ERROR, this::onError);
        handlers.put(EventType.RESULT_SCREEN, this::onResultScreen);
        handlers.put(EventType.REQUEST_PING, this::onRequestPing);
        handlers.put(EventType.PING, this::onPing);
        handlers.put(EventType.GAME_SCREEN, this::onGameScreen);
        handlers.put(EventType.MESSAGE, this::onMessage);
    }

    /**
     * Keeps the server's profile and writes its reconnect token into settings, where create reads
     * it back through findReconnectToken on the next start.
     */
    private void onAuthentication(EventContext context) {
        this.profile = ((AuthenticationEvent) context.getEvent()).getAuthentication();
        settings.setReconnectToken(profile.getReconnectToken());
        context.markDone();
    }

    /**
     * Marks the connection as up, which makes getDebugInfo include traffic data.
     */
    private void onAuxiliaryConnected(EventContext context) {
        this.connected = true;
        context.markDone();
    }

    private void onAuxiliaryDisconnect(EventContext context) {
        // The disconnect request is forwarded to the session itself rather than handled here.
        session.handleEvent(context.getEvent());
        context.markDone();
    }

    /**
     * Always closes the session; it then switches to a fresh start screen unless the start screen
     * or an error screen is already current.
     */
    private void onAuxiliaryDisconnected(EventContext context) {
        AbstractScreenState currentScreen = getCurrentScreen();
        closeSession();

        // With the start screen already shown nothing changes, and the context is left without
        // markDone.
        if (currentScreen instanceof DefaultScreenState) {
            return;
        }

        if (currentScreen instanceof ErrorScreenState) {
            // an error screen is already shown; keep it
            context.markDone();
            return;
        }

        setScreen(new DefaultScreenState(this));
        context.markDone();
    }

    /**
     * Closes the session, logs the exception with its stack trace and replaces the current screen
     * with an error screen built from that exception.
     */
    private void onAuxiliaryError(EventContext context) {
        closeSession();

        AuxiliaryErrorEvent typedEvent = (AuxiliaryErrorEvent) context.getEvent();
        LOG.error("ErrorAuxiliaryEvent was received", typedEvent.getException());
        ErrorMessage errorMessage = errorMapper.createError(typedEvent.getException());
        setScreen(new ErrorScreenState(this, errorMessage));
        context.markDone();
    }

    /**
     * Works like onAuxiliaryError, but the message comes from the server's error code and
     * arguments instead of an exception.
     */
    private void onError(EventContext context) {
        closeSession();

        ErrorEvent typedEvent = (ErrorEvent) context.getEvent();
        ErrorMessage errorMessage = errorMapper.createError(typedEvent.getCode(), typedEvent.getArguments());
        setScreen(new ErrorScreenState(this, errorMessage));
        context.markDone();
    }

    /**
     * Copies the event's chat flag, time-limit flag and time limit into the configuration of a new
     * GameScreenState.
     */
    private void onGameScreen(EventContext context) {
        GameScreenEvent typedEvent = (GameScreenEvent) context.getEvent();
        GameScreenConfiguration configuration = new GameScreenConfiguration(
            typedEvent.isChatDisabled(),
            typedEvent.isTimeLimitEnabled(),
            typedEvent.getTimeLimit()
        );

        setScreen(new GameScreenState(this, configuration));
        context.markDone();
    }

    /**
     * Same pattern as onGameScreen, using the lobby's chat, readiness and team-change flags.
     */
    private void onLobbyScreen(EventContext context) {
        LobbyScreenEvent typedEvent = (LobbyScreenEvent) context.getEvent();
        LobbyScreenConfiguration configuration = new LobbyScreenConfiguration(
            typedEvent.isChatDisabled(),
            typedEvent.isAwaitingReadinessDisabled(),
            typedEvent.isAbilityToChangeTeamDisabled()
        );

        setScreen(new LobbyScreenState(this, configuration));
        context.markDone();
    }

    /**
     * The manifest is only logged; nothing is stored.
     */
    private void onManifest(EventContext context) {
        ManifestEvent typedEvent = (ManifestEvent) context.getEvent();
        LOG.info("Received a manifest from the server: {}", typedEvent.getJsonManifest());
        context.markDone();
    }

    private void onMessage(EventContext context) {
        MessageEvent typedEvent = (MessageEvent) context.getEvent();
        ChatMessage message = typedEvent.getMessage();
        LOG.info("Got a message from [{}] {}: {}", message.getId(), message.getUsername(), message.getText());

        // Messages flagged as coming from the server are logged above but kept out of the chat
        // history.
        if (!message.isFromServer()) {
            messageLog.add(message);
        }

        context.markDone();
    }

    private void onPing(EventContext context) {
        PingEvent typedEvent = (PingEvent) context.getEvent();
        // The event's time is stored as the latency as is, with no arithmetic done here.
        session.setLatency(typedEvent.getTime());
        context.markDone();
    }

    private void onRequestPing(EventContext context) {
        RequestPingEvent typedEvent = (RequestPingEvent) context.getEvent();
        // Answers the request by sending back, through the session, a PingEvent that carries the
        // same time value.
        PingEvent reply = new PingEvent();
        reply.setTime(typedEvent.getTime());
        session.handleEvent(reply);
        context.markDone();
    }

    private void onResultScreen(EventContext context) {
        ResultScreenEvent typedEvent = (ResultScreenEvent) context.getEvent();
        ResultScreenConfiguration configuration = new ResultScreenConfiguration(
            typedEvent.isChatDisabled(),
            typedEvent.isAwaitingReadinessDisabled(),
            typedEvent.isAbilityToHideAiPlayersDisabled()
        );

        setScreen(new ResultScreenState(this, configuration));
        context.markDone();
    }

    /**
     * Used by the error handlers, disconnects, dispose and every create*Connection. On the first
     * connection it disposes the NoOpGameConnection made in create.
     */
    private void closeSession() {
        messageLog.clear();
        session.dispose();
        connected = false;
    }

    /**
     * Returns null on a thread that never called create, update or setScreen, and after dispose on
     * that thread.
     */
    public static GameManager current() {
        return CURRENT.get();
    }

    public ScreenHost getPlatformSupport() {
        return platformSupport;
    }

    public SoundService getSoundSystem() {
        return soundSystem;
    }

    public void showStartScreen() {
        setScreen(new DefaultScreenState(this));
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Reads the stored flag, so it fails before create while settings is still null.
     */
    public boolean isSoundEnabled() {
        return settings.isSoundEnabled();
    }

    /**
     * Closes the old session and clears the chat first, then opens the new connection and sends it
     * an AuxiliaryConnectEvent before returning it; the other three create*Connection methods
     * follow the same steps.
     */
    @Override
    public GameConnection createInternetConnection(PlayerInfo playerInfo) {
        closeSession();
        session = connectionFactory.createInternetConnection(playerInfo);
        session.handleEvent(new AuxiliaryConnectEvent());
        return session;
    }

    @Override
    public GameConnection createRemoteConnection(String host, int port, PlayerInfo playerInfo) {
        closeSession();
        session = connectionFactory.createRemoteConnection(host, port, playerInfo);
        session.handleEvent(new AuxiliaryConnectEvent());
        return session;
    }

    @Override
    public GameConnection createLocalConnection(PlayerInfo playerInfo) {
        closeSession();
        session = connectionFactory.createLocalConnection(playerInfo);
        session.handleEvent(new AuxiliaryConnectEvent());
        return session;
    }

    /**
     * Builds the runtime state in dependency order: settings before the profile that reads its
     * token and avatar, the session before anything can call closeSession, and soundSystem before
     * applySoundEnabled sets its volume.
     */
    @Override
    public void create() {
        super.create();
        // Set right after super.create so that current() already returns this manager for the rest
        // of this method.
        CURRENT.set(this);

        transport = isInternetModeEnabled()
            ? new RestLeaderboardService(platformSupport.getSettings())
            : new UnsupportedLeaderboardService();

        o pref = b.a.a.h.a.getPreferences("project1990");
        settings = new ClientSettings(pref);

        // Starts with a NoOpGameConnection so that update and closeSession have a non-null session
        // before any connection is made.
        session = new NoOpGameConnection();
        // Local profile used until an AUTHENTICATION event replaces it: id -2, username fake, the
        // yellow team, no admin rights, the saved reconnect token or null, and the saved avatar.
        profile = new Authentication();
        profile.setId(-2);
        profile.setUsername("fake");
        profile.setLocale(platformSupport.getLocale().toString());
        profile.setAdmin(false);
        profile.setReconnectToken(settings.findReconnectToken().orElse(null));
        profile.setColor(TeamColor.YELLOW);
        profile.setAvatar(settings.getAvatar());

        messageLog = new MessageHistory();
        connected = false;

        statsTracker = new DefaultEventRouter();
        // Registering this manager sends every processed event into handle.
        statsTracker.addGlobalHandler(this);
        inputTracker = new EventTimeoutGuard();

        assets = new e_2();
        b.a.a.q.f.e_2 resolver = assets.M();
        // The BitmapFontLoader, built from assets.M(), is passed with the d_2 type before the .fnt
        // file of that type is added below.
        assets.I0(com.badlogic.gdx.graphics.g2d.d_2.class, new BitmapFontLoader(resolver));
        assets.x0("atlas/project1990.atlas", com.badlogic.gdx.graphics.g2d.m.class);
        // Both i18n bundles are given the platform locale.
        assets.B0("i18n/strings", n.class, new b.a.a.q.f.f_2.a_2(
            platformSupport.getLocale()
        ));
        assets.B0("i18n/usernames", n.class, new b.a.a.q.f.f_2.a_2(
            platformSupport.getLocale()
        ));
        assets.x0("skin/ui.json", com.badlogic.gdx.scenes.scene2d.ui.e_2.class);
        assets.x0("font/FreePixel-16-df.fnt", com.badlogic.gdx.graphics.g2d.d_2.class);

        // Five sound paths come from Sounds constants and seven are literal wav paths, all given
        // with the same d_2 type.
        assets.x0(Sounds.blockDestructionSound, b.a.a.r.d_2.class);
        assets.x0(Sounds.blockRicochetSound, b.a.a.r.d_2.class);
        assets.x0(Sounds.explosionType1Sound, b.a.a.r.d_2.class);
        assets.x0(Sounds.explosionType2Sound, b.a.a.r.d_2.class);
        assets.x0(Sounds.tankDowngradedSound, b.a.a.r.d_2.class);

        assets.x0("sound/player_move.wav", b.a.a.r.d_2.class);
        assets.x0("sound/frost.wav", b.a.a.r.d_2.class);
        assets.x0("sound/get_bonus.wav", b.a.a.r.d_2.class);
        assets.x0("sound/put_bonus.wav", b.a.a.r.d_2.class);
        assets.x0("sound/shot.wav", b.a.a.r.d_2.class);
        assets.x0("sound/life_up.wav", b.a.a.r.d_2.class);
        assets.x0("sound/game_start.wav", b.a.a.r.d_2.class);

        assets.m();
        frameCount = 0;
        soundSystem = new SoundManager();
        // Reapplies the saved sound flag, which also sets the global volume to 1.0 or 0.0.
        applySoundEnabled(settings.isSoundEnabled());

        WorldBlueprintRepository autoSaveRepository = new WorldBlueprintRepository();
        // Reopens the level editor on the auto-save only when settings report the editor as opened
        // and an auto-save exists; otherwise the start screen is shown.
        if (settings.isLevelEditorOpened() && autoSaveRepository.hasAutoSave()) {
            setScreen(new WorldScreenState(this, "auto-save"));
        } else {
            showStartScreen();
        }
    }

    @Override
    public boolean isInternetModeEnabled() {
        return connectionFactory.isInternetModeEnabled();
    }

    /**
     * Runs the superclass cleanup first, then closes the session, disposes the assets and clears
     * this thread's current() entry.
     */
    @Override
    public void dispose() {
        super.dispose();
        closeSession();
        assets.dispose();
        CURRENT.remove();
    }

    @Override
    public GameConnection createHostConnection(int port, PlayerInfo playerInfo) {
        closeSession();
        session = connectionFactory.createHostConnection(port, playerInfo);
        session.handleEvent(new AuxiliaryConnectEvent());
        return session;
    }

    /**
     * Stores the flag and maps it to a global volume: true gives 1.0 and false gives 0.0.
     */
    public void applySoundEnabled(boolean soundEnabled) {
        settings.setSoundEnabled(soundEnabled);
        soundSystem.setGlobalVolume(soundEnabled ? 1.0f : 0.0f);
    }

    @Override
    public boolean isInternetSupported() {
        return connectionFactory.isInternetSupported();
    }

    /**
     * Handles unexpected exceptions: logs the exception, closes the session and shows an error
     * screen built from that exception.
     */
    @Override
    public void onError(Exception ex) {
        LOG.error("An unexpected error occurred", ex);
        closeSession();

        ErrorMessage errorMessage = errorMapper.createError(ex);
        setScreen(new ErrorScreenState(this, errorMessage));
    }

    /**
     * Each call counts a frame and drains the session's events once. It hands that batch to the
     * router and then to the timeout guard before the superclass update runs.
     */
    @Override
    public void update(float delta) {
        CURRENT.set(this);
        frameCount++;

        if (session != null) {
            EventList events = session.drainEvents();
            statsTracker.process(events);
            inputTracker.checkTimeout(events);
        }

        super.update(delta);
    }

    @Override
    public void setScreen(AbstractScreenState screen) {
        CURRENT.set(this);
        super.setScreen(screen);
    }

    @Override
    public void pause() {
        super.pause();
        // Forwards the pause to the session through PauseConsumer when a session exists.
        OptionalValue.ofNullable(session).ifPresent(PauseConsumer.INSTANCE);
    }

    public e_2 getAssets() {
        return assets;
    }

    @Override
    public void handle(EventContext context) {
        Event event = context.getEvent();
        // The per-type handler runs first and getCurrentScreen is read after it, so if the handler
        // called setScreen, the event goes to whatever screen getCurrentScreen returns at that
        // point.
        EventHandler handler = handlers.get(event.getEventType());
        if (handler != null) {
            handler.handle(context);
        }

        // pass every event to the current screen
        if (getCurrentScreen() != null) {
            getCurrentScreen().handle(context);
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Mirrors pause, resuming the session through ResumeConsumer.
        OptionalValue.ofNullable(session).ifPresent(ResumeConsumer.INSTANCE);
    }

    public Authentication getLocalPlayer() {
        return profile;
    }

    public ChatHistory getMessageLog() {
        return messageLog;
    }

    public GameConnection getSession() {
        return session;
    }

    /**
     * Returns the amount of processed frames.
     * @return the amount of processed frames.
     */
    public long getFrameCount() {
        return frameCount;
    }

    /**
     * Collects labelled values in insertion order: event counts, ping and traffic figures when
     * connected, then fps in every case. For example, 12 drained events with 3 separators give
     * received-events 12 and received-separators 3; when not connected, only fps is present.
     */
    public Map<String, Object> getDebugInfo() {
        Map<String, Object> result = new LinkedHashMap<>();
        if (connected) {
            // Drains the session's events itself in order to count them.
            EventList events = session.drainEvents();
            result.put("received-events", events.size());

            int separators = 0;
            for (Event event : events) {
                if (event.getEventType() == EventType.SEPARATOR) {
                    ++separators;
                }
            }

            result.put("received-separators", separators);
            // Latency is shown as text, so 40 becomes "40 ms".
            result.put("ping", session.getLatency() + " ms");

            Locale locale = Locale.getDefault();
            TrafficStats statistics = session.getStatistics();
            // Byte counts are formatted with the default locale and the true flag, and the
            // per-second values get a /sec suffix.
            result.put("in", Formats.humanReadableByteCount(locale, statistics.getLastSecondInboundBytes(), true)
                + "/sec");
            result.put("in-total", Formats.humanReadableByteCount(
                locale,
                statistics.getTotalOfInboundBytes(),
                true)
            );

            result.put("out", Formats.humanReadableByteCount(locale, statistics.getLastSecondOutboundBytes(), true)
                + "/sec");
            result.put("out-total", Formats.humanReadableByteCount(
                locale,
                statistics.getTotalOfOutboundBytes(),
                true)
            );
        }

        result.put("fps", b.a.a.h.b.getFramesPerSecond());

        return result;
    }

    public ClientSettings getSettings() {
        return settings;
    }

    public LeaderboardService getTransport() {
        return transport;
    }
}
