package com.a2.prj1990.board;

import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.format.util.OptionalValue;

/**
 * What a chat message shows beside its text: the sender's team and avatar, and whether the next
 * message may take its place (as each new countdown message does).
 */
public class PlayerProperties {
    private Team team;
    private AvatarGrid avatar;
    private boolean replaceable;

    /**
     * @return Whether nothing is set.
     */
    public boolean isEmpty() {
        return team == null && avatar == null && !replaceable;
    }

    public OptionalValue<Team> getTeam() {
        return OptionalValue.ofNullable(team);
    }

    public void setTeam(final Team team) {
        this.team = team;
    }

    public OptionalValue<AvatarGrid> getAvatar() {
        return OptionalValue.ofNullable(avatar);
    }

    public void setAvatar(final AvatarGrid avatar) {
        this.avatar = avatar;
    }

    public boolean isReplaceable() {
        return replaceable;
    }

    public void setReplaceable(final boolean replaceable) {
        this.replaceable = replaceable;
    }
}
