package com.a2.prj1990.server;

import com.a2.prj1990.server.messaging.MessageUtil;

import org.apache.commons.lang3.StringUtils;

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
        String username = StringUtils.trim(name);
        // names are cut to at most 16 characters
        if (StringUtils.length(username) > 16) {
            username = StringUtils.substring(username, 0, 16);
        }
        // an empty name falls back to the default one; slashes become underscores
        return StringUtils.replace(StringUtils.isEmpty(username)
                ? MessageUtil.getDefaultUsername(server.getVersionProvider(), locale) : username, "/", "_");
    }
}
