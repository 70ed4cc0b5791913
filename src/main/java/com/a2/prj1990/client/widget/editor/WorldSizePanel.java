/*
 * Widget row with a world-size icon next to a label. The label first shows the localized title
 * alone, and updateSize replaces its text with the title plus the width and height of a LevelView.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.game.level.editor.build.model.LevelView;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;
import com.badlogic.gdx.utils.n;

public class WorldSizePanel extends BaseWidget2 {
    private final String title;
    private final DisabledAwareLabel sizeDisplay;

    public WorldSizePanel() {
        super();

        final GameManager game = GameManager.current();
        final e_2 skin = game.getAssets()
                             .r("skin/ui.json", e_2.class);
        final n strings = game.getAssets()
                                    .r("i18n/strings", n.class);

        final RegionImage icon = new RegionImage();
        icon.setRegion(skin.L("world_size"));

        // The title is kept in a field so that each updateSize call builds the text from it, not
        // from the previous text.
        title = strings.f("com.a2.prj1990.client.editor.size");
        sizeDisplay = new DisabledAwareLabel(title, skin);
        sizeDisplay.j2(8);

        final b_2 iconCell = getLayoutTable().y2(icon);
        iconCell.z(2);
        iconCell.G(12);

        final b_2 labelCell = getLayoutTable().y2(sizeDisplay);
        labelCell.y(2);
        labelCell.p();
        labelCell.C();
    }

    public void updateSize(LevelView level) {
        // Example: a title of Size and a level 40 wide and 30 high give Size: 40x30.
        final String sizeText = title + ": " + level.getWidth() + "x" + level.getHeight();
        sizeDisplay.o2(sizeText);
    }
}
