/*
 * The local player's identity, with its three fields fixed by the constructor, which accepts
 * nulls. hashCode uses the same fields as equals, so equal profiles hash alike.
 */
package com.a2.prj1990.board;

import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.format.TeamColor;

import java.util.Objects;

/**
 * The local player's name, avatar and tank colour.
 */
public class PlayerProfile {
    private final String username;
    private final AvatarGrid avatar;
    private final TeamColor color;

    public PlayerProfile(final String username, final AvatarGrid avatar, final TeamColor color) {
        this.username = username;
        this.avatar = avatar;
        this.color = color;
    }

    public String getUsername() {
        return username;
    }

    public AvatarGrid getAvatar() {
        return avatar;
    }

    public TeamColor getColor() {
        return color;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Requiring the exact class rather than instanceof means an instance of a subclass never
        // equals a PlayerProfile.
        if (obj == null || PlayerProfile.class != obj.getClass()) {
            return false;
        }

        final PlayerProfile other = (PlayerProfile) obj;
        // Username and avatar go through Objects.equals, which accepts nulls; the colour is
        // compared by reference.
        return Objects.equals(this.username, other.username)
                && Objects.equals(this.avatar, other.avatar)
                && this.color == other.color;
    }

    @Override
    public int hashCode() {
        return Objects.hash(username, avatar, color);
    }
}
