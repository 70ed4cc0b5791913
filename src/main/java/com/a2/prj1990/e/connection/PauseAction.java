/*
 * Stateless singleton consumer that calls pause on the server it is given. andThen passes the
 * chaining to Consumers.chain.
 */
package com.a2.prj1990.e.connection;

import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.format.function.Consumers;
import com.a2.prj1990.server.GameServer;

/**
 * Stateless singleton that pauses the given in-process server.
 */
public final class PauseAction implements ChainableConsumer<GameServer> {
    public static final PauseAction INSTANCE = new PauseAction();

    /**
     * Private, so INSTANCE remains the only instance.
     */
    private PauseAction() {
    }

    @Override
    public void accept(GameServer server) {
        server.pause();
    }

    @Override
    public ChainableConsumer<GameServer> andThen(ChainableConsumer<? super GameServer> after) {
        return Consumers.chain(this, after);
    }
}
