/*
 * Builds a grid of PaletteSwatch buttons, one per default palette entry, all in one ButtonGroup.
 * Each swatch is bound to a listener that tracks selectedIndex. When a checked swatch has a new
 * index, the listener fires a BrushChangeEvent carrying a Brush of that index.
 */
package com.a2.prj1990.client.widget.preview.editor;

import b.a.a.v.a.b_2;
import b.a.a.v.a.k.c_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.brush.BrushChangeEvent;
import com.a2.prj1990.avatar.Palette;
import com.a2.prj1990.avatar.PaletteEntry;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaletteGrid extends BaseWidget2 {

  /**
   * LinkedHashMap keeps the swatches in palette order, keyed by their index.
   */
  private final Map<Byte, PaletteSwatch> swatches;
  private byte selectedIndex;

  public PaletteGrid() {
    Skin skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);
    getBackground().h2(skin.L("black"));

    Table grid = new Table();

    swatches = new LinkedHashMap<>();
    ButtonGroup<PaletteSwatch> group = new ButtonGroup<>();
    int i = 0;
    for (PaletteEntry entry : Palette.defaultPalette()) {
      PaletteSwatch button = new PaletteSwatch(skin, entry);
      button.l3(false);
      group.a(button);
      swatches.put(entry.getIndex(), button);
      // Index 0 starts checked, which matches the canvas's initial brush.
      if (entry.getIndex() == 0) {
        button.i3(true);
      }
      Cell cell = grid.y2(button);
      cell.v(2);
      cell.i();
      // C() is called on every fourth cell, that is, after swatches 4, 8, 12 and so on.
      if (++i % 4 == 0) {
        cell.C();
      }
      bindSwatch(button);
    }
    group.g(1);
    group.f(1);

    Cell gridCell = getLayoutTable().y2(grid);
    gridCell.v(2);
    gridCell.o();

    selectedIndex = group.d().getIndexedColor().getIndex();
  }

  private void bindSwatch(PaletteSwatch button) {
    button.P0(
        new c_2() {
          @Override
          public void a(c_2.a_2 event, b_2 actor) {
            PaletteSwatch swatchButton = (PaletteSwatch) actor;
            byte previousSelectedIndex = selectedIndex;
            byte currentSelectedIndex = swatchButton.getIndexedColor().getIndex();
            // Clicking a swatch that is already selected fires no event, because its index equals
            // selectedIndex.
            if (swatchButton.e3() && previousSelectedIndex != currentSelectedIndex) {
              selectedIndex = currentSelectedIndex;
              Brush brush = new Brush(selectedIndex);
              swatchButton.Y0(new BrushChangeEvent(brush));
            }
          }
        });
  }
}
