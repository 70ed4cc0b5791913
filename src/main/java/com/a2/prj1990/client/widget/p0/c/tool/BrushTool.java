/*
 * Paints brush blocks into a pending stroke grid and commits that grid to the editor as one
 * action. A press stamps a square of the brush size around the cursor. Drags stamp along the path
 * from the last position, and release paints the last segment and commits. Staff blocks are
 * committed on press alone. Pending blocks are drawn until they are committed.
 */
package com.a2.prj1990.client.widget.p0.c.tool;

import com.a2.prj1990.client.widget.spriteregions.SpriteRegions;
import com.a2.prj1990.client.widget.editor.BlockBrush;
import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.level.build.WorldHolder;
import com.a2.prj1990.game.level.editor.build.model.BlockCollection;
import com.a2.prj1990.game.level.editor.build.model.BlockGrid;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;

import java.util.Map;
import java.util.Objects;

public class BrushTool extends EditorToolBase {
    private final Map<BlockType, n> textures = SpriteRegions.loadRegions();

    /**
     * Collects the blocks of the current stroke; repeated stamps over the same cells add nothing
     * once an area is occupied.
     */
    private final BlockGrid stroke = new BlockGrid();

    private final BlockBrush brush;

    private float lastX;

    private float lastY;

    public BrushTool(WorldEditor2 editor, WorldHolder world, BlockBrush brush) {
        super(editor, world);

        Objects.requireNonNull(brush, "brush cannot be null");
        this.brush = brush.copy();
    }

    /**
     * The square spans size × blockSize units centred on the cursor. For size 2, blockSize 1 and x
     * 5.7: xInt is 5 and startX is 4. The width is even and 5.7 rounds up, so startX becomes 5 and
     * the square covers 5 and 6.
     */
    private void stamp(float x, float y) {
        int xInt = (int) x;
        int yInt = (int) y;
        Level level = getLevel();
        int size = brush.getSize();
        int blockSize = brush.getBlock().getSize();

        int wholeSize = size * blockSize;
        int startX = xInt - wholeSize / 2;
        int startY = yInt - wholeSize / 2;

        // Fix rounding errors depending on whether the stamp is centered on
        // an odd/even boundary and which side of that boundary the stamp is
        // centered on.
        if ((size * blockSize) % 2 == 0) {
            // roundsUp assumes a positive value; negative coordinates would truncate toward zero.
            if (roundsUp(x)) {
                ++startX;
            }

            if (roundsUp(y)) {
                ++startY;
            }
        }

        // Handle cases where the stamp can fit inside the level
        // but would have its origin less than 0.
        if (xInt == 0 && startX < 0 && size == 1) {
            // With size 1, a stamp at column 0 that would start at -1 (for example blockSize 2) is
            // moved to 0 so the block still fits.
            startX = 0;
        }

        if (yInt == 0 && startY < 0 && size == 1) {
            startY = 0;
        }

        int endX = startX + wholeSize - 1;
        int endY = startY + wholeSize - 1;

        // Also only for size 1, a block that would overrun the right or top edge is shifted back
        // to start at width − blockSize or height − blockSize.
        if (!level.isInside(endX, endY) && size == 1) {
            if (endX >= level.getWidth()) {
                startX = level.getWidth() - blockSize;
                endX = startX + blockSize - 1;
            }

            if (endY >= level.getHeight()) {
                startY = level.getHeight() - blockSize;
                endY = startY + blockSize - 1;
            }
        }

        // The loop steps by blockSize, so each cell is a block origin. A block is added only where
        // the level accepts it and the stroke has no block there yet.
        for (int x2 = startX; x2 <= endX; x2 += blockSize) {
            for (int y2 = startY; y2 <= endY; y2 += blockSize) {
                if (level.canPlaceAt(x2, y2, brush.getBlock()) &&
                    !stroke.isAreaOccupied(x2, y2, blockSize)) {
                    stroke.place(new PlacedBlock(brush.getBlock(), x2, y2));
                }
            }
        }
    }

    private void paintTo(float x, float y) {
        // Stamp along the line from the last position, then at both ends.
        int blocksWide = brush.getSize();
        int startX = (int) lastX;
        int startY = (int) lastY;
        int endX = (int) x;
        int endY = (int) y;
        // The number of intermediate stamps is the larger integer axis distance divided by the
        // brush size. For example, moving from 2 to 11 with size 3 gives 3 stamps, 3 units apart.
        // When this is 0, the loop below never runs, so the step values are never used.
        int cycles = Math.max(Math.abs(endX - startX) / blocksWide, Math.abs(endY - startY) / blocksWide);
        float dragStartX = lastX;
        float dragStartY = lastY;
        float dragEndX = x;
        float dragEndY = y;
        float dx = dragEndX - dragStartX;
        float dy = dragEndY - dragStartY;
        float totalX = cycles;
        float argX = dx / totalX;
        float argY = dy / totalX;
        int i = 0;

        while (i < cycles) {
            stamp(dragStartX, dragStartY);
            dragStartX += argX;
            dragStartY += argY;
            ++i;
        }

        // Both endpoints are stamped explicitly, because the loop stops short of the end and
        // truncation can miss the start.
        stamp(lastX, lastY);
        stamp(x, y);
        lastX = x;
        lastY = y;
    }

    /**
     * Hands the accumulated stroke to the editor through perform and empties the grid for the next
     * stroke.
     */
    private void commitStroke() {
        BlockCollection finished = stroke.asReadOnly();
        stroke.clear();
        getEditor().perform(finished);
    }

    /**
     * Determine whether a floating point value truncated to an integer would be
     * rounded up or not. Only call this when 'value' is positive.
     */
    private boolean roundsUp(float value) {
        return (value - (int) value) >= 0.5f;
    }

    @Override
    public boolean press(float x, float y) {
        boolean staffSpecial;
        lastX = x;
        lastY = y;

        BlockType block = brush.getBlock();

        // Staff blocks are stamped and committed at once, and the method returns false so no drag
        // follows. Every other block type returns true so that drag and release continue the
        // stroke.
        if (block == BlockType.STAFF_TEAM1 ||
            block == BlockType.STAFF_TEAM2) {
            staffSpecial = false;
            stamp(x, y);
            commitStroke();
        } else {
            staffSpecial = true;
            stamp(x, y);
        }

        return staffSpecial;
    }

    @Override
    public void drag(float x, float y) {
        paintTo(x, y);
    }

    @Override
    public void release(float x, float y) {
        // Paints up to the release point before committing, so the final segment is part of the
        // same action.
        paintTo(x, y);
        commitStroke();
    }

    @Override
    public void draw(b_2 batch, float parentAlpha) {
        batch.j0(1f, 1f, 1f, parentAlpha);

        // Only uncommitted stroke blocks are drawn here; each uses the region mapped to its type,
        // at its own position and size.
        for (PlacedBlock block : stroke) {
            n region = textures.get(block.getType());
            batch.l0(region, block.getX(), block.getY(),
                     block.getSize(), block.getSize());
        }
    }
}
