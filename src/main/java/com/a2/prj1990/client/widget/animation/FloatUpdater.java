package com.a2.prj1990.client.widget.animation;

/**
 * Callback that receives an animation's progress value each time the animation advances.
 */
public interface FloatUpdater {

    /**
     * Updates the target based on {@code percent}.
     *
     * @param percent the interpolator value based on the time passed
     */
    void update(float percent);
}
