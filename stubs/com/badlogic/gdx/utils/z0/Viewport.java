// Stand-in for the libGDX engine: Viewport (package utils.viewport, obfuscated z0). Maps the
// screen (pixels, y down from the top) to the world (y up) that a Stage's actors live in. Nothing
// is drawn.
package com.badlogic.gdx.utils.z0;

import com.badlogic.gdx.math.Vector2;

public class Viewport {
    protected float worldWidth;
    protected float worldHeight;
    protected int screenX;
    protected int screenY;
    protected int screenWidth;
    protected int screenHeight;
    /** The height of the whole screen (the view) given to the last update. */
    protected int fullHeight;

    /** update(screenWidth, screenHeight, centerCamera) */
    public void o(int screenWidth, int screenHeight, boolean centerCamera) {
        this.screenX = 0;
        this.screenY = 0;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.fullHeight = screenHeight;
        this.worldWidth = screenWidth;
        this.worldHeight = screenHeight;
    }

    /** Screen coordinates (y down from the top) to world coordinates, in place. */
    public Vector2 unproject(Vector2 screenCoords) {
        float x = screenCoords.i - screenX;
        float y = fullHeight - screenCoords.j - screenY;
        screenCoords.i = screenWidth == 0 ? x : x * worldWidth / screenWidth;
        screenCoords.j = screenHeight == 0 ? y : y * worldHeight / screenHeight;
        return screenCoords;
    }

    /** World coordinates to screen coordinates (y down from the top), in place. */
    public Vector2 project(Vector2 worldCoords) {
        float x = worldWidth == 0 ? worldCoords.i : worldCoords.i * screenWidth / worldWidth;
        float y = worldHeight == 0 ? worldCoords.j : worldCoords.j * screenHeight / worldHeight;
        worldCoords.i = x + screenX;
        worldCoords.j = fullHeight - (y + screenY);
        return worldCoords;
    }

    public float getWorldWidth() {
        return worldWidth;
    }

    public float getWorldHeight() {
        return worldHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }
}
