/*
 * Finds the rectangle of unit grid blocks that an entity covers and returns it as a PointRange
 * clamped to the world. It scans a window around the entity's block and keeps blocks whose unit
 * square intersects the entity's rectangle. It then reduces those points to their minimum corner
 * and, in full mode, their maximum corner; in major-block mode the upper corner is instead derived
 * from the entity size. MaxFunction and MinFunction drive these corner updates through update.
 */
package com.a2.prj1990.f.y.e0.sensor;

import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.board.GridPoint;
import com.a2.prj1990.board.PointRange;
import com.a2.prj1990.world.World;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OccupiedBlocksKt {

    /**
     * Pulls each coordinate into 0..size-1 in place, so in a world 10 wide x=-1 becomes 0 and x=12
     * becomes 9.
     */
    private static final void clamp(World world, GridPoint point) {
        point.x = MathUtils.clamp(point.x, 0, world.getWidth() - 1);
        point.y = MathUtils.clamp(point.y, 0, world.getHeight() - 1);
    }

    public static final PointRange getOccupiedBlocks(World world, Entity entity, boolean onlyMajorBlocks) {
        Vector2 pos = entity.position;
        int blockX = (int) pos.i;
        int blockY = (int) pos.j;

        Vector2 size = entity.size;
        int widthBlocks = (int) size.i;
        int heightBlocks = (int) size.j;

        List<GridPoint> points = new ArrayList<>(8);
        // Searches half the size plus one block each way around the truncated position; a width of
        // 3 at x=5 scans x 3..7, with integer division dropping the remainder.
        int xMin = blockX - widthBlocks / 2 - 1;
        int xMax = blockX + widthBlocks / 2 + 1;
        int yMin = blockY - heightBlocks / 2 - 1;
        int yMax = blockY + heightBlocks / 2 + 1;

        Rectangle tank = new Rectangle();
        {
            tank.setSize(entity.size.i, entity.size.j);
            // The entity rectangle is centred on its position, while each block square spans
            // x..x+1 and y..y+1 from its corner.
            tank.setCenter(entity.position);
        }

        Rectangle overlap = new Rectangle();

        Rectangle block = new Rectangle();
        block.setSize(1);

        // With onlyMajorBlocks, a block counts only if enough of it is covered by the entity
        float minOverlapArea = Math.min(0.5f, tank.area() * 0.25f);


        for (int x = xMin; x <= xMax; x++) {
            for (int y = yMin; y <= yMax; y++) {
                block.setPosition(x, y);

                if (Intersector.intersectRectangles(tank, block, overlap)) {
                    final float overlappedArea = overlap.area();

                    if (overlappedArea >= minOverlapArea || !onlyMajorBlocks) {
                        points.add(new GridPoint(x, y));
                    }
                }
            }
        }

        final Iterator<GridPoint> it = points.iterator();

        if (!it.hasNext()) {
            // Reached when no scanned block intersects the entity rectangle.
            throw new IllegalStateException("There's no points!".toString());
        }

        final GridPoint point1 = it.next();

        GridPoint range1 = new GridPoint();
        GridPoint range2 = new GridPoint();
        range1.set(point1);
        range2.set(point1);

        while (it.hasNext()) {
            final GridPoint p = it.next();
            setMin(range1, p);

            // In major-block mode range2 keeps the first point here and is overwritten below.
            if (!onlyMajorBlocks) {
                setMax(range2, p);
            }
        }

        // range1 is clamped before major-block mode copies it, so the size-based upper corner
        // starts from an in-world point.
        clamp(world, range1);

        if (onlyMajorBlocks) {
            // The range covers the entity's size starting at the lowest occupied block
            range2.set(range1);
            range2.add(MathUtils.a(entity.size.i), MathUtils.a(entity.size.j));
            range2.add(-1, -1);
        }

        clamp(world, range2);

        return new PointRange(range1, range2);
    }

    private static final void setMax(GridPoint target, GridPoint point2) {
        update(target, point2, MaxFunction.INSTANCE);
    }

    private static final void setMin(GridPoint target, GridPoint point2) {
        update(target, point2, MinFunction.INSTANCE);
    }

    private static final void update(GridPoint target, GridPoint point2, Function2<? super Integer, ? super Integer, Integer> op) {
        target.x = op.invoke(target.x, point2.x);
        target.y = op.invoke(target.y, point2.y);
    }
}
