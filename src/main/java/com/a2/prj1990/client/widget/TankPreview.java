/*
 * Draws a player's tank as two stacked RegionImages from the project1990 atlas, a body and a ship
 * region, inside the inherited layout table. updatePlayer resets both images on every call. If the
 * player has a game state, it picks the body region from the tank type, tints both images with the
 * team color and passes isFloating to ship.Q1. A human player with no state can instead get a
 * tombstone body.
 */
package com.a2.prj1990.client.widget;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.format.GameState;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.ui.f_2;
import com.badlogic.gdx.utils.j0;

public class TankPreview extends BaseWidget2 {
    private final RegionImage body;
    private final RegionImage ship;

    public TankPreview() {
        m atlas = GameManager.current().getAssets().r("atlas/project1990.atlas", m.class);

        body = new RegionImage();
        j0 transparent = j0.g;
        body.g2(transparent);

        ship = new RegionImage();
        ship.g2(transparent);
        ship.setRegion(atlas.d("ship"));
        ship.Q1(false);

        f_2 tankStack = new f_2();
        tankStack.x2(body);
        tankStack.x2(ship);

        getLayoutTable().y2(tankStack).o();
    }

    public void setPlayer(final Player player) {
        updatePlayer(player, false);
    }

    public void updatePlayer(final Player player, final boolean showTombstone) {
        // Both images are reset first, so each branch below starts from the same state regardless
        // of the previous player.
        body.f2(null);
        body.H(Color.a);

        ship.Q1(false);
        ship.H(Color.a);

        m atlas = GameManager.current().getAssets().r("atlas/project1990.atlas", m.class);

        // A null player gives a null state here, so neither branch runs and the body keeps the
        // reset applied above.
        GameState state = (GameState) OptionalValue.ofNullable(player).flatMap(GameStateFunction.INSTANCE).orElse(null);

        if (state != null) {
            // player is non-null here because a non-null state could only come from it.
            TeamColor color = player.getColor();
            // The region name is "tank_" followed by the TankType constant's name().
            body.setRegion(atlas.d("tank_" + state.getTankType().name()));
            body.H(color.getColor());

            ship.Q1(state.isFloating());
            ship.H(color.getColor());
        } else if (player != null && !player.isAi() && showTombstone) {
            body.setRegion(atlas.d("tombstone"));
        }
    }
}
