/*
 * Zoomable, pannable editor view of a Level held in a WorldHolder. Gesture callbacks arrive
 * through GestureHandler from a PinchGesture on touch devices or a SingleTouchGesture otherwise.
 * pan and pinch change offsetX, offsetY and zoom, while press, drag and release are converted from
 * screen to world coordinates and passed to the current EditorTool, first a BrushTool with a
 * default brush. Drawing copies the batch matrix, applies one built from zoom and offset, paints
 * blocks and grid in world units, lets the tool draw, then restores the copy. Editor events
 * replace the world or place blocks in it.
 */
package com.a2.prj1990.client.widget.editor;

import b.a.a.v.a.d_2;

import com.a2.prj1990.client.widget.spriteregions.SpriteRegions;
import com.a2.prj1990.client.widget.p0.c.gesture.Finishable;
import com.a2.prj1990.client.widget.p0.c.gesture.GestureHandler;
import com.a2.prj1990.client.widget.p0.c.gesture.PinchGesture;
import com.a2.prj1990.client.widget.p0.c.gesture.SingleTouchGesture;
import com.a2.prj1990.client.widget.p0.c.tool.BrushTool;
import com.a2.prj1990.client.widget.p0.c.tool.EditorTool;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.level.build.WorldHolder;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;
import com.a2.prj1990.game.level.editor.build.events.BlockListSetting;
import com.a2.prj1990.game.level.editor.build.events.LevelSetting;
import com.a2.prj1990.events.core.Event;
import com.a2.prj1990.util.functional.Combiner;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.scenes.scene2d.ui.j;

import java.util.Map;
import java.util.Objects;

public class BlockEditor extends j implements GestureHandler {
    private final WorldEditor2 controller;
    private final Map<BlockType, n> blockRegions;
    private final n whiteRegion;
    private final WorldHolder worldHelper;

    /**
     * Pan offsets in world units, bounded by clampOffset to half the world size either way.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Zoom bounds and the fit zoom. a2 recomputes them from the widget and world sizes; the
     * constructor values 0.1, 1 and 1 are also what a2 sets when the widget is too small.
     */
    private float minZoom;
    private float maxZoom;
    private float fitZoom;
    private float zoom;
    /**
     * Starts true, so each a2 call sets zoom to fitZoom. The first pinch sets it false, and
     * nothing in this class sets it back.
     */
    private boolean fitToView;

    /**
     * Holds the gesture object chosen below. M0 forwards scroll amounts to it, and setBrush calls
     * finish on it before swapping tools.
     */
    private final Finishable renderer;
    /**
     * Receives world-space press, drag and release and draws after the content; every use checks
     * it for null.
     */
    private EditorTool tool;

    public BlockEditor(WorldEditor2 editorController) {
        controller = Objects.requireNonNull(editorController, "editorController cannot be null");

        final GameManager game = GameManager.current();
        final m atlas = game.getAssets()
                            .r("atlas/project1990.atlas", m.class);
        blockRegions = SpriteRegions.loadRegions();
        whiteRegion = atlas.d("white");
        worldHelper = new WorldHolder(editorController.getWorld());

        offsetX = 0;
        offsetY = 0;
        minZoom = 0.1f;
        maxZoom = 1f;
        fitZoom = 1f;
        zoom = 1f;
        fitToView = true;

        // Both gesture classes receive this widget as their handler, so their callbacks come back
        // to pan, pinch and the drag methods.
        renderer = game.getPlatformSupport().isTouchDevice()
                         ? new PinchGesture(this)
                         : new SingleTouchGesture(this);
        // The chosen gesture class must also be a d_2, or construction fails with
        // ClassCastException.
        P0((d_2) renderer);

        final BlockBrush b = new BlockBrush();
        tool = new BrushTool(editorController,
                                    worldHelper,
                                    b);

        // Subscribed last, so worldHelper, which onEditorEvent uses, is already assigned.
        editorController.subscribe(this::onEditorEvent);
    }

    private void clampOffset() {
        final Level world = worldHelper.getWorld();
        // The bounds passed are minus and plus half the world size; a world 40 wide gives -20 and
        // 20 for offsetX.
        final float worldPixelWidth = world.getWidth();
        final float worldPixelHeight = world.getHeight();

        offsetX = com.badlogic.gdx.math.i.c(offsetX, -worldPixelWidth * 0.5f, worldPixelWidth * 0.5f);
        offsetY = com.badlogic.gdx.math.i.c(offsetY, -worldPixelHeight * 0.5f, worldPixelHeight * 0.5f);
    }

    private void clampZoom() {
        zoom = com.badlogic.gdx.math.i.c(zoom, minZoom, maxZoom);
    }

    private void drawBackground(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // j0 gets white at the parent alpha before the blocks are visited. Each block goes through
        // BlockPaintConsumer to drawBlock and then drawBlockAt.
        batch.j0(1, 1, 1, parentAlpha);
        worldHelper.getWorld().forEachBlock(new BlockPaintConsumer(this, batch));
    }

    private void drawGrid(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // Grid lines are a quarter as opaque as the parent; border and middle lines use red
        // instead of white.
        final float gridAlpha = 0.25f * parentAlpha;
        final Color gridColor = new Color(1, 1, 1, gridAlpha);
        final Color centerGridColor = new Color(1, 0, 0, gridAlpha);

        final Level world = worldHelper.getWorld();
        final int worldWidth = world.getWidth();
        final int worldHeight = world.getHeight();
        // Dividing by zoom makes lines thinner in world units as zoom grows: at zoom 4 a line is
        // 0.25 units wide, and centre lines are 1.5 times that.
        final float gridLineWidth = 1f / zoom;

        // vertical lines
        for (int x = 0; x <= worldWidth; x++) {
            final float lineWidth;
            // The loop runs through worldWidth inclusive so the closing border is drawn. Each line
            // is centred on its coordinate by subtracting half its width.
            if (isCenterLine(x, worldWidth)) {
                batch.H(centerGridColor);
                lineWidth = gridLineWidth * 1.5f;
            } else {
                batch.H(gridColor);
                lineWidth = gridLineWidth;
            }
            batch.l0(whiteRegion,
                            x - 0.5f * lineWidth,
                            0,
                            lineWidth,
                            worldHeight);
        }

        // horizontal lines
        for (int y = 0; y <= worldHeight; y++) {
            final float lineWidth;
            if (isCenterLine(y, worldHeight)) {
                batch.H(centerGridColor);
                lineWidth = gridLineWidth * 1.5f;
            } else {
                batch.H(gridColor);
                lineWidth = gridLineWidth;
            }
            batch.l0(whiteRegion,
                            0,
                            y - 0.5f * lineWidth,
                            worldWidth,
                            lineWidth);
        }
    }

    private void drawContent(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        drawBackground(batch, parentAlpha);
        drawGrid(batch, parentAlpha);
    }

    /**
     * True for both borders and the middle. An even size marks one middle line (size 10 marks 0,
     * 5, 10); an odd size marks the two around the middle (size 9 marks 0, 4, 5, 9).
     */
    private static boolean isCenterLine(int value, int size) {
        return (value == 0 || value == size)
               || ((size % 2 == 0) && value == size / 2)
               || (size % 2 == 1 && (value == size / 2 || value == size / 2 + 1));
    }

    private void drawBlockAt(b_2 batch, PlacedBlock blockLocation) {
        final int x = blockLocation.getX();
        final int y = blockLocation.getY();
        // Void blocks are skipped, so only the grid shows there; the block's size is used as both
        // width and height in world units.
        if (blockLocation.getType() != BlockType.BLOCK_VOID) {
            batch.l0(blockRegions.get(blockLocation.getType()),
                            x,
                            y,
                            blockLocation.getSize(),
                            blockLocation.getSize());
        }
    }

    private void onEditorEvent(WorldEditor2 editor, Event event) {
        // BlockListSetting places each listed block into the held world; LevelSetting replaces the
        // world with a copy of the event's level. Other events are ignored.
        if (event instanceof BlockListSetting) {
            for (PlacedBlock block : ((BlockListSetting) event).getBlocks()) {
                worldHelper.getWorld().place(block);
            }
        } else if (event instanceof LevelSetting) {
            LevelSetting setting = ((LevelSetting) event);
            worldHelper.setWorld(setting.getLevel()
                            .copy());
            invalidate();
            // Offsets are bounded again because the new world may be smaller than the old one.
            clampOffset();
        }
    }

    @Override
    public void pan(float deltaX, float deltaY) {
        // Screen deltas are divided by zoom to become world units: a 10-unit pan at zoom 2 moves
        // the offset by 5.
        offsetX += deltaX / zoom;
        offsetY += deltaY / zoom;
        clampOffset();
    }

    @Override
    public void M0(float amountY) {
        super.M0(amountY);
        // After the superclass handles it, the scroll amount also goes to the gesture object.
        renderer.scrolled(amountY);
    }

    private void applyTransform(b_2 batch) {
        final Level world = worldHelper.getWorld();
        // Starts from a copy of the batch's current matrix. The centre, zoom, half-world and
        // offset values used here also enter screenToWorld, so a change here needs the matching
        // change there.
        Matrix4 transformMatrix = new Matrix4(batch.Q());

        // Move to the center of the widget
        transformMatrix.z(o1(1), q1(1), 0);

        // Apply new transformations
        transformMatrix.l(zoom, zoom, 1);
        transformMatrix.z(
                        world.getWidth() * -0.5f,
                        world.getHeight() * -0.5f,
                        0);

        transformMatrix.z(offsetX, offsetY, 0);
        batch.a0(transformMatrix);
    }

    private o screenToWorld(float screenX, float screenY) {
        final Level world = worldHelper.getWorld();
        final int worldMaxX = world.getWidth();
        final int worldMaxY = world.getHeight();

        // Calculate center of the widget in screen coordinates
        final float centerX = o1(1);
        final float centerY = q1(1);

        // Scale of the zoom
        final float scale = zoom;

        //Calculate bottom left of world in screen coordinates
        final float minX = centerX - worldMaxX * scale * 0.5f + offsetX * scale;
        final float minY = centerY - worldMaxY * scale * 0.5f + offsetY * scale;

        // Reverse the screen position
        final o worldPos = new o(screenX, screenY);
        worldPos.i += n1();
        worldPos.j += p1();
        // Continuing the example, if the x value is 160 after the n1 term, the result is (160 -
        // 110) / 5 = 10 in world units.
        worldPos.i -= minX;
        worldPos.j -= minY;
        worldPos.i /= scale;
        worldPos.j /= scale;

        return worldPos;
    }

    @Override
    public void pinch(float middleX, float middleY, float deltaTouchDistance, boolean touchDistanceUpdate) {
        // Calculate new scale based on distance change
        final Combiner operator = touchDistanceUpdate ?
                                                  MultiplyOperator.MULTIPLY
                                                  : AddOperator.ADD;
        // Touch-distance updates pass a factor, which is multiplied in; other calls pass an
        // increment, which is added. Any pinch ends automatic fitting, so later a2 calls keep the
        // user's zoom.
        fitToView = false;

        // When s1 at the pinch point returns this widget, the world point under it stays fixed.
        // Its world position is read before and after the zoom change, and the offset is shifted
        // by the difference.
        if (s1(middleX, middleY, false) == this) {
            final o mousePos = screenToWorld(middleX, middleY);

            // Apply new zoom
            zoom = (Float) operator.apply(zoom, deltaTouchDistance);
            clampZoom();

            // Adjust offset to keep the point under mouse fixed
            final o newMousePos = screenToWorld(middleX, middleY);
            mousePos.u(newMousePos);

            // The difference is already in world units, the unit of the offsets, so no division by
            // zoom is needed here as it is in pan.
            offsetX -= mousePos.i;
            offsetY -= mousePos.j;
        } else {
            // Otherwise only the zoom changes; the offset is still bounded below.
            zoom = (Float) operator.apply(zoom, deltaTouchDistance);
            clampZoom();
        }

        clampOffset();
    }

    @Override
    public void a2() {
        // fitZoom is the largest zoom at which the whole world fits, and minZoom is 75% of it.
        // maxZoom is the smaller widget side divided by 6. Example: a 400x300 widget and a 40x20
        // world give fitZoom min(10, 15) = 10, minZoom 7.5 and maxZoom 50.
        super.a2();

        //recalculate zoom min/max parameters
        final Level world = worldHelper.getWorld();
        final float worldWidth = world.getWidth();
        final float worldHeight = world.getHeight();
        final float totalWidth = m1();
        final float totalHeight = b1();

        // Tiny sizes keep the defaults instead of dividing by a near-zero size.
        if (totalWidth <= 0.1f || totalHeight <= 1f) {
            minZoom = 0.1f;
            maxZoom = 1f;
            fitZoom = 1f;
        } else {
            fitZoom = Math.min(
                            totalWidth / worldWidth,
                            totalHeight / worldHeight);
            minZoom = 0.75f * fitZoom;
            maxZoom = Math.min(totalWidth, totalHeight) / 6f;
        }

        // While fitToView holds, zoom follows fitZoom on every relayout.
        if (fitToView) { zoom = fitZoom; }
        clampZoom();
    }

    @Override
    public void release(float x, float y) {
        // Gesture points are converted here, so tools deal only in world units.
        final o worldPos = screenToWorld(x, y);
        if (tool != null) { tool.release(worldPos.i, worldPos.j); }
    }

    @Override
    public void drag(float x, float y) {
        final o worldPos = screenToWorld(x, y);
        if (tool != null) { tool.drag(worldPos.i, worldPos.j); }
    }

    @Override
    public boolean startDrag(float x, float y) {
        final o worldPos = screenToWorld(x, y);
        // Returns false when there is no tool; otherwise the tool decides whether the press is
        // taken.
        return (tool != null) && tool.press(worldPos.i, worldPos.j);
    }

    @Override
    public void i(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // The matrix is copied before any change so that the finally block can restore it even if
        // drawing throws. The flush before applyTransform sends the sprites queued under the old
        // matrix first.
        X();

        //save the current transform matrix
        Matrix4 oldTransformMatrix = new Matrix4(batch.Q());

        try {
            batch.flush();                //flush current sprite-batch state
            U0();    //clip to the widget bounds
            applyTransform(batch);                //update batch transformation matrix

            //draw updated child content
            drawContent(batch, parentAlpha);

            if (tool != null) { tool.draw(batch, parentAlpha); }

            // Restore the original transform matrix
            batch.a0(oldTransformMatrix);
        } finally {
            // Sends the world-space sprites before W0 runs and the matrix is reset.
            batch.flush();                //flush drawing done with the world transform
            W0();        //restore the clipping region
            batch.a0(oldTransformMatrix);
        }
    }

    /**
     * Public because BlockPaintConsumer, a separate class, cannot call the private drawBlockAt.
     */
    public void drawBlock(b_2 batch, PlacedBlock placedBlock) {
        drawBlockAt(batch, placedBlock);
    }

    public void setBrush(BlockBrush newBrush) {
        // The gesture object is finished before the old tool is dropped. A fresh BrushTool is then
        // built on the same controller and world holder with the given brush.
        renderer.finish();
        tool = new BrushTool(controller, worldHelper, newBrush);
    }

    @Override
    public void beginGesture() {
        j1().S0(this);
    }
}
