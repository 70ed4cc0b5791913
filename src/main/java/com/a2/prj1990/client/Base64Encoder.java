/*
 * Stateless singleton that turns an AvatarGrid into its Base64 string by calling toBase64 on it,
 * so a null grid throws NullPointerException. andThen and compose defer to the Functions helpers,
 * and INSTANCE is the only object.
 */
package com.a2.prj1990.client;

import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

public final class Base64Encoder implements Function<AvatarGrid, String> {
    public static final Base64Encoder INSTANCE = new Base64Encoder();

    private Base64Encoder() {
        // no instances
    }

    @Override
    public <V> Function<AvatarGrid, V> andThen(Function<? super String, ? extends V> after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final String apply(AvatarGrid input) {
        return input.toBase64();
    }

    @Override
    public <V> Function<V, String> compose(
        Function<? super V, ? extends AvatarGrid> before
    ) {
        return Functions.compose(this, before);
    }
}
