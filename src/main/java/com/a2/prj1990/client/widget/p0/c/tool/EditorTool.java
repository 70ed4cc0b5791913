package com.a2.prj1990.client.widget.p0.c.tool;

import com.badlogic.gdx.graphics.g2d.b_2;

/**
 * All three callbacks take level coordinates; BrushTool truncates them to whole cells.
 */
public interface EditorTool {
    /**
     * Perform the action as defined by this tool.
     *
     * @param x the cursor position x, in level coordinates
     * @param y the cursor position y, in level coordinates
     * @return true if dragging should start, false if not.
     */
    boolean press(float x, float y);

    /**
     * Called when a drag event occurs.
     *
     * @param x the cursor position x, in level coordinates
     * @param y the cursor position y, in level coordinates
     */
    void drag(float x, float y);

    /**
     * Called when the press is released.
     *
     * @param x the cursor position x, in level coordinates
     * @param y the cursor position y, in level coordinates
     */
    void release(float x, float y);

    /**
     * Draws the tool's own overlay; parentAlpha is applied so it fades with its parent.
     */
    void draw(b_2 batch, float parentAlpha);
}
