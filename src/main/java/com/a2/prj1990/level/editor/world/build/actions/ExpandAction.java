package com.a2.prj1990.level.editor.world.build.actions;

import com.a2.prj1990.level.build.Side;
import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.game.level.editor.build.events.LevelSetting;
import com.a2.prj1990.game.level.editor.build.model.Level;

import java.util.Objects;

/**
 * The class is used to increase the size of the grid in a {@link WorldEditor2} along one of the
 * sides.
 *
 * @see Side
 */
public class ExpandAction extends AbstractAction {
  private final Side side;
  private Level savedBlueprint;

  /**
   * Constructs an {@code ExpandAction} instance with the specified side of the editor grid to where
   * a new line of blocks will be added.
   *
   * @param side the side of where a new line of blocks will be added, cannot be null
   */
  public ExpandAction(Side side) {
    Objects.requireNonNull(side, "side cannot be null");
    this.side = side;
    this.savedBlueprint = null;
  }

  @Override
  public ActionResult apply(WorldEditor2 editor, Level blueprint) {
    // The copy is taken before anything changes, and undo returns it whole. A second apply
    // overwrites it, so only the latest apply can be undone.
    this.savedBlueprint = blueprint.copy();

    int width = blueprint.getWidth();
    int height = blueprint.getHeight();

    int offsetX = 0;
    int offsetY = 0;

    switch (this.side) {
      // Existing blocks keep their coordinates, so the new row is the last one, y = height - 1.
      case TOP:
        /* The top side of the blueprint is expanded */
        height++;
        offsetY = 0;
        offsetX = 0;
        break;

      // Every block moves up by one, so the new row is y = 0.
      case BOTTOM:
        /* The bottom side of the blueprint is expanded */
        height++;
        offsetY = 1;
        offsetX = 0;
        break;

      // Every block moves right by one: with width 5 becoming 6, columns 0..4 become 1..5 and
      // column 0 is empty.
      case LEFT:
        /* The left side of the blueprint is expanded */
        width++;
        offsetY = 0;
        offsetX = 1;
        break;

      // Existing blocks keep their coordinates, so the new column is x = width - 1.
      case RIGHT:
        /* The right side of the blueprint is expanded */
        width++;
        offsetY = 0;
        offsetX = 0;
        break;

      default: throw new IllegalStateException("Unsupported side: " + this.side);
    }

    // Only the size changes; id, timestamp and name are carried over.
    Level newBlueprint = new Level(blueprint.getId(), blueprint.getTimestamp(), blueprint.getName(),
        width, height);

    blueprint.forEachBlock(new BlockStamper(newBlueprint, offsetX, offsetY));

    // The result holds a new Level, so callers must continue with the result's blueprint.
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
