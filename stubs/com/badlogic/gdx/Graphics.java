// Stand-in for the libGDX engine: Graphics (the type of Gdx.graphics). Nothing is drawn.
package com.badlogic.gdx;

public interface Graphics {
    int getWidth();

    int getHeight();

    int getFramesPerSecond();

    float getDeltaTime();

    void requestRendering();
}
