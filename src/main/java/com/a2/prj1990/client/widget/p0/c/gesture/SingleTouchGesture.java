/*
 * Serves one pointer at a time. Button 0 asks the handler to start a drag and then forwards drag
 * and release. Button 1 turns every move into a pan by the delta from the last position. Scroll
 * input becomes a relative pinch. The value -1 in pointerId means that no pointer is held, and
 * each handler method checks it before acting.
 */
package com.a2.prj1990.client.widget.p0.c.gesture;

import b.a.a.v.a.f_2;

/**
 * Handle button 0 (drag) / button 1 (pan) gestures
 * (as well as scrolling).
 */
public class SingleTouchGesture extends TouchGesture {
    private int pointerId = -1;

    private int button = -1;

    private float lastX = 0;

    private float lastY = 0;

    /**
     * Holds the result of startDrag for a button-0 press; it is never true for button 1.
     */
    private boolean dragging = false;

    public SingleTouchGesture(GestureHandler handler) {
        super(handler);
    }

    /**
     * The delta is taken before lastX and lastY are overwritten. For example, last 10 and new 14
     * give a pan of 4.
     */
    private void panTo(float x, float y) {
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        lastX = x;
        lastY = y;
        getListener().pan(deltaX, deltaY);
    }

    @Override
    public void scrolled(float amountY) {
        // Do nothing.
    }

    @Override
    public void finish() {
        // The release is sent only for an accepted button-0 drag. The button field is not reset,
        // because pointerId alone gates every later event.
        if (pointerId != -1 && button == 0 && dragging) {
            getListener().release(lastX, lastY);
        }

        pointerId = -1;
    }

    @Override
    public boolean j(f_2 event, float x, float y, float amountX, float amountY) {
        // amountY is passed as a relative pinch (absolute is false) at the cursor position.
        getListener().pinch(x, y, 1 * amountY, false);
        return true;
    }

    @Override
    public boolean k(f_2 event, float x, float y, int pointer, int selectedButton) {
        // beginGesture is called for every press, including the ones refused below.
        getListener().beginGesture();

        if (pointerId != -1) {
            return false;
        }

        boolean drag = false;

        // Buttons other than 0 and 1 are refused without claiming the pointer.
        if (selectedButton == 0 || selectedButton == 1) {
            // Pan.
        } else {
            return false;
        }

        if (selectedButton == 0) {
            drag = getListener().startDrag(x, y);
        }

        pointerId = pointer;
        button = selectedButton;
        lastX = x;
        lastY = y;
        dragging = drag;

        return true;
    }

    @Override
    public void l(f_2 event, float x, float y, int pointer) {
        if (pointerId != pointer) {
            return;
        }

        if (button == 0) { // Drag
            if (dragging) {
                getListener().drag(x, y);
            }
        } else if (button == 1) {
            // Pan
            panTo(x, y);
        }
    }

    @Override
    public void m(f_2 event, float x, float y, int pointer, int selectedButton) {
        if (pointerId != pointer) {
            return;
        }

        // The pointer is freed before the callbacks, so a new press is accepted even if a callback
        // throws.
        pointerId = -1;

        // Button 1 pans one final time to the release position, so a move that was only seen here
        // is not lost.
        if (button == 0) {
            if (dragging) {
                getListener().release(x, y);
            }
        } else if (button == 1) {
            // Pan
            panTo(x, y);
        }
    }
}
