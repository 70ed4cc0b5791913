/*
 * Copies each block it receives onto a target blueprint at its own position plus a fixed offset.
 */
package com.a2.prj1990.level.editor.world.build.actions;

import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;

public final class BlockStamper implements ChainableConsumer<PlacedBlock> {
  public final Level blueprint;
  public final int offsetX;
  public final int offsetY;

  public BlockStamper(Level blueprint, int offsetX, int offsetY) {
    this.blueprint = blueprint;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }

  @Override
  public void accept(PlacedBlock block) {
    // No fit check is made here, so with offsetX 1 a block at x 4 goes to x 5; ExpandAction widens
    // the grid by one whenever it uses that offset.
    this.blueprint.placeAt(this.offsetX + block.getX(), this.offsetY + block.getY(),
        block.getType());
  }
}
