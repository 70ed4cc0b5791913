/*
 * Mutable holder of a participant's identity and preferences, filled in through setters and read
 * back through getters with no checks. Only the desired team is wrapped: getDesiredTeam returns an
 * empty OptionalValue while it is null, whereas the other getters hand out null as it is.
 */
package com.a2.prj1990.board;

import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.format.util.OptionalValue;

/**
 * Who an authenticated participant is, as the server sees it.
 */
public class Authentication {
    private int id;
    private String username;
    private String locale;
    /**
     * False until set.
     */
    private boolean admin;
    /**
     * Not checked here; ReconnectTokens.isValid tests whether a token has the generated form.
     */
    private String reconnectToken;
    private TeamColor color;
    private AvatarGrid avatar;
    private Team desiredTeam;

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(final String locale) {
        this.locale = locale;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(final boolean admin) {
        this.admin = admin;
    }

    public String getReconnectToken() {
        return reconnectToken;
    }

    public void setReconnectToken(final String reconnectToken) {
        this.reconnectToken = reconnectToken;
    }

    public TeamColor getColor() {
        return color;
    }

    public void setColor(final TeamColor color) {
        this.color = color;
    }

    public AvatarGrid getAvatar() {
        return avatar;
    }

    public void setAvatar(final AvatarGrid avatar) {
        this.avatar = avatar;
    }

    public OptionalValue<Team> getDesiredTeam() {
        return OptionalValue.ofNullable(desiredTeam);
    }

    public void setDesiredTeam(final Team desiredTeam) {
        this.desiredTeam = desiredTeam;
    }

    @Override
    public String toString() {
        // Unset fields print as they are, so a fresh instance gives "null (0)".
        return username + " (" + id + ")";
    }
}
