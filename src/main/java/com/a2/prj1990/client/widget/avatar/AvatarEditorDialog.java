package com.a2.prj1990.client.widget.avatar;

import com.a2.prj1990.client.widget.preview.editor.EditableAvatar;
import com.a2.prj1990.client.widget.stackdialog.WidgetStack;

/**
 * Dialog used to edit the game avatar in-game.
 */
public class AvatarEditorDialog extends WidgetStack {

  /**
   * Constructs a new instance.
   *
   * @param controller the editable avatar controller
   * @param confirmOnBack whether to ask for confirmation when backing out if the avatar was
   *                      modified
   */
  public AvatarEditorDialog(EditableAvatar controller, boolean confirmOnBack) {
    // The stack passes itself as the manipulator, so dialogs the editor pushes, such as the save
    // prompt, go onto this same stack.
    push(new AvatarEditorWidget(this, controller, confirmOnBack));
  }
}
