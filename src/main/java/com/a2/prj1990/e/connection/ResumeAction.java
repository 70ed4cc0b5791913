/*
 * A shared GameServer action that resumes the server it is given; andThen lets it run ahead of
 * other server actions on the same server.
 */
package com.a2.prj1990.e.connection;

import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.format.function.Consumers;
import com.a2.prj1990.server.GameServer;

/**
 * Stateless singleton that resumes the given in-process server.
 */
public final class ResumeAction implements ChainableConsumer<GameServer> {
    /**
     * The only instance, since the constructor is private.
     */
    public static final ResumeAction INSTANCE = new ResumeAction();

    private ResumeAction() {
    }

    @Override
    public void accept(GameServer server) {
        server.resume();
    }

    @Override
    public ChainableConsumer<GameServer> andThen(ChainableConsumer<? super GameServer> after) {
        // Resumes first, then runs after on the same server; Consumers.chain throws if after is
        // null.
        return Consumers.chain(this, after);
    }
}
