package com.a2.prj1990.g.session;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.board.Authentication;

import org.apache.commons.lang3.Validate;

import java.util.Objects;

/**
 * Represents a player's session as a combination of the authentication and player information.
 * This is used to store the session details for reconnection.
 *
 */
public class PlayerSession {
    private final Authentication authentication;
    private final Player player;

    public PlayerSession(final Authentication authentication, final Player player) {
        Objects.requireNonNull(authentication, "authentication cannot be null");
        this.authentication = authentication;

        Objects.requireNonNull(player, "player cannot be null");
        this.player = player;

        // The two IDs are compared so that getId, which reads only the authentication, also
        // identifies the player.
        Validate.isTrue(authentication.getId() == player.getId(), "player must belong to the same authentication");
    }

    public Authentication getAuthentication() {
        return authentication;
    }

    public int getId() {
        return authentication.getId();
    }

    public Player getPlayer() {
        return player;
    }
}
