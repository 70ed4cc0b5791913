package com.a2.prj1990.level.editor.world.build.actions;

import com.a2.prj1990.level.build.Side;
import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.game.level.editor.build.events.LevelSetting;
import com.a2.prj1990.game.level.editor.build.model.Level;

import java.util.Objects;

/**
 * The class is used to reduce the size of the grid in a {@link WorldEditor2} from one of the
 * sides.
 *
 * @see Side
 */
public class ShrinkAction extends AbstractAction {
  private final Side side;
  private Level savedBlueprint;

  /**
   * Constructs a {@code ShrinkAction} instance and a line of blocks from the
   * specified side will be deleted.
   *
   * @param side the side from which a line of blocks will be deleted, cannot be null
   */
  public ShrinkAction(Side side) {
    Objects.requireNonNull(side, "side cannot be null");
    this.side = side;
    this.savedBlueprint = null;
  }

  @Override
  public ActionResult apply(WorldEditor2 editor, Level blueprint) {
    // The copy is taken before anything changes, and undo returns it whole. A second apply
    // overwrites it.
    this.savedBlueprint = blueprint.copy();

    int width = blueprint.getWidth();
    int height = blueprint.getHeight();

    int offsetX = 0;
    int offsetY = 0;

    switch (this.side) {
      // Blocks keep their coordinates; those in the last row go only where the smaller blueprint's
      // canPlace accepts them.
      case TOP:
        /* The top side of the blueprint is reduced */
        height--;
        offsetY = 0;
        offsetX = 0;
        break;

      // Blocks at y = 0 are dropped and the rest move down by one, so (3, 1) becomes (3, 0).
      case BOTTOM:
        /* The bottom side of the blueprint is reduced */
        height--;
        offsetY = 1;
        offsetX = 0;
        break;

      // Blocks at x = 0 are dropped and the rest move left by one.
      case LEFT:
        /* The left side of the blueprint is reduced */
        width--;
        offsetY = 0;
        offsetX = 1;
        break;

      // Blocks keep their coordinates; those in the last column go only where canPlace accepts
      // them.
      case RIGHT:
        /* The right side of the blueprint is reduced */
        width--;
        offsetY = 0;
        offsetX = 0;
        break;

      default: throw new IllegalStateException("Unsupported side: " + this.side);
    }

    // There is no lower bound here, so shrinking a blueprint one block wide passes width 0 to
    // Level.
    Level newBlueprint = new Level(blueprint.getId(), blueprint.getTimestamp(), blueprint.getName(), width, height);
    blueprint.forEachBlock(new BlockShifter(offsetX, offsetY, newBlueprint));

    return ActionResult.withEvent(newBlueprint, new LevelSetting(newBlueprint));
  }

  @Override
  public ActionResult undo(WorldEditor2 editor, Level blueprint) {
    // Undo before any apply leaves the blueprint as it is and sends no event.
    if (this.savedBlueprint != null) {
      return ActionResult.withEvent(this.savedBlueprint,
          new LevelSetting(this.savedBlueprint));
    }

    return ActionResult.withoutEvents(blueprint);
  }
}
