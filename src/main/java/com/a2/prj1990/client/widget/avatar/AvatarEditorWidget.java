/*
 * Builds an avatar editing screen and decides what leaving it reports. The constructor fetches the
 * skin and strings, then stacks a back button, a preview of the controller's working avatar, a
 * separator, a brush label and a palette grid. bindBackButton then attaches the only logic: on an
 * enabled click it checks controller.isModified() and confirmOnBack to pick the outcome. The
 * outcome is either a BooleanChangeEvent passed to Y0 on this widget, or a SaveChangesDialog
 * pushed through the manipulator.
 */
package com.a2.prj1990.client.widget.avatar;

import b.a.a.v.a.f_2;

import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.Orientation;
import com.a2.prj1990.client.widget.SeparatorWidget;
import com.a2.prj1990.client.widget.function.EnabledButtonListener;
import com.a2.prj1990.client.widget.preview.editor.EditableAvatar;
import com.a2.prj1990.client.widget.preview.editor.PaletteGrid;
import com.a2.prj1990.client.widget.preview.editor.PreviewPanel;
import com.a2.prj1990.client.widget.brush.BooleanChangeEvent;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.SaveChangesDialog;
import com.a2.prj1990.client.widget.stackdialog.SaveDialogListener;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Objects;

/**
 * Widget showing an in-game avatar preview and editor.
 */
public class AvatarEditorWidget extends BaseDialog {

  /**
   * Consulted on every back click, so isModified() reflects edits made up to that moment, not at
   * construction.
   */
  private final EditableAvatar controller;
  private final TextButton backButton;
  private final boolean confirmOnBack;

  /**
   * avatarEditorController is checked for null; the manipulator is handed to the base class and
   * later supplies getManipulator() for pushing the save prompt.
   */
  public AvatarEditorWidget(StackManipulator manipulator, EditableAvatar avatarEditorController,
      boolean confirmOnBack) {
    super(manipulator);
    Objects.requireNonNull(avatarEditorController, "avatarEditorController cannot be null");
    this.controller = avatarEditorController;
    GameManager manager = GameManager.current();
    Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);
    I18NBundle strings = manager.getAssets().r("i18n/strings", I18NBundle.class);
    backButton = new TextButton(strings.f("com.a2.prj1990.client.connect.back"), skin);
    // The preview is built from getWorkingAvatar() once, here, so it shows whatever object the
    // controller returns at construction.
    PreviewPanel previewPanel = new PreviewPanel(avatarEditorController.getWorkingAvatar());
    DisabledAwareLabel brushTitle =
        new DisabledAwareLabel(strings.f("com.a2.prj1990.client.avatar.editor.brush"), skin);
    PaletteGrid paletteGrid = new PaletteGrid();
    Cell backCell = getLayoutTable().y2(backButton);
    backCell.p();
    backCell.v(2);
    backCell.A(0);
    backCell.C();
    Cell previewCell = getLayoutTable().y2(previewPanel);
    previewCell.p();
    previewCell.v(2);
    previewCell.C();
    Cell separatorCell =
        getLayoutTable().y2(new SeparatorWidget(Orientation.HORIZONTAL, skin, "dark-gray"));
    separatorCell.p();
    separatorCell.v(2);
    separatorCell.C();
    Cell brushTitleCell = getLayoutTable().y2(brushTitle);
    brushTitleCell.v(2);
    brushTitleCell.t();
    brushTitleCell.C();
    Cell paletteCell = getLayoutTable().y2(paletteGrid);
    paletteCell.v(2);
    paletteCell.C();
    getLayoutTable().x2().g();
    this.confirmOnBack = confirmOnBack;
    bindBackButton();
  }

  /**
   * The back button has three outcomes. Modified with confirmOnBack set pushes a save prompt.
   * Modified without it passes true to Y0 directly. Unmodified always passes false, whatever
   * confirmOnBack is.
   */
  private void bindBackButton() {
    backButton.P0(new EnabledButtonListener() {
      @Override
      public void onEnabledClicked(f_2 event, Button button, float x, float y) {
        if (controller.isModified()) {
          if (confirmOnBack) {
            SaveChangesDialog dialog =
                new SaveChangesDialog(getManipulator(), true);
            dialog.setListener(new SaveDialogListener() {
              @Override
              public void onNo(SaveChangesDialog sourceDialog) {
                // Declining yields false, the same value an unmodified avatar produces at the
                // bottom of this listener.
                sourceDialog.Y0(new BooleanChangeEvent(false));
              }

              @Override
              public void onYes(SaveChangesDialog sourceDialog) {
                sourceDialog.Y0(new BooleanChangeEvent(true));
              }
            });
            getManipulator().push(dialog);
          } else {
            // No prompt is shown, so a modified avatar goes straight to the same true value a
            // "yes" answer would give.
            Y0(new BooleanChangeEvent(true));
          }
        } else {
          Y0(new BooleanChangeEvent(false));
        }
      }
    });
  }


}
