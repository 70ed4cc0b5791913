/*
 * Stateless singleton that converts a Base64 string to an AvatarGrid through
 * AvatarGrid.fromBase64. andThen and compose defer to the Functions helpers, so it can be chained
 * with other converters, and the private constructor keeps INSTANCE the only object.
 */
package com.a2.prj1990.client;

import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

public final class Base64Decoder implements Function<String, AvatarGrid> {
    public static final Base64Decoder INSTANCE = new Base64Decoder();

    private Base64Decoder() {
        // no instances
    }

    @Override
    public <V> Function<String, V> andThen(Function<? super AvatarGrid, ? extends V> after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final AvatarGrid apply(String input) {
        return AvatarGrid.fromBase64(input);
    }

    @Override
    public <V> Function<V, AvatarGrid> compose(Function<? super V, ? extends String> before) {
        return Functions.compose(this, before);
    }
}
