/*
 * Adapts Messenger to the static MessageUtil helpers. Every call fetches the ResourceReader from
 * the server's getVersionProvider, and broadcastToAll also takes its recipient list from
 * getParticipants.
 */
package com.a2.prj1990.server.messaging;

import com.a2.prj1990.board.PlayerProperties;
import com.a2.prj1990.server.GameServer;
import com.a2.prj1990.g.connection.PlayerConnection;

import java.util.List;
import java.util.Objects;

/**
 * Implementation of a {@link Messenger} for the {@link GameServer}.
 */
public class ServerMessenger implements Messenger {

    private final GameServer server;

    public ServerMessenger(GameServer server) {
        Objects.requireNonNull(server, "server cannot be null");
        this.server = server;
    }

    @Override
    public void broadcastFiltered(List<PlayerConnection> participants, PlayerProperties filter, String key, Object... args) {
        // MessageUtil skips participants that are not authenticated and ignores a null or empty
        // filter.
        MessageUtil.broadcastWithFilter(server.getVersionProvider(), participants, filter, key, args);
    }

    @Override
    public void broadcastToAll(String key, Object... args) {
        MessageUtil.broadcast(server.getVersionProvider(), server.getParticipants(), key, args);
    }

    @Override
    public void sendTo(PlayerConnection participant, String key, Object... args) {
        // Unlike the broadcasts, this sends even when the participant is not authenticated, and it
        // sends no extended message.
        MessageUtil.sendMessage(server.getVersionProvider(), participant, null, key, args);
    }

    @Override
    public LocalizedMessage localized(String key, Object... arguments) {
        // Nothing is looked up yet. The text is resolved in the locale of whichever Formatter
        // later formats the message.
        return LocalizedMessage.of(server.getVersionProvider(), key, arguments);
    }

    @Override
    public void broadcastList(List<PlayerConnection> participants, String key, Object... args) {
        MessageUtil.broadcast(server.getVersionProvider(), participants, key, args);
    }

}
