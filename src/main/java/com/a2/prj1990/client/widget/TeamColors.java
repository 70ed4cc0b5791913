/*
 * Resolves a team's display color from the skin: TEAM_1 uses light-red and TEAM_2 light-blue. Any
 * other team, including null, falls through to username-team-other; only skin is null-checked.
 */
package com.a2.prj1990.client.widget;

import com.a2.prj1990.board.Team;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;

import java.util.Objects;

public final class TeamColors {
    public static Color teamColor(final e_2 skin, final Team team) {
        Objects.requireNonNull(skin, "skin cannot be null");
        String colorKeyName = team == Team.TEAM_1
                ? "light-red"
                : team == Team.TEAM_2
                ? "light-blue"
                : "username-team-other";

        return skin.r(colorKeyName);
    }
}
