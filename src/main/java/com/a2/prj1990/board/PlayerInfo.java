package com.a2.prj1990.board;

import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.format.util.OptionalValue;

import java.util.Objects;

/**
 * The login a client sends: who the player is and what it asks for. Password, colour and desired
 * team may be absent.
 */
public class PlayerInfo {
    private String username;
    private String password;
    private String locale;
    private String reconnectToken;
    private TeamColor color;
    private AvatarGrid avatar;
    private Team desiredTeam;

    /**
     * @throws NullPointerException if the username or the locale is missing.
     * @throws IllegalArgumentException if the username or the locale is empty.
     */
    public void validate() {
        if (Objects.requireNonNull(username, "username cannot be null").isEmpty()
                || Objects.requireNonNull(locale, "locale cannot be null").isEmpty()) {
            throw new IllegalArgumentException("username and locale cannot be empty");
        }
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public OptionalValue<String> getPassword() {
        return OptionalValue.ofNullable(password);
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(final String locale) {
        this.locale = locale;
    }

    public String getReconnectToken() {
        return reconnectToken;
    }

    public void setReconnectToken(final String reconnectToken) {
        this.reconnectToken = reconnectToken;
    }

    public OptionalValue<TeamColor> getColor() {
        return OptionalValue.ofNullable(color);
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
}
