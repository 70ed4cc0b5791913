/*
 * apply casts its Object argument to GameHandler before calling GameServer.classOf, so any other
 * type throws ClassCastException. andThen and compose combine it with other Functions through the
 * Functions helpers. The private constructor makes INSTANCE the only instance.
 */
package com.a2.prj1990.server;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;
import com.a2.prj1990.g.session2.GameHandler;

/**
 * Stateless adapter that maps a GameHandler to its class (GameServer.classOf); use the shared INSTANCE.
 */
public final class ServerStateFunction implements Function {
    public static final ServerStateFunction INSTANCE = new ServerStateFunction();

    private ServerStateFunction() {
    }

    @Override
    public Function andThen(final Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(final Object gameHandler) {
        return GameServer.classOf((GameHandler) gameHandler);
    }

    @Override
    public Function compose(final Function before) {
        return Functions.compose(this, before);
    }
}
