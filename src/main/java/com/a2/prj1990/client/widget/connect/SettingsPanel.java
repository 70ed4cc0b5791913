/*
 * Stacks a SettingsTopPanel above a SettingsBodyPanel in the layout table, giving the body cell
 * O(200f), and forwards dispose to the body.
 */
package com.a2.prj1990.client.widget.connect;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.utils.Disposable;

public class SettingsPanel extends BaseWidget2 implements Disposable {
    private final SettingsTopPanel topWidget = new SettingsTopPanel();
    private final SettingsBodyPanel bodyWidget = new SettingsBodyPanel();

    public SettingsPanel() {
        super();

        getLayoutTable().V2(12f);

        Cell topCell = getLayoutTable().y2(topWidget);
        topCell.z(2f);
        topCell.o();

        Cell bodyCell = getLayoutTable().y2(bodyWidget);
        bodyCell.y(2f);
        bodyCell.O(200f);
        bodyCell.q();
    }

    @Override
    public void dispose() {
        // The body panel is the only child this method disposes.
        bodyWidget.dispose();
    }
}
