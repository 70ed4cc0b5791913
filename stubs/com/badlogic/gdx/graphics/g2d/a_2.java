// Stand-in for the libGDX engine: Animation (obfuscated name; the base). Picks the key frame for
// a time from the frame duration and the play mode.
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;
import java.util.List;

public class a_2<T> {
    private final List<T> frames = new ArrayList<>();
    private final float frameDuration;
    private b_2 playMode = b_2.NORMAL;

    public a_2(float frameDuration, com.badlogic.gdx.utils.a_2<? extends T> keyFrames, b_2 playMode) {
        this(frameDuration, keyFrames);
        this.playMode = playMode;
    }

    public a_2(float frameDuration, com.badlogic.gdx.utils.a_2<? extends T> keyFrames) {
        this.frameDuration = frameDuration;
        for (T frame : keyFrames) {
            frames.add(frame);
        }
    }

    public float getFrameDuration() {
        return frameDuration;
    }

    protected int frameCount() {
        return frames.size();
    }

    /** getKeyFrameIndex(stateTime) */
    public int getKeyFrameIndex(float stateTime) {
        if (frames.size() <= 1) {
            return 0;
        }
        // Negative times clamp to frame 0 here, and LOOP wraps with floorMod; libGDX uses plain
        // min and %, giving a negative index.
        int frame = (int) (stateTime / frameDuration);
        if (playMode == b_2.LOOP) {
            return Math.floorMod(frame, frames.size());
        }
        return Math.max(0, Math.min(frames.size() - 1, frame));
    }

    /** getKeyFrame(stateTime) */
    public T b(float stateTime) {
        // An empty animation gives null here instead of failing.
        return frames.isEmpty() ? null : frames.get(getKeyFrameIndex(stateTime));
    }

    /** setPlayMode */
    public void e(b_2 playMode) {
        this.playMode = playMode;
    }

    /** PlayMode */
    public enum b_2 {
        NORMAL, LOOP
    }
}
