/*
 * Singleton consumer that calls pause on the GameConnection it receives. GameManager.pause applies
 * it to a non-null session, and andThen chains another consumer through Consumers.chain.
 */
package com.a2.prj1990.client;

import com.a2.prj1990.e.connection.GameConnection;
import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.format.function.Consumers;

public final class PauseConsumer implements ChainableConsumer<GameConnection> {
    public static final PauseConsumer INSTANCE = new PauseConsumer();

    private PauseConsumer() {
        // no instances
    }

    @Override
    public final void accept(GameConnection input) {
        input.pause();
    }

    @Override
    public ChainableConsumer<GameConnection> andThen(ChainableConsumer<? super GameConnection> after) {
        return Consumers.chain(this, after);
    }
}
