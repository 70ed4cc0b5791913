package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.k.l;

import com.a2.prj1990.format.TeamColor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Scaling;

import java.util.Objects;

/**
 * Button that changes color.
 */
public class ColorButton extends ImageButton {

    private final TeamColor playerColor;
    private final TextureRegion whiteRegion;

    /**
     * Create a button for selecting a player color.
     *
     * @param skin        The skin.
     * @param playerColor The color chosen.
     */
    public ColorButton(Skin skin, TeamColor playerColor) {
        super(skin, "frame-widget");
        // A null color is rejected here, after super has run.
        Objects.requireNonNull(playerColor, "playerColor cannot be null");
        this.playerColor = playerColor;

        whiteRegion = skin.L("white");
        o3().o();
    }

    @Override
    protected void r3() {
        // The method returns early when n3() is null or d2() is already set, so the white region
        // and tint are applied at most once per image.
        Image imageCell = n3();

        if (imageCell == null || playerColor == null || imageCell.d2() != null) {
            return;
        }

        imageCell.f2(new l(whiteRegion));
        // Tinting the white region gives a solid swatch in the team color.
        imageCell.H(playerColor.getColor());
        imageCell.g2(Scaling.g);
    }

    /**
     * Get the player color of this button.
     *
     * @return The player color of this button.
     */
    public TeamColor getPlayerColor() {
        return playerColor;
    }
}
