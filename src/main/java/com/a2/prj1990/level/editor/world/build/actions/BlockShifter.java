/*
 * Copies each block it receives onto a target blueprint, moved up and left by a fixed offset;
 * ShrinkAction uses it to drop the first row or column.
 */
package com.a2.prj1990.level.editor.world.build.actions;

import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;

public final class BlockShifter implements ChainableConsumer<PlacedBlock> {
  public final int offsetX;
  public final int offsetY;
  public final Level blueprint;

  public BlockShifter(int offsetX, int offsetY, Level blueprint) {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.blueprint = blueprint;
  }

  @Override
  public void accept(PlacedBlock block) {
    // Blocks below the offset would get a negative position and are dropped; with offsetX 1, a
    // block at x 0 is skipped and one at x 3 lands at x 2.
    if (block.getX() >= this.offsetX && block.getY() >= this.offsetY) {
      /* Shift the block by the offset */
      int newX = block.getX() - this.offsetX;
      int newY = block.getY() - this.offsetY;

      /* Place the shifted block if it fits on the new blueprint */
      PlacedBlock shiftedBlock = new PlacedBlock(block.getType(), newX, newY);
      // Blocks that do not fit, such as those past the smaller far edge, are skipped without
      // error.
      if (this.blueprint.canPlace(shiftedBlock)) {
        this.blueprint.place(shiftedBlock);
      }
    }
  }
}
