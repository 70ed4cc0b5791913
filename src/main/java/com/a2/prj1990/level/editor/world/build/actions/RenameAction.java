package com.a2.prj1990.level.editor.world.build.actions;

import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.game.level.editor.build.events.LevelName;
import com.a2.prj1990.game.level.editor.build.model.Level;

import org.apache.commons.lang3.Validate;

/**
 * The class is used to update the name of the level edited in a {@link WorldEditor2}.
 *
 * @see WorldEditor2
 */
public class RenameAction extends AbstractAction {
  private final String newName;
  private String oldName;
  private boolean applied;

  /**
   * Constructs a {@code RenameAction} instance with the specified new name of the level.
   *
   * @param name the name of the level, cannot be null
   */
  public RenameAction(String name) {
    this.newName = Validate.notEmpty(name, "newName cannot be null");
    this.oldName = null;
    this.applied = false;
  }

  @Override
  public ActionResult apply(WorldEditor2 editor, Level blueprint) {
    // The name is captured at each apply, so undo restores the name from just before the latest
    // apply.
    this.oldName = blueprint.getName();
    blueprint.setName(this.newName);
    this.applied = true;
    // The event carries the new name, and undo sends the old one.
    return ActionResult.withEvent(blueprint, new LevelName(this.newName));
  }

  @Override
  public ActionResult undo(WorldEditor2 editor, Level blueprint) {
    // Undo before apply throws rather than setting the name to the unset oldName.
    if (!this.applied)
      throw new IllegalStateException("The action was never applied");
    blueprint.setName(this.oldName);
    return ActionResult.withEvent(blueprint, new LevelName(this.oldName));
  }
}
