/*
 * Records a pointer's id, its start time and start position, plus its current position and a
 * dragging flag. PinchGesture compares elapsedSeconds with 0.3 and dragDistance with 10 to decide
 * when a touch becomes a drag.
 */
package com.a2.prj1990.client.widget.p0.c.gesture;

import com.badlogic.gdx.math.o;

public class TouchPoint {
    private final int id;

    private final long startTime;

    private final float startX;

    private final float startY;

    private float x;

    private float y;

    private boolean dragging;

    public TouchPoint(int id, long startTime, float startX, float startY) {
        this.id = id;
        this.startTime = startTime;
        this.startX = startX;
        this.startY = startY;
        x = startX;
        y = startY;
        dragging = false;
    }

    /**
     * Measures from the fixed start position, not from the previous move, so a slow drift still
     * reaches the threshold.
     */
    public float dragDistance() {
        o vector = new o();
        vector.b(startX, startY);
        vector.t(x, y);
        return vector.g();
    }

    /**
     * Converts milliseconds to seconds; for example, a 450 ms hold gives 0.45.
     */
    public float elapsedSeconds() {
        return (System.currentTimeMillis() - startTime) / 1000f;
    }

    public int getId() {
        return id;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }
}
