/*
 * Shows one saved world as a framed button holding a preview of the world and a panel with its
 * name, size and team counts. The button keeps the world it was built from; WorldEntryList reads
 * it back through getWorld to sort entries by timestamp and to report which world an entry stands
 * for.
 */
package com.a2.prj1990.client.widget.worldlist;

import com.a2.prj1990.game.level.editor.build.model.Level;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Objects;

public class WorldEntryButton extends Button
{
    private final Level world;

    public WorldEntryButton(Skin skin, Level world)
    {
        super(skin, "large-frame-widget");

        Objects.requireNonNull(world, "world cannot be null");
        this.world = world;

        WorldPreviewPanel worldPreview = new WorldPreviewPanel(world);

        WorldInfoPanel worldInfo = new WorldInfoPanel(world);

        Cell previewCell = y2(worldPreview);
        previewCell.v(2f);
        previewCell.G(172f);

        Cell infoCell = y2(worldInfo);
        infoCell.v(2f);
        infoCell.o();
        infoCell.C();
    }

    /**
     * Get the world
     *
     * @return The world
     */
    public Level getWorld()
    {
        return world;
    }
}
