/*
 * Axis-aligned boxes in board units, built from a grid cell, from an entity centred on its
 * position, or from the area an entity sweeps over one translation; extend grows a box about its
 * centre.
 */
package com.a2.prj1990.format.board.engine.physics.collision;

import com.a2.prj1990.format.board.entity.Entity;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class BlockRect extends Rectangle {

    public BlockRect() {
    }

    public BlockRect(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public static BlockRect fromBlock(int blockX, int blockY) {
        BlockRect rect = new BlockRect();
        rect.x = blockX;
        rect.y = blockY;
        rect.width = 1;
        rect.height = 1;
        return rect;
    }

    /**
     * The entity's position is its centre: with position.i 5 and size.i 2 the box starts at 4 and
     * reaches 6.
     */
    public static BlockRect fromEntity(Entity entity) {
        Vector2 position = entity.position;
        Vector2 size = entity.size;
        BlockRect rect = new BlockRect();
        rect.setX(position.i - size.i * 0.5f);
        rect.setY(position.j - size.j * 0.5f);
        rect.setWidth(size.i);
        rect.setHeight(size.j);
        return rect;
    }

    /**
     * Covers both the start and end boxes; each side length adds the absolute translation
     * component to the size, so size.i 2 with translation.i -3 gives width 5.
     */
    public static BlockRect translation(Entity entity, Vector2 translation) {
        Vector2 position = entity.position;
        final Vector2 newPosition = new Vector2(position);
        newPosition.c(translation);
        Vector2 size = entity.size;
        float x = Math.min(position.i, newPosition.i) - size.i * 0.5f;
        float y = Math.min(position.j, newPosition.j) - size.j * 0.5f;
        float width = size.i + Math.abs(translation.i);
        float height = size.j + Math.abs(translation.j);
        return new BlockRect(x, y, width, height);
    }

    /**
     * Half the amount goes to each side, so the centre stays put: x 4, width 2, extend(1) gives x
     * 3.5, width 3.
     */
    public void extend(float amount) {
        x -= 0.5f * amount;
        y -= 0.5f * amount;
        width += amount;
        height += amount;
    }

    /**
     * Same growth per axis, using the other rectangle's width and height separately.
     */
    public void extend(Rectangle size) {
        x -= 0.5f * size.width;
        y -= 0.5f * size.height;
        width += size.width;
        height += size.height;
    }

    public float getX2() {
        return x + width;
    }

    public float getY2() {
        return y + height;
    }
}
