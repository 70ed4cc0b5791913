package com.a2.prj1990.level.editor.world.build.actions;

import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.game.level.editor.build.events.BlockListSetting;
import com.a2.prj1990.game.level.editor.build.model.BlockCollection;
import com.a2.prj1990.game.level.editor.build.model.BlockGrid;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The class is used to place a collection of blocks on the {@link WorldEditor2} grid and keep the
 * blocks they replace so that the action can be undone.
 *
 * @see WorldEditor2
 * @see BlockType
 * @see PlacedBlock
 */
public class FloodFillAction extends AbstractAction {
  private final BlockCollection blocks;
  private final BlockCollection removedBlocks;

  private boolean applied;

  /**
   * Constructs a {@code FloodFillAction} instance with the specified collection of blocks.
   *
   * @param blocks the collection of blocks, cannot be null
   *
   * @see BlockCollection
   */
  public FloodFillAction(BlockCollection blocks) {
    Objects.requireNonNull(blocks, "blocks cannot be null");
    this.blocks = blocks.asReadOnly();
    // Holds the blocks each apply replaces; its area check keeps only the first block seen at a
    // position.
    this.removedBlocks = new BlockGrid();

    this.applied = false;
  }

  /**
   * Replaces {@code nearbyBlock} with a void block if it has the same type as {@code block} but
   * stands at another position.
   *
   * @param block       the block that was placed
   * @param blueprint   representing the grid with blocks
   * @param removed     to be updated with the placed voids
   * @param nearbyBlock a block of the blueprint to check
   *
   * @see PlacedBlock
   */
  private void addVoidBlock(PlacedBlock block, Level blueprint, List<PlacedBlock> removed,
      PlacedBlock nearbyBlock) {
    // The placed block is compared by position only, so it never replaces itself.
    if (nearbyBlock.getX() != block.getX() || nearbyBlock.getY() != block.getY()) {
      // Every other block of the same staff type becomes a void, so one block of that type is
      // left.
      if (nearbyBlock.getType() == block.getType()) {
        PlacedBlock voidBlueprint =
            new PlacedBlock(BlockType.BLOCK_VOID, nearbyBlock.getX(), nearbyBlock.getY());
        // The void goes through collectConnected, so the staff block it replaces is kept for undo
        // and the void is reported.
        collectConnected(blueprint, voidBlueprint, removed, this.removedBlocks);
      }
    }
  }

  /* Places the block, records it as affected and keeps the replaced blocks not yet recorded. */
  private static void collectConnected(Level blueprint, PlacedBlock block, List<PlacedBlock> affected,
      BlockCollection removed) {
    List<PlacedBlock> replaced = blueprint.placeAndReplace(block);
    affected.add(block);
    for (PlacedBlock blockInfo : replaced) {
      // A block replaced by this same apply is not recorded again, so undo restores what stood
      // before the action. If two blocks target one cell, the first original block is the one
      // kept.
      if (!removed.isAreaOccupied(blockInfo.getX(), blockInfo.getY(), blockInfo.getSize())) {
        removed.place(blockInfo);
      }
    }
  }

  /**
   * Places the blocks of the {@link BlockCollection} that fit on the blueprint and keeps the blocks
   * they replace. For staff blocks, the other blocks of the same type are replaced by voids.
   *
   * @param editor the current level editor
   *
   * @see BlockCollection
   * @see BlockType
   * @see PlacedBlock
   */
  @Override
  public ActionResult apply(WorldEditor2 editor, Level blueprint) {
    this.applied = true;

    // A later apply starts empty, so undo never brings back blocks from an earlier apply.
    this.removedBlocks.clear();
    List<PlacedBlock> affected = new ArrayList<>();

    for (PlacedBlock block : this.blocks) {
      // Blocks the blueprint rejects are skipped and left out of the event.
      if (blueprint.canPlace(block)) {
        collectConnected(blueprint, block, affected, this.removedBlocks);
        // The staff check comes after placement, so the new block is already on the grid and is
        // skipped by position.
        if (block.getType() == BlockType.STAFF_TEAM1 || block.getType() == BlockType.STAFF_TEAM2) {
          blueprint.forEachBlock(new StaffTeamUpdater(this, block, blueprint, affected));
        }
      }
    }

    return ActionResult.withEvent(blueprint, new BlockListSetting(affected));
  }

  @Override
  public ActionResult undo(WorldEditor2 editor, Level blueprint) {
    // Undo before apply throws, because removedBlocks holds no replaced blocks yet.
    if (!this.applied)
      throw new IllegalStateException("The action wasn't applied yet");

    List<PlacedBlock> recovered = new ArrayList<>();

    // Only replaced blocks are put back; cells that were empty before apply keep the new blocks.
    for (PlacedBlock blockInfo : this.removedBlocks) {
      if (blueprint.canPlace(blockInfo)) {
        blueprint.place(blockInfo);
        recovered.add(blockInfo);
      }
    }

    return ActionResult.withEvent(blueprint, new BlockListSetting(recovered));
  }

  /**
   * Public entry point so that StaffTeamUpdater can reach the private addVoidBlock.
   */
  public void forwardVoid(PlacedBlock block, Level blueprint, List<PlacedBlock> affected,
      PlacedBlock nearby) {
    this.addVoidBlock(block, blueprint, affected, nearby);
  }
}
