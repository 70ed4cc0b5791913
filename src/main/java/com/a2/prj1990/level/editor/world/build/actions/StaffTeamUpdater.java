/*
 * Adapts FloodFillAction's void replacement into a consumer for a level's forEachBlock, fixing the
 * placed staff block and blueprint and handing each visited block to forwardVoid.
 */
package com.a2.prj1990.level.editor.world.build.actions;

import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;

import java.util.List;

public final class StaffTeamUpdater implements ChainableConsumer<PlacedBlock> {
  public final FloodFillAction action;
  public final PlacedBlock block;
  public final Level blueprint;
  public final List<PlacedBlock> affected;

  public StaffTeamUpdater(FloodFillAction action, PlacedBlock block, Level blueprint,
      List<PlacedBlock> affected) {
    this.action = action;
    this.block = block;
    this.blueprint = blueprint;
    this.affected = affected;
  }

  @Override
  public void accept(PlacedBlock nearbyBlock) {
    // The affected list is the caller's own, so voids placed here join the action's event list.
    this.action.forwardVoid(this.block, this.blueprint, this.affected, nearbyBlock);
  }
}
