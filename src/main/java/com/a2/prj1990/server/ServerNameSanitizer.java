package com.a2.prj1990.server;

import com.a2.prj1990.server.messaging.MessageUtil;

import f.a.a.d.g;

import java.util.Locale;
import java.util.Objects;

public class ServerNameSanitizer {
    private final GameServer server;

    /**
     * The server supplies the version provider used for the default name.
     */
    public ServerNameSanitizer(final GameServer server) {
        this.server = Objects.requireNonNull(server, "server cannot be null");
    }

    /**
     * The locale is used only when the default name is chosen.
     */
    public String sanitizeName(final Locale locale, final String name) {
        String username = g.F(name);
        // names are cut to at most 16 characters
        if (g.o(username) > 16) {
            username = g.B(username, 0, 16);
        }
        // an empty name falls back to the default one; slashes become underscores
        return g.s(g.g(username)
                ? MessageUtil.getDefaultUsername(server.getVersionProvider(), locale) : username, "/", "_");
    }
}
