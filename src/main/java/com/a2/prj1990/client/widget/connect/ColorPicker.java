/*
 * Builds a colour picker with a title, a preview widget and one ColorButton per TeamColor
 * constant, four buttons to a row, all joined in one ButtonGroup. A click on a button records its
 * colour in selectedColor and redraws the preview as a small tank in that colour. setSelectedColor
 * does the same from code and looks the button up in colorButtons, so it can only run once the
 * constructor has filled that map. The constructor ends by selecting the profile's colour.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.b_2;
import b.a.a.v.a.k.c_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.UnitIconWidget;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.board.PlayerProfile;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.TankType;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

/**
 * Panel for picking a color.
 */
public class ColorPicker extends BaseWidget2 {

    /**
     * Preview widget, redrawn through setUnit with the small tank code and the current colour each
     * time the selection changes.
     */
    private final UnitIconWidget colorGrid;
    /**
     * Filled in the constructor with one button for every TeamColor constant, so a lookup for any
     * non-null constant finds a button.
     */
    private final Map<TeamColor, ImageButton> colorButtons;
    /**
     * Set first from the profile in the constructor, then by the click listener or by
     * setSelectedColor.
     */
    private TeamColor selectedColor;

    /**
     * Create a color picker.
     *
     * @param profile The player profile.
     */
    public ColorPicker(PlayerProfile profile) {
        GameManager gm = GameManager.current();
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);
        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);

        getBackground().setRegion(skin.L("black"));

        colorGrid = new UnitIconWidget();
        Label titleLabel = new DisabledAwareLabel(strings.f("com.a2.prj1990.client.connect.color"), skin);
        titleLabel.j2(8);

        Table table = new Table();
        Cell cell = table.y2(titleLabel);
        cell.v(2);
        cell.A(0);
        cell.p();

        cell = table.y2(colorGrid);
        cell.v(2);
        cell.A(0);
        cell.G(16);
        cell.C();

        cell = getLayoutTable().y2(table);
        cell.e(4);
        cell.p();
        cell.C();

        this.colorButtons = new EnumMap<>(TeamColor.class);
        ButtonGroup<ImageButton> buttonGroup = new ButtonGroup<>();
        int i = 0;

        // The counter i is incremented before the test, so the 4th, 8th, 12th button cells end a
        // row and the 5th button starts a new one.
        for (TeamColor color : TeamColor.values()) {
            ColorButton imageButton = new ColorButton(skin, color);
            imageButton.l3(false);
            buttonGroup.a(imageButton);
            colorButtons.put(color, imageButton);

            cell = getLayoutTable().y2(imageButton);
            cell.v(2);
            cell.H(44, 32);
            // Four color buttons per row
            if (++i % 4 == 0) {
                cell.C();
            }

            addColorListener(imageButton);
        }

        buttonGroup.g(1);
        buttonGroup.f(1);
        // Runs after the loop because setSelectedColor needs the map to hold the profile's colour.
        setSelectedColor(profile.getColor());
    }

    /**
     * Every button gets its own listener, and all of them write the shared selectedColor field.
     */
    private void addColorListener(ImageButton button) {
        button.P0(new c_2() {
            @Override
            public void a(c_2.a_2 event, b_2 actor) {
                ColorButton colorButton = (ColorButton) actor;
                TeamColor oldColor = selectedColor;
                TeamColor playerColor = colorButton.getPlayerColor();

                // Returns early when e3() is false or the colour is already selected, so clicking
                // the current colour again does not redraw the preview.
                if (!colorButton.e3() || playerColor == oldColor) {
                    return;
                }

                selectedColor = playerColor;
                colorGrid.setUnit(EntityType.TANK, TankType.SMALL.getCode(), selectedColor, false);
            }
        });
    }

    /**
     * Get the currently selected color.
     *
     * @return The currently selected color.
     */
    public TeamColor getSelectedColor() {
        return selectedColor;
    }

    /**
     * Set the currently selected color.
     *
     * @param chosen The chosen color.
     */
    public void setSelectedColor(TeamColor chosen) {
        // The null check comes before the assignment, so a null colour is never stored.
        Objects.requireNonNull(chosen, "chosen cannot be null");
        this.selectedColor = chosen;
        ImageButton button = colorButtons.get(chosen);

        if (button == null) {
            throw new IllegalArgumentException("Unsupported player color: " + chosen);
        }

        // selectedColor is already set, so if the click listener runs from this call it finds the
        // colour unchanged and returns.
        button.i3(true);
        colorGrid.setUnit(EntityType.TANK, TankType.SMALL.getCode(), chosen, false);
    }
}
