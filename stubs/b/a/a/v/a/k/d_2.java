// Stand-in for the libGDX engine: scene2d ClickListener (obfuscated name). A touch down on the
// listener actor followed by a touch up still over it (or within a small square around the touch
// down) is a click: n(event, x, y). Keeps the pressed and over states.
package b.a.a.v.a.k;

import b.a.a.v.a.b_2;
import b.a.a.v.a.f_2;

public class d_2 extends b.a.a.v.a.g {
    private static final float TAP_SQUARE_SIZE = 14;

    private float touchDownX = -1, touchDownY = -1;
    private int pressedPointer = -1;
    private int button;
    private boolean pressed, over;

    public d_2() {
    }

    @Override
    public boolean k(f_2 event, float x, float y, int pointer, int button) {
        if (pressed) {
            return false;
        }
        if (pointer == 0 && this.button != -1 && button != this.button) {
            return false;
        }
        pressed = true;
        pressedPointer = pointer;
        touchDownX = x;
        touchDownY = y;
        return true;
    }

    @Override
    public void l(f_2 event, float x, float y, int pointer) {
        if (pointer != pressedPointer) {
            return;
        }
        pressed = isOver(event.getListenerActor(), x, y);
        if (!pressed) {
            invalidateTapSquare();
        }
    }

    @Override
    public void m(f_2 event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer) {
            return;
        }
        boolean touchUpOver = isOver(event.getListenerActor(), x, y);
        if (touchUpOver && pointer == 0 && this.button != -1 && button != this.button) {
            touchUpOver = false;
        }
        if (touchUpOver) {
            n(event, x, y);
        }
        pressed = false;
        pressedPointer = -1;
    }

    @Override
    public void enter(f_2 event, float x, float y, int pointer, b_2 fromActor) {
        over = true;
    }

    @Override
    public void exit(f_2 event, float x, float y, int pointer, b_2 toActor) {
        if (toActor == null || !toActor.isDescendantOf(event.getListenerActor())) {
            over = false;
        }
    }

    /** clicked(event, x, y) */
    public void n(f_2 event, float x, float y) {
    }

    /** isPressed */
    public boolean u() {
        return pressed;
    }

    /** Whether the pointer is over the actor (or was pressed on it and is still there). */
    public boolean isOver() {
        return over || pressed;
    }

    /** Whether the local point is on the actor or within the tap square of the touch down. */
    public boolean isOver(b_2 actor, float x, float y) {
        b_2 hit = actor.s1(x, y, true);
        if (hit == null || !hit.isDescendantOf(actor)) {
            return inTapSquare(x, y);
        }
        return true;
    }

    public boolean inTapSquare(float x, float y) {
        if (touchDownX == -1 && touchDownY == -1) {
            return false;
        }
        return Math.abs(x - touchDownX) < TAP_SQUARE_SIZE && Math.abs(y - touchDownY) < TAP_SQUARE_SIZE;
    }

    public void invalidateTapSquare() {
        touchDownX = -1;
        touchDownY = -1;
    }

    /** The button that clicks (0: the first, -1: any). */
    public void setButton(int button) {
        this.button = button;
    }
}
