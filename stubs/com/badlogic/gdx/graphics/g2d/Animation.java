// Stand-in for the libGDX engine: Animation (real name). See a_2.
package com.badlogic.gdx.graphics.g2d;

public class Animation<T> extends a_2<T> {
    public Animation(float frameDuration, com.badlogic.gdx.utils.a_2<? extends T> keyFrames, PlayMode playMode) {
        super(frameDuration, keyFrames);
        setPlayMode(playMode);
    }

    public Animation(float frameDuration, com.badlogic.gdx.utils.a_2<? extends T> keyFrames) {
        super(frameDuration, keyFrames);
    }

    /** getAnimationDuration */
    public float a() {
        return frameCount() * getFrameDuration();
    }

    public void setPlayMode(PlayMode playMode) {
        e(a_2.b_2.valueOf(playMode.name()));
    }

    /**
     * Only two modes here; libGDX also has reversed, ping-pong and random ones.
     */
    public enum PlayMode {
        NORMAL, LOOP
    }
}
