// Stand-in for the libGDX engine: ExtendViewport. The world keeps at least the minimum size and
// grows in one direction to fill the screen's aspect ratio, from (0, 0) at the lower left.
package com.badlogic.gdx.utils.z0;

public class a_2 extends Viewport {
    private final float minWorldWidth;
    private final float minWorldHeight;

    public a_2(float minWorldWidth, float minWorldHeight) {
        this.minWorldWidth = minWorldWidth;
        this.minWorldHeight = minWorldHeight;
        this.worldWidth = minWorldWidth;
        this.worldHeight = minWorldHeight;
    }

    /**
     * The centerCamera argument is ignored and no camera is moved, unlike libGDX, whose update
     * also applies the camera and, when centerCamera is true, centers it on the world.
     */
    @Override
    public void o(int screenWidth, int screenHeight, boolean centerCamera) {
        fullHeight = screenHeight;
        if (screenWidth <= 0 || screenHeight <= 0) {
            worldWidth = minWorldWidth;
            worldHeight = minWorldHeight;
            this.screenX = 0;
            this.screenY = 0;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            return;
        }
        float scale = Math.min(screenWidth / minWorldWidth, screenHeight / minWorldHeight);
        worldWidth = minWorldWidth;
        worldHeight = minWorldHeight;
        float scaledWidth = minWorldWidth * scale;
        float scaledHeight = minWorldHeight * scale;
        if (scaledWidth < screenWidth) {
            worldWidth += (screenWidth - scaledWidth) / scale;
        } else if (scaledHeight < screenHeight) {
            worldHeight += (screenHeight - scaledHeight) / scale;
        }
        int viewWidth = Math.round(worldWidth * scale);
        int viewHeight = Math.round(worldHeight * scale);
        this.screenX = (screenWidth - viewWidth) / 2;
        this.screenY = (screenHeight - viewHeight) / 2;
        this.screenWidth = viewWidth;
        this.screenHeight = viewHeight;
    }
}
