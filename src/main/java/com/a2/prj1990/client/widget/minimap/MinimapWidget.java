/*
 * Draws a scaled top-down map of a World. setState stores the world and the selected entity, and
 * the draw override calls drawMinimap only once a world is set. drawMinimap fits the grid plus a
 * one-cell border into the widget, draws that border, then the solid blocks, then tanks and staffs
 * on top. Every shape is the same white region, tinted with skin colors through
 * RenderUtils.setBatchColor.
 */
package com.a2.prj1990.client.widget.minimap;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.client.RenderUtils;
import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.board.Block;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.world.World;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;

public class MinimapWidget extends BaseWidget2 {

    /**
     * One region, stretched and tinted, serves every rectangle the minimap draws: the border, the
     * blocks and the entities.
     */
    private final n whiteRegion;
    private final Color team1Color;
    private final Color team2Color;
    private final Color neutralColor;
    private final Color selectedColor;

    /**
     * Both stay null until setState is called; a null gameState means only the inherited drawing
     * runs, and a null selectedEntity means no highlight.
     */
    private World gameState;
    private Entity selectedEntity;

    public MinimapWidget() {
        GameManager gameManager = GameManager.current();
        e_2 skin = gameManager.getAssets().r("skin/ui.json", e_2.class);
        getBackground().setRegion(skin.L("black"));
        whiteRegion = skin.L("white");
        team1Color = skin.r("soft-red");
        team2Color = skin.r("soft-blue");
        neutralColor = skin.r("gray");
        selectedColor = skin.r("soft-green");

        gameState = null;
        selectedEntity = null;
    }

    /**
     * Walks every cell, column by column. Only BRICK, STONE, BARRIER and STEEL cells get a square;
     * other types fall through the switch and draw nothing. Cell (3, 2) with blockSize 4 lands at
     * (x0 + 12, y0 + 8).
     */
    private void drawBlocks(b_2 batch, float x0, float y0, float blockSize, float alpha) {
        final int width = gameState.getWidth();
        final int height = gameState.getHeight();

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                RenderUtils.setBatchColor(batch, Color.d, alpha);
                Block block = gameState.getBlock(x, y);
                switch (block.getBlockType()) {
                    case BRICK:
                    case STONE:
                    case BARRIER:
                    case STEEL:
                        float px = x0 + x * blockSize;
                        float py = y0 + y * blockSize;
                        batch.l0(whiteRegion, px, py, blockSize, blockSize);
                }
            }
        }
    }

    /**
     * Positions are centers in cell units: with cellSize 4, a 2 by 2 tank at (5, 5) becomes an 8
     * by 8 square with its corner at (x0 + 16, y0 + 16).
     */
    private void drawEntities(b_2 batch, float x0, float y0, float cellSize, float alpha) {
        for (Entity entity : gameState.getEntities()) {
            // Destroyed or not-alive entities are skipped, and so is any type other than TANK or
            // STAFF.
            if (entity.isDestroyed() || !entity.isAlive()) {
                continue;
            }
            EntityType type = entity.getType();
            if (type != EntityType.TANK && type != EntityType.STAFF) {
                continue;
            }
            com.badlogic.gdx.math.Vector2 position = entity.position;
            float centerX = x0 + position.i * cellSize;
            float centerY = y0 + position.j * cellSize;
            com.badlogic.gdx.math.Vector2 entitySize = entity.size;

            float width = entitySize.i * cellSize;
            float height = entitySize.j * cellSize;
            float x = centerX - 0.5F * width;
            float y = centerY - 0.5F * height;

            boolean selected = false;

            // The selected entity is matched by entity id, not by reference, and first gets a
            // full-size rectangle in the selected color.
            if (selectedEntity != null && selectedEntity.getEntityId() == entity.getEntityId()) {
                selected = true;
                RenderUtils.setBatchColor(batch, selectedColor, alpha);
                batch.l0(whiteRegion, x, y, width, height);
            }

            // Shrink the selected entity so the highlight stays visible as a frame
            if (selected) {
                // The quarter-cell inset on each side leaves a quarter-cell frame of the highlight
                // visible: with cellSize 4, the 8 by 8 square shrinks to 6 by 6 with its corner
                // moved by 1.
                x += cellSize * 0.25F;
                y += cellSize * 0.25F;
                width -= cellSize * 0.5F;
                height -= cellSize * 0.5F;
            }

            Color color = teamColor(entity);

            RenderUtils.setBatchColor(batch, color, alpha);
            batch.l0(whiteRegion, x, y, width, height);
        }
    }

    /**
     * The grid is widened by 2 cells for a one-cell border on each side. cellSize is the smaller
     * of the two ratios, so the whole map fits with square cells: a 20 by 10 grid in a 220 by 60
     * area gives min(220/22, 60/12) = 5.
     */
    private void drawMinimap(b_2 batch, float alpha) {
        float gridWidth = gameState.getWidth();
        float gridHeight = gameState.getHeight();

        float availableWidth = m1();
        float requiredWidth = gridWidth + 2.0F;
        float availableHeight = b1();
        float requiredHeight = gridHeight + 2.0F;

        float cellSize = Math.min(availableWidth / requiredWidth, availableHeight / requiredHeight);

        // Subtracting half the bordered map's size centers the map on the point given by o1(1) and
        // q1(1).
        float x0 = o1(1) - cellSize * (0.5F * gridWidth + 1.0F);
        float y0 = q1(1) - cellSize * (0.5F * gridHeight + 1.0F);

        RenderUtils.setBatchColor(batch, Color.a, alpha);
        // Four one-cell strips along the outer edge: bottom, top, left, right.
        float border = 1.0F * cellSize;
        batch.l0(whiteRegion, x0, y0, cellSize * requiredWidth, border);
        batch.l0(whiteRegion, x0, y0 + cellSize * (gridHeight + 1.0F), cellSize * requiredWidth, border);
        batch.l0(whiteRegion, x0, y0, border, cellSize * requiredHeight);
        batch.l0(whiteRegion, x0 + cellSize * (gridWidth + 1.0F), y0, border, cellSize * requiredHeight);

        // Items start one border inside the frame. Entities are drawn after blocks so they stay on
        // top.
        final float itemsX0 = x0 + border;
        final float itemsY0 = y0 + border;
        drawBlocks(batch, itemsX0, itemsY0, cellSize, alpha);
        drawEntities(batch, itemsX0, itemsY0, cellSize, alpha);
    }

    /**
     * Any team other than TEAM_1 or TEAM_2, including null, gets the neutral color.
     */
    private Color teamColor(Entity entity) {
        Team team = entity.getTeam();
        if (team == Team.TEAM_1) {
            return team1Color;
        }
        if (team == Team.TEAM_2) {
            return team2Color;
        }
        return neutralColor;
    }

    /**
     * Only references are stored, so the next draw reflects whatever the world holds at that
     * moment.
     */
    public void setState(World gameState, Entity selectedEntity) {
        this.gameState = gameState;
        this.selectedEntity = selectedEntity;
    }

    @Override
    public void i(b_2 batch, float parentAlpha) {
        super.i(batch, parentAlpha);

        // Without this check, drawMinimap would dereference a null gameState.
        if (gameState != null) {
            drawMinimap(batch, parentAlpha);
        }
    }

}
