// Stand-in for the libGDX engine's Android backend: Graphics. Nothing is drawn; it keeps the
// view's size, the time between frames and the frames per second.
package com.badlogic.gdx.backends.android;

public class AndroidGraphics implements com.badlogic.gdx.Graphics {
    private int width;
    private int height;
    private float deltaTime;
    private int fps;
    private int frames;
    private long frameStart = -1;
    private long lastFrameTime = -1;

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Called at the start of each frame with the clock in milliseconds. */
    void frameStarted(long timeMillis) {
        deltaTime = lastFrameTime < 0 ? 0 : (timeMillis - lastFrameTime) / 1000f;
        lastFrameTime = timeMillis;
        if (frameStart < 0) {
            frameStart = timeMillis;
        }
        if (timeMillis - frameStart >= 1000) {
            fps = frames;
            frames = 0;
            frameStart = timeMillis;
        }
        frames++;
    }

    /** After a pause, the first frame's delta starts again from zero. */
    void resetDeltaTime() {
        lastFrameTime = -1;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getFramesPerSecond() {
        return fps;
    }

    @Override
    public float getDeltaTime() {
        return deltaTime;
    }

    @Override
    public void requestRendering() {
    }
}
