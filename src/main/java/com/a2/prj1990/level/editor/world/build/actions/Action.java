package com.a2.prj1990.level.editor.world.build.actions;

import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.game.level.editor.build.model.Level;

/**
 * An interface for the actions that can be applied to a level blueprint in a {@link
 * WorldEditor2}.
 *
 * @see WorldEditor2
 */
public interface Action {
  /**
   * Applies the action to the given blueprint and returns the resulting blueprint, which may be
   * the given one or a new one, together with the events describing the change.
   *
   * @param editor the current level editor
   * @param worldBlueprint the blueprint to change
   *
   * @return the result of the action
   *
   * @see WorldEditor2
   */
  public ActionResult apply(WorldEditor2 editor, Level worldBlueprint);

  /**
   * Reverts the action.
   *
   * @param editor the current level editor
   * @param worldBlueprint the current blueprint
   * @return the restored or unchanged blueprint and the events describing the change
   */
  public ActionResult undo(WorldEditor2 editor, Level worldBlueprint);
}
