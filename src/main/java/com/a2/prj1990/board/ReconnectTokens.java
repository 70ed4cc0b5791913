package com.a2.prj1990.board;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The tokens that let a player take back its place after a disconnection.
 */
public final class ReconnectTokens {
    private static final Pattern FORMAT =
            Pattern.compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}");

    private ReconnectTokens() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * @return A new random token.
     */
    public static String generateReconnectToken() {
        return UUID.randomUUID().toString();
    }

    /**
     * @return Whether {@code token} has the form of a generated token; {@code null} is not valid.
     */
    public static boolean isValid(final String token) {
        return token != null && FORMAT.matcher(token).matches();
    }
}
