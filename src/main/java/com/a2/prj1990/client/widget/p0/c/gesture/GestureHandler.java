/*
 * Gestures report to these callbacks; the result of startDrag decides whether drag and release
 * calls follow.
 */
package com.a2.prj1990.client.widget.p0.c.gesture;

public interface GestureHandler {
    void beginGesture();

    boolean startDrag(float x, float y);

    void drag(float x, float y);

    void release(float x, float y);

    void pinch(float x, float y, float deltaScale, boolean absolute);

    void pan(float deltaX, float deltaY);
}
