/*
 * Builds the editor screen on a gray background: an AvatarCanvas and an AvatarEditorDialog that
 * share one AvatarEditorModel. One listener routes BrushChangeEvents to the canvas. A second sends
 * events to handleApply, which reacts only to BooleanChangeEvents. It disables the panel, queues
 * an action and, when the event is enabled, passes a copy of the working grid to the
 * ResultHandler.
 */
package com.a2.prj1990.client.widget.preview.editor;

import b.a.a.v.a.b_2;
import b.a.a.v.a.i;
import b.a.a.v.a.j.a_2;
import b.a.a.v.a.k.c_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.brush.BooleanChangeEvent;
import com.a2.prj1990.client.widget.brush.BrushChangeEvent;
import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Objects;

public class AvatarEditorPanel extends BaseWidget2 {
  private final ResultHandler resultHandler;
  private final EditableAvatar model;
  private final AvatarCanvas canvas;

  /**
   * Creates panel.
   *
   * @param avatar        the avatar to edit
   * @param editable      whether to avatar is editable
   * @param resultHandler the finished edit handler
   */
  public AvatarEditorPanel(AvatarGrid avatar, boolean editable, ResultHandler resultHandler) {
    Objects.requireNonNull(avatar, "avatar cannot be null");
    Objects.requireNonNull(resultHandler, "widgetResultHandler cannot be null");
    this.resultHandler = resultHandler;
    Skin skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);
    getBackground().h2(skin.L("gray"));

    getLayoutTable().V2(12);

    // The canvas and the dialog must share this one model so that brush strokes and the dialog see
    // the same working grid.
    model = new AvatarEditorModel(avatar);
    canvas = new AvatarCanvas(model);
    com.a2.prj1990.client.widget.avatar.AvatarEditorDialog dialog =
        new com.a2.prj1990.client.widget.avatar.AvatarEditorDialog(model, editable);

    getLayoutTable().V2(12);
    Cell canvasCell = getLayoutTable().y2(canvas);
    canvasCell.z(2);
    canvasCell.o();
    Cell dialogCell = getLayoutTable().y2(dialog);
    dialogCell.y(2);
    dialogCell.O(200);
    dialogCell.q();

    bindListeners();
  }

  private void bindListeners() {
    O0(
        new c_2() {

          @Override
          public void a(c_2.a_2 event, b_2 actor) {
            // Events of any other type are ignored by this listener.
            if (event instanceof BrushChangeEvent) {
              BrushChangeEvent changeEvent = (BrushChangeEvent) event;
              canvas.setBrush(changeEvent.getBrush());
            }
          }
        });

    // The boolean result of handleApply is returned as this listener's result.
    O0(event -> handleApply(event));
  }

  /**
   * Returns true only for a BooleanChangeEvent. A disabled event still disables the panel and
   * queues the action, but delivers no grid.
   */
  private boolean handleApply(b.a.a.v.a.c_2 event) {
    if (event instanceof BooleanChangeEvent) {
      O1(i.disabled);
      N0(a_2.k(a_2.c(0, 0.1f, Interpolation.a), a_2.g()));
      final BooleanChangeEvent booleanEvent = (BooleanChangeEvent) event;
      if (booleanEvent.isEnabled()) {
        // The handler receives a copy() of the working grid rather than the model's own instance.
        AvatarGrid avatarCopy = model.getWorkingAvatar().copy();
        resultHandler.accept(avatarCopy);
      }
      return true;
    }
    return false;
  }
}
