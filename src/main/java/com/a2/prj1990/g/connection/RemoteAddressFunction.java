/*
 * Singleton Function that reads the remote address of a PlayerConnectionOutput;
 * RemotePlayerConnection maps an optional output through it and falls back to the string "null".
 */
package com.a2.prj1990.g.connection;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

/**
 * A {@link Function} that can be applied to {@link
 * PlayerConnectionOutput} to obtain the remote address.
 */
public final class RemoteAddressFunction implements Function<PlayerConnectionOutput, String> {
    /**
     * Shared stateless instance; the private constructor keeps it the only one.
     */
    public static final RemoteAddressFunction INSTANCE = new RemoteAddressFunction();

    /**
     * Prevent instantiation.
     */
    private RemoteAddressFunction() {
    }

    @Override
    public <V> Function<PlayerConnectionOutput, V> andThen(final Function<? super String, ? extends V> function) {
        // Delegates chaining to the Functions helpers, passing this instance and the given
        // function.
        return Functions.andThen(this, function);
    }

    @Override
    public final String apply(final PlayerConnectionOutput connection) {
        return connection.getRemoteAddress();
    }

    @Override
    public <V> Function<V, String> compose(final Function<? super V, ? extends PlayerConnectionOutput> function) {
        return Functions.compose(this, function);
    }
}
