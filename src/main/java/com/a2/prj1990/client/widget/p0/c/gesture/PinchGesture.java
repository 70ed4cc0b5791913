/*
 * Turns up to two tracked pointers into handler calls. A single pointer becomes a drag once it has
 * been held for more than 0.3 seconds or has moved 10 units from where it started; only then is
 * startDrag asked. Two pointers produce an absolute pinch plus a pan each time either one moves.
 * Lifting any tracked pointer, or calling finish, clears every pointer, so a pinch never carries
 * on as a drag with the remaining finger.
 */
package com.a2.prj1990.client.widget.p0.c.gesture;

import b.a.a.v.a.f_2;
import com.badlogic.gdx.math.o;
import org.apache.commons.lang3.tuple.Pair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PinchGesture extends TouchGesture {
    /**
     * Holds at most two pointers, keyed by pointer id; the map is cleared whenever any pointer
     * lifts or the gesture is finished.
     */
    private final Map<Integer, TouchPoint> pointers = new HashMap<>();

    /**
     * Holds what startDrag returned for the current single pointer; drag and release are forwarded
     * only while this is true and the point is dragging.
     */
    private boolean pinching;

    public PinchGesture(GestureHandler handler) {
        super(handler);
    }

    /**
     * Needs exactly two pointers, because it advances the iterator twice; callers only invoke it
     * when the map size is 2. The result is matched by id because HashMap iteration order is not
     * fixed. The pointer that moved comes back on the left.
     */
    private Pair<TouchPoint, TouchPoint> orderedPointers(int idFirst) {
        Iterator<TouchPoint> it = pointers.values().iterator();
        TouchPoint first = it.next();
        TouchPoint second = it.next();

        if (first.getId() == idFirst) {
            return Pair.of(first, second);
        } else {
            return Pair.of(second, first);
        }
    }

    /**
     * The left point is the pointer that moved and the right one stayed still, so pan and pinch
     * are both measured from a change in a single finger.
     */
    private void applyPinch(float pointedX, float pointedY, int pointedId) {
        Pair<TouchPoint, TouchPoint> ordered = orderedPointers(pointedId);

        // Calculate panning.
        o originalCenter = new o();
        originalCenter.b(ordered.getLeft().getX(), ordered.getLeft().getY());
        originalCenter.b(ordered.getRight().getX(), ordered.getRight().getY());
        originalCenter.o(1f / 2f);
        o newCenter = new o();
        newCenter.b(pointedX, pointedY);
        newCenter.b(ordered.getRight().getX(), ordered.getRight().getY());
        newCenter.o(1f / 2f);
        newCenter.u(originalCenter); // Translation

        // Calculate pinching.
        o originRatioPoint = new o();
        originRatioPoint.b(pointedX, pointedY);
        originRatioPoint.b(ordered.getRight().getX(), ordered.getRight().getY());
        originRatioPoint.o(1f / 2f);
        o originalVector = new o();
        originalVector.q(ordered.getRight().getX(), ordered.getRight().getY()); // tail
        originalVector.t(ordered.getLeft().getX(), ordered.getLeft().getY()); // point
        float originalDistance = originalVector.g();
        o newVector = new o();
        newVector.q(ordered.getRight().getX(), ordered.getRight().getY()); // tail
        newVector.t(pointedX, pointedY); // point
        float newDistance = newVector.g();
        float factor;

        // Guards the division: a separation of 0.0001 or less on either side gives factor 1
        // instead of a huge or infinite ratio. For example, a separation of 100 growing to 150
        // gives 1.5.
        if (originalDistance > 0.0001f && newDistance > 0.0001f) {
            factor = newDistance / originalDistance;
        } else {
            factor = 1; // Cannot pinch by such small distance.
        }

        // Update this point.
        TouchPoint original = ordered.getLeft();
        // The moved point's stored position is updated only after originalDistance and
        // originalCenter have read the old one; updating it first would make both distances equal
        // and the factor always 1.
        original.setX(pointedX);
        original.setY(pointedY);

        // Dispatch.
        getListener().pinch(originRatioPoint.i, originRatioPoint.j, factor, true);
        // Pinch is sent before pan, with absolute set to true.
        getListener().pan(newCenter.i, newCenter.j);
    }

    @Override
    public void scrolled(float amountY) {
        // Do nothing.
    }

    @Override
    public void finish() {
        // Only a single held pointer can be dragging, so only it may need a release; with two,
        // the pinch just stops.
        if (pointers.size() == 1) {
            TouchPoint point = pointers.values().iterator().next();

            if (pinching && point.isDragging()) {
                pinching = false;
                getListener().release(point.getX(), point.getY());
            }
        }

        pointers.clear();
    }

    @Override
    public boolean k(f_2 event, float x, float y, int pointer, int button) {
        // Refuses a third pointer; returning false leaves that pointer untracked by this gesture.
        if (pointers.size() >= 2) {
            return false;
        }

        // A second finger is refused once the first has become a drag, so an active drag cannot
        // turn into a pinch.
        if (pointers.size() == 1 && pointers.values().iterator().next().isDragging()) {
            return false;
        }

        long time = System.currentTimeMillis();
        TouchPoint point = new TouchPoint(pointer, time, x, y);
        pointers.put(pointer, point);
        return true;
    }

    @Override
    public void l(f_2 event, float x, float y, int pointer) {
        if (!pointers.containsKey(pointer)) {
            return;
        }

        // Moves from untracked pointers were already ignored above, so here the moving pointer is
        // one of the pair or the only one.
        if (pointers.size() == 2) {
            applyPinch(x, y, pointer);
        } else if (pointers.size() == 1) {
            TouchPoint point = pointers.values().iterator().next();
            point.setX(x);
            point.setY(y);

            // A point is promoted to dragging only once. If startDrag then returns false, neither
            // branch fires again for that touch, and later moves are just recorded.
            if (!pinching && !point.isDragging()) {
                if (point.elapsedSeconds() > 0.3f || point.dragDistance() >= 10f) {
                    point.setDragging(true);
                    pinching = getListener().startDrag(x, y);
                }
            } else if (pinching && point.isDragging()) {
                getListener().drag(x, y);
            }
        }
    }

    @Override
    public void m(f_2 event, float x, float y, int pointer, int button) {
        if (!pointers.containsKey(pointer)) {
            return;
        }

        if (pointers.size() == 2) {
            applyPinch(x, y, pointer);
        } else if (pointers.size() == 1) {
            TouchPoint point = pointers.values().iterator().next();

            // A point that was never promoted counts as a tap: startDrag is called and, if it
            // accepts, release follows at once at the same position.
            if ((pinching && point.isDragging()) ||
                (!pinching && !point.isDragging() && getListener().startDrag(x, y))) {
                getListener().release(x, y);
            }
        }

        // Both fields are reset even after a two-finger lift, so the finger that remains down is
        // no longer tracked.
        pinching = false;
        pointers.clear();
    }
}
