/*
 * Draws a World's terrain blocks and entity visualizations into a widget, with the tile sheet
 * supplied by a subclass through getTileSheet. On each draw, i() fills the widget gray and swaps
 * the batch matrix for a camera view centred on the tile sheet's position. It then draws terrain
 * and entities in layers limited to the visible tile range, and restores the saved matrix. M0
 * flips the two-frame water animation, updates live visualizations and disposes dead ones.
 * addEntity creates the visualizations; applyToEntity finds them by entity ID.
 */
package com.a2.prj1990.client.widget;

import com.a2.prj1990.client.widget.layout.Sizable;
import com.a2.prj1990.client.widget.layout.Toggleable;
import com.a2.prj1990.board.Block;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.board.VisualizationData;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.f.y.terrain.TerrainType;
import com.a2.prj1990.world.World;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.visual.BulletVisualization;
import com.a2.prj1990.visual.EntityVisualization;
import com.a2.prj1990.visual.PowerUpVisualization;
import com.a2.prj1990.visual.ScoreVisualization;
import com.a2.prj1990.visual.SortedVisualList;
import com.a2.prj1990.visual.StaffVisualization;
import com.a2.prj1990.visual.TankVisualization;
import com.a2.prj1990.visual.Visualization;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.glutils.s;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.utils.j;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Renders a {@link World}.
 */
public abstract class WorldRenderer extends BaseWidget
        implements Toggleable, j {

    /**
     * The world being rendered.
     */
    private final World world;

    /**
     * The world's entities (alive and dead).
     */
    private final SortedVisualList entities;

    /**
     * Visualizations of removed entities.
     */
    private final List<Visualization> removedEntities;

    /**
     * The parent batch's projection transformation matrix that is temporarily stored by {@link #applyTransforms(
     *b_2)}. After rendering is finished, this is restored back to the batch
     * by a call to {@link #restoreTransform(b_2)}.
     */
    private final Matrix4 savedTransform;

    /**
     * The transformation of world coordinates to screen coordinates.
     */
    private final Matrix4 worldTransform;

    /**
     * The 2D camera's view transformation matrix.
     */
    private final Matrix4 viewTransform;

    /**
     * The camera used to view the world.
     */
    private final com.badlogic.gdx.math.a_2 camera;

    /**
     * The visible tile boundaries in (x,y) coordinates.
     */
    private final Padding visibleTileBounds;
    /**
     * For visualizing entity bounds.
     */
    private final s debugRenderer;

    /**
     * Gray area region.
     */
    private final n grayRegion;

    /**
     * The viewport's background color.
     */
    private final n blackRegion;

    /**
     * Grass block region.
     */
    private final n grassRegion;

    /**
     * Brick block regions.
     */
    private final com.badlogic.gdx.utils.a_2<m.a_2> brickRegions;

    /**
     * Stone block region.
     */
    private final n stoneRegion;

    /**
     * Frost block region.
     */
    private final n frostRegion;

    /**
     * Water region (frame A).
     */
    private final n waterRegionA;

    /**
     * Water region (frame B).
     */
    private final n waterRegionB;

    /**
     * Barrier block region.
     */
    private final n barrierRegion;

    /**
     * Steel block region.
     */
    private final n steelRegion;

    /**
     * Vertical road block region.
     */
    private final n roadVerticalRegion;

    /**
     * Horizontal road block region.
     */
    private final n roadHorizontalRegion;

    /**
     * Vertical crosswalk road block region.
     */
    private final n crosswalkVerticalRegion;

    /**
     * Horizontal crosswalk road block region.
     */
    private final n crosswalkHorizontalRegion;

    /**
     * Road surface area with no road marking.
     */
    private final n noSurfaceMarkingRegion;

    /**
     * Sand block region.
     */
    private final n sandRegion;

    /**
     * Whether the world wraps around.
     */
    private final boolean wrapsWorld;

    /**
     * Spawn point regions keyed on the spawner's team.
     */
    private final Map<Team, n> spawnPointRegions;

    /**
     * Spawner regions keyed on the spawner's team.
     */
    private final Map<Team, n> spawnerRegions;

    /**
     * The animation time (in seconds) since the last water frame change.
     */
    private float animationTime;

    /**
     * The current water animation frame.
     */
    private int waterFrame;

    /**
     * Whether animating or not.
     */
    private boolean animating;

    /**
     * Whether this renderer is visible.
     */
    private boolean visible;

    /**
     * Whether the renderer should draw debug information used for designing the map/game.
     */
    private boolean debugVisualization;

    /**
     * Creates a new world renderer.
     *
     * @param world the world to render
     */
    protected WorldRenderer(World world) {
        this.world = Objects.requireNonNull(world, "world cannot be null");

        this.entities = new SortedVisualList();
        this.removedEntities = new ArrayList<>();

        this.savedTransform = new Matrix4();
        this.worldTransform = new Matrix4();
        this.viewTransform = new Matrix4();
        this.camera = new com.badlogic.gdx.math.a_2();
        this.visibleTileBounds = new Padding();

        GameManager gameManager = GameManager.current();
        // The shape renderer exists only when enableVisualizationEvents is true at construction,
        // which is why dispose checks it for null. i() reads the same setting before calling
        // drawDebugShapes.
        this.debugRenderer = gameManager.getPlatformSupport().getSettings()
                .getBoolean("com.a2.prj1990.common.enableVisualizationEvents", false)
                ? new s()
                : null;
        m atlas = gameManager.getAssets().
                r("atlas/project1990.atlas", m.class);

        this.grayRegion = atlas.d("gray");
        this.blackRegion = atlas.d("black");
        this.grassRegion = atlas.d("block_grass");
        // brickRegions is later indexed directly by a block's state byte in blockRegion, so every
        // state a brick can reach needs an entry here.
        this.brickRegions = atlas.m("block_brick_state");
        this.stoneRegion = atlas.d("block_stone");
        this.frostRegion = atlas.d("block_frost");
        // Frames 0 and 1 of the water region become A and B; blockRegion picks between them with
        // waterFrame.
        this.waterRegionA = atlas.e("block_water", 0);
        this.waterRegionB = atlas.e("block_water", 1);
        this.barrierRegion = atlas.d("block_barrier");
        this.steelRegion = atlas.d("block_steel");
        this.roadVerticalRegion = atlas.d("block_road_vertical");
        this.roadHorizontalRegion = atlas.d("block_road_horizontal");
        this.crosswalkVerticalRegion = atlas.d("block_road_crosswalk_vertical");
        this.crosswalkHorizontalRegion = atlas.d("block_road_crosswalk_horizontal");
        this.noSurfaceMarkingRegion = atlas.d("block_road_no_surface_marking");
        this.sandRegion = atlas.d("block_sand");
        this.wrapsWorld = gameManager.getPlatformSupport().isWorldWrapping();

        this.spawnPointRegions = new EnumMap<>(Team.class);
        this.spawnerRegions = new EnumMap<>(Team.class);

        // Region names embed Team.name(), so renaming a Team constant changes which atlas regions
        // are looked up for that team.
        for (Team team : Team.values()) {
            spawnPointRegions.put(team,
                    atlas.d("spawn_point_" + team.name() + "_"));
            spawnerRegions.put(team,
                    atlas.d("spawner_" + team.name() + "_"));
        }

        this.animationTime = 0;
        this.waterFrame = 0;
        this.animating = true;
        this.visible = true;
        this.debugVisualization = false;

        // addEntity fetches its list through getEntityList, so a subclass override of that method
        // is invoked here, before the subclass constructor body has run.
        for (Entity entity : world.getEntities()) {
            addEntity(entity);
        }
    }

    /**
     * Temporarily overrides the parent batch's transform matrix and so that rendering is in world coordinates.
     *
     * @param batch the parent batch
     */
    private void applyTransforms(final b_2 batch) {
        // The batch matrix is copied before anything changes it, so that restoreTransform can hand
        // it back after the world pass.
        savedTransform.p(batch.Q());

        updateCamera();

        // worldTransform is rebuilt on every draw from the batch's current matrix and a view built
        // from the camera that updateCamera just refreshed. Camera movement therefore shows in the
        // same frame.
        worldTransform.p(batch.Q());
        viewTransform.o(camera);
        worldTransform.f(viewTransform);
        batch.a0(worldTransform);
    }

    /**
     * Updates the camera transform and the visible tile bounds.
     */
    private void updateCamera() {
        camera.b();
        final Sizable tileSheet = getTileSheet();
        // The smaller of m1() and b1(), divided by the tile sheet's scale, makes that smaller side
        // span exactly getScale() world units. For example, with m1() 800, b1() 600 and a
        // tile-sheet scale of 15, scale is 40 and the view spans 20 by 15 units.
        final float scale = (m1() > b1() ? b1() : m1()) / tileSheet.getScale();
        final float visibleWidth = m1() / scale;
        final float visibleHeight = b1() / scale;
        // The viewport extents are capped at the world's size. These capped values set the upper
        // limit for worldX and worldY and drive the shift applied further down.
        final float viewportWidth = Math.min(visibleWidth, world.getWidth());
        final float viewportHeight = Math.min(visibleHeight, world.getHeight());
        // Subtracting half the visible extent puts getPosition() at the middle of the view. With a
        // 20 by 15 view and a position of 13, 13, worldX is 3 and worldY is 5.5.
        float worldX = tileSheet.getPosition().i - 0.5f * visibleWidth;
        float worldY = tileSheet.getPosition().j - 0.5f * visibleHeight;
        if (!wrapsWorld) {
            worldX = i.c(worldX, 0, world.getWidth() - viewportWidth);
            worldY = i.c(worldY, 0, world.getHeight() - viewportHeight);
        }

        // left and top come from worldX and visibleWidth, while right and bottom come from worldY
        // and visibleHeight. The -1 and +1 widen each range by a tile at both ends before i.d is
        // applied against the world's last column or row.
        int left = i.g(worldX) - 1;
        int right = i.g(worldY) - 1;
        int top = i.a(visibleWidth) + left + 1;
        int bottom = i.a(visibleHeight) + right + 1;
        final int leftRender = i.d(left, 0, world.getWidth() - 1);
        final int rightRender = i.d(top, 0, world.getWidth() - 1);
        final int topRender = i.d(right, 0, world.getHeight() - 1);
        final int bottomRender = i.d(bottom, 0, world.getHeight() - 1);

        if (!wrapsWorld) {
            // Runs after the tile range is computed, so it moves only the camera, not which tiles
            // are drawn. For example, a 20-unit view of a 16-wide world moves worldX back by 2,
            // half the 4-unit surplus.
            if (visibleWidth > viewportWidth) {
                worldX -= 0.5f * (visibleWidth - viewportWidth);
            }
            if (visibleHeight > viewportHeight) {
                worldY -= 0.5f * (visibleHeight - viewportHeight);
            }
        }

        // The Padding slots hold left = first column, right = first row, top = last column and
        // bottom = last row, all inclusive. drawTerrain, drawBlocks and drawGrass read them this
        // way.
        visibleTileBounds.setLeft(leftRender);
        visibleTileBounds.setRight(topRender);
        visibleTileBounds.setTop(rightRender);
        visibleTileBounds.setBottom(bottomRender);

        camera.f(n1(), p1());
        camera.d(scale, scale);
        camera.f(-worldX, -worldY);
    }

    /**
     * Draws the game terrain.
     * @param batch the parent batch
     * @param parentAlpha the parent's alpha
     */
    private void drawTerrain(final b_2 batch, final float parentAlpha) {
        // The black fill covers the inclusive tile range. It starts at column getLeft() and row
        // getRight(), and is getTop()-getLeft()+1 wide and getBottom()-getRight()+1 high; columns
        // 2 to 23, for example, give a width of 22.
        batch.j0(1, 1, 1, parentAlpha);
        batch.l0(
                blackRegion,
                visibleTileBounds.getLeft(), visibleTileBounds.getRight(),
                visibleTileBounds.getTop() - visibleTileBounds.getLeft() + 1,
                visibleTileBounds.getBottom() - visibleTileBounds.getRight() + 1);
        // The layer order matters: blocks first, then non-overlay entities, then grass drawn over
        // them, then power-ups and scores above the grass. Moving drawGrass changes what the grass
        // hides.
        drawBlocks(batch, parentAlpha);
        drawOtherEntities(batch, parentAlpha);
        drawGrass(batch, parentAlpha);
        drawOverlayEntities(batch, parentAlpha);

        // Spawn points and spawners are drawn last, on top of everything, and only while
        // debugVisualization is on.
        if (isDebugVisualization()) {
            drawSpawnPoints(batch, parentAlpha);
        }
    }

    /**
     * Draws the debug shapes (when enabled).
     *
     * @param batch the parent batch
     */
    private void drawDebugShapes(final b_2 batch) {
        batch.h();
        // Relies on i() reaching this method only when enableVisualizationEvents is set, the same
        // setting under which the constructor created debugRenderer.
        debugRenderer.K0(batch.t());
        debugRenderer.a0(batch.Q());
        debugRenderer.c(s.a_2.Line);

        drawEntityOutlines(debugRenderer);

        debugRenderer.h();
        batch.p();
    }

    private void drawEntityOutlines(final s renderer) {
        renderer.H(Color.a);

        // Only alive visuals are outlined, matching the visuals that the draw passes render.
        for (Visualization visual : entities) {
            if (visual.isAlive()) {
                visual.drawDebug(renderer);
            }
        }
    }

    private OptionalValue<EntityVisualization> findEntity(final int entityId) {
        // Scans in list order and returns the first EntityVisualization whose entity ID matches.
        // Other kinds, such as score visuals, are skipped, and if nothing matches the result is
        // empty.
        for (Visualization visual : entities) {
            if (visual instanceof EntityVisualization) {
                EntityVisualization entityVisual = (EntityVisualization) visual;
                if (entityVisual.getEntity().getEntityId() == entityId) {
                    return OptionalValue.of(entityVisual);
                }
            }
        }

        return OptionalValue.empty();
    }

    private n blockRegion(final TerrainType blockType, final byte state) {
        switch (blockType) {
            // These two types have no region, and drawBlocks treats the null as nothing to draw
            // for that tile.
            case VOID:
            case ROAD_AXILLARY:
                return null;
            case BRICK:
                return brickRegions.get(state);
            case STONE:
                return stoneRegion;
            case GRASS:
                return grassRegion;
            case FROST:
                return frostRegion;
            case WATER:
                // WATER alternates between frames A and B as M0 flips waterFrame.
                return waterFrame == 0 ? waterRegionA : waterRegionB;
            case BARRIER:
                return barrierRegion;
            case STEEL:
                return steelRegion;
            case ROAD_VERTICAL:
                return roadVerticalRegion;
            case ROAD_HORIZONTAL:
                return roadHorizontalRegion;
            case ROAD_CROSSWALK_VERTICAL:
                return crosswalkVerticalRegion;
            case ROAD_CROSSWALK_HORIZONTAL:
                return crosswalkHorizontalRegion;
            case ROAD_NO_SURFACE_MARKING:
                return noSurfaceMarkingRegion;
            case SAND:
                return sandRegion;
            default:
                // Any TerrainType constant not listed above throws, so a new constant needs a case
                // here before blocks of that type can be drawn.
                throw new IllegalArgumentException("Unknown block type: " + blockType);
        }
    }

    private static boolean isOverlay(final Visualization visualization) {
        // Power-up entities and every ScoreVisualization count as overlay, so they are drawn above
        // the grass; all other visuals are drawn below it.
        if (visualization instanceof EntityVisualization) {
            final EntityVisualization entityVisual = (EntityVisualization) visualization;
            final Entity entity = entityVisual.getEntity();
            return entity.getType() == EntityType.POWER_UP;
        } else if (visualization instanceof ScoreVisualization) {
            return true;
        }
        return false;
    }

    private void drawOverlayEntities(final b_2 batch, final float parentAlpha) {
        for (final Visualization visualization : entities) {
            if (visualization.isAlive() && isOverlay(visualization)) {
                // Resetting the colour before each visual means every draw starts from white at
                // parentAlpha, whatever the previous draw left set.
                batch.j0(1, 1, 1, parentAlpha);
                visualization.draw(batch, parentAlpha);
            }
        }
    }

    private void drawOtherEntities(final b_2 batch, final float parentAlpha) {
        for (final Visualization visualization : entities) {
            if (visualization.isAlive() && !isOverlay(visualization)) {
                batch.j0(1, 1, 1, parentAlpha);
                visualization.draw(batch, parentAlpha);
            }
        }
    }

    private void drawGrass(final b_2 batch, final float parentAlpha) {
        // The local names follow the slot mapping set in updateCamera: getRight is the first row
        // and getTop is the last column.
        final int leftRender = visibleTileBounds.getLeft();
        final int bottomRender = visibleTileBounds.getRight();
        final int rightRender = visibleTileBounds.getTop();
        final int topRender = visibleTileBounds.getBottom();

        batch.j0(1, 1, 1, parentAlpha);
        for (int y = bottomRender; y <= topRender; ++y) {
            for (int x = leftRender; x <= rightRender; ++x) {
                final Block block = world.getBlock(x, y);
                // Only grass tiles are redrawn here, over the entities, at 1 by 1 tile each
                // whatever the block's size.
                if (block.isGrass()) {
                    batch.l0(grassRegion, x, y, 1, 1);
                }
            }
        }
    }

    private void drawBlocks(final b_2 batch, final float parentAlpha) {
        final int leftRender = visibleTileBounds.getLeft();
        final int bottomRender = visibleTileBounds.getRight();
        final int rightRender = visibleTileBounds.getTop();
        final int topRender = visibleTileBounds.getBottom();

        batch.j0(1, 1, 1, parentAlpha);
        for (int y = bottomRender; y <= topRender; ++y) {
            for (int x = leftRender; x <= rightRender; ++x) {
                final Block block = world.getBlock(x, y);
                final TerrainType blockType = block.getBlockType();
                final n blockRegion = blockRegion(blockType, block.getState());

                if (blockRegion != null) {
                    // blockType.getSize() lets a block cover more than one tile from its x, y
                    // position. Grass tiles are drawn here too, before drawGrass draws them again.
                    final float size = blockType.getSize();
                    batch.l0(blockRegion, x, y, size, size);
                }
            }
        }
    }

    private void drawSpawnPoints(final b_2 batch, final float parentAlpha) {
        batch.j0(1, 1, 1, parentAlpha);
        for (Team team : Team.values()) {
            for (o spawnPoint : world.getSpawnPoints(team)) {
                // Each 2 by 2 region is offset by one from .i and .j, so it spans one unit either
                // side of the point's coordinates.
                batch.l0(spawnPointRegions.get(team),
                        spawnPoint.i - 1,
                        spawnPoint.j - 1,
                        2,
                        2);
            }
            for (o spawner : world.getSpawners(team)) {
                batch.l0(spawnerRegions.get(team),
                        spawner.i - 1,
                        spawner.j - 1,
                        2,
                        2);
            }
        }
    }

    /**
     * Restores the parent batch's transform.
     *
     * @param batch the batch
     */
    private void restoreTransform(final b_2 batch) {
        // Puts back the matrix saved in applyTransforms; i() pairs the two calls around all of the
        // world drawing.
        batch.a0(savedTransform);
    }

    public void setDebugVisualization(final boolean debugVisualization) {
        this.debugVisualization = debugVisualization;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    /**
     * Enables or disables animation.
     *
     * @param animating whether animating or not.
     */
    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Applies action data to an entity.
     *
     * @param entityId the entity's ID
     * @param action the action data
     */
    protected void applyToEntity(final int entityId, final VisualizationData action) {
        // Does nothing when no visualization carries the given ID.
        findEntity(entityId).ifPresent(visual -> visual.setVisualization(action));
    }

    @Override
    public void M0(final float delta) {
        super.M0(delta);

        getTileSheet().setScale(delta);
        if (isAnimating()) {
            // The water frame flips once animationTime passes 0.5, about twice a second. Resetting
            // to 0 drops any overshoot, and while animating is off the current frame stays.
            animationTime += delta;
            if (animationTime > 0.5f) {
                animationTime = 0;
                waterFrame = 1 - waterFrame;
            }
        }

        Visualization visual;
        // Dead visuals are only collected during the walk and removed afterwards, so the list is
        // not changed while its iterator is still in use.
        for (Iterator<Visualization> it = entities.iterator(); it.hasNext();) {
            visual = it.next();

            if (visual.isAlive()) {
                visual.update(delta);
            } else {
                removedEntities.add(visual);
            }
        }

        if (!removedEntities.isEmpty()) {
            // Dead visuals leave entities before they are disposed, so they are disposed once. The
            // buffer is then cleared for reuse on the next frame.
            entities.removeAll(removedEntities);

            for (Visualization removedVisualization : removedEntities) {
                removedVisualization.dispose();;
            }

            removedEntities.clear();
        }
    }

    /**
     * Adds an entity that exists in the {@link World}.
     *
     * @param entity
     *            the new entity
     */
    protected void addEntity(final Entity entity) {
        final List<Visualization> list;
        final Visualization visualization;

        // Only TANK, BULLET, POWER_UP and STAFF entities get a visualization; any other type
        // returns without adding anything. All four go into getEntityList(), so a subclass can
        // redirect them by overriding that method.
        if (entity.getType() == EntityType.TANK) {
            list = getEntityList();
            // The method references are bound to this, so the tank visualization consults any
            // subclass overrides of getTargetSpawn and getTargetEntity.
            visualization = new TankVisualization(entity, this::getTargetSpawn, this::getTargetEntity);
        } else if (entity.getType() == EntityType.BULLET) {
            list = getEntityList();
            visualization = new BulletVisualization(entity);
        } else if (entity.getType() == EntityType.POWER_UP) {
            list = getEntityList();
            visualization = new PowerUpVisualization(entity, this);
        } else if (entity.getType() == EntityType.STAFF) {
            list = getEntityList();
            visualization = new StaffVisualization(entity);
        } else {
            return;
        }

        list.add(visualization);
    }

    @Override
    public void dispose() {
        // debugRenderer is null when the setting was off at construction.
        if (this.debugRenderer != null) {
            debugRenderer.dispose();
        }

        // Disposes both the live visuals and any still waiting for removal, and empties both
        // lists.
        for (Visualization entity : entities) {
            entity.dispose();
        }
        this.entities.clear();

        for (Visualization entity : removedEntities) {
            entity.dispose();
        }
        this.removedEntities.clear();
    }

    @Override
    public boolean isEnabled() {
        // Reports the flag set by setVisible, which starts as true.
        return visible;
    }

    /**
     * Draws the world to the given batch.
     *
     * @param batch the batch to render to
     */
    @Override
    public void i(final b_2 batch, final float parentAlpha) {
        super.i(batch, parentAlpha);
        // alpha, A0().M multiplied by parentAlpha, is used for the gray fill and passed to every
        // world layer.
        final float alpha = A0().M * parentAlpha;

        batch.j0(1, 1, 1, alpha);
        // The gray fill is drawn before applyTransforms, in the batch's original coordinates.
        // Parts of the widget not covered by the black tile fill stay gray.
        batch.l0(grayRegion, n1(), p1(), m1(), b1());

        applyTransforms(batch);
        drawTerrain(batch, alpha);

        // The setting is read again on every draw and does not depend on the debugVisualization
        // flag.
        if (GameManager.current().getPlatformSupport().getSettings()
                .getBoolean("com.a2.prj1990.common.enableVisualizationEvents", false)) {
            drawDebugShapes(batch);
        }

        restoreTransform(batch);
    }

    protected List<Visualization> getEntityList() {
        // Returns the live list rather than a copy, so additions go straight into what M0 updates
        // and i() draws.
        return entities;
    }

    /**
     * {@return the tile sheet}
     */
    protected abstract Sizable getTileSheet();

    public OptionalValue<Entity> getTargetEntity() {
        // Empty by default; a subclass can override it to give tank visualizations a target
        // entity.
        return OptionalValue.empty();
    }

    public OptionalValue<Team> getTargetSpawn() {
        // Empty by default; a subclass can override it to give tank visualizations a target spawn
        // team.
        return OptionalValue.empty();
    }

    /**
     * {@return the world being rendered}
     */
    public World getWorld() {
        return world;
    }

    public boolean isDebugVisualization() {
        return debugVisualization;
    }

    /**
     * {@return true if animating}
     */
    public boolean isAnimating() {
        return animating;
    }

}
