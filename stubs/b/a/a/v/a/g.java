// Stand-in for the libGDX engine: scene2d InputListener (obfuscated name). Dispatches an input
// event by its type to the callbacks below, with the point in the listener actor's coordinates.
package b.a.a.v.a;

import com.badlogic.gdx.math.Vector2;

public class g implements d_2 {
    private final Vector2 point = new Vector2();

    public g() {
    }

    @Override
    public boolean handle(c_2 e) {
        if (!(e instanceof f_2)) {
            return false;
        }
        f_2 event = (f_2) e;
        switch (event.getType()) {
            case keyDown:
                return f(event, event.getKeyCode());
            case keyUp:
                return h(event, event.getKeyCode());
            case keyTyped:
                return keyTyped(event, event.getCharacter());
            default:
                break;
        }
        event.toCoordinates(event.getListenerActor(), point);
        float x = point.i;
        float y = point.j;
        switch (event.getType()) {
            case touchDown:
                return k(event, x, y, event.getPointer(), event.getButton());
            case touchUp:
                m(event, x, y, event.getPointer(), event.getButton());
                return true;
            case touchDragged:
                l(event, x, y, event.getPointer());
                return true;
            case mouseMoved:
                return mouseMoved(event, x, y);
            case scrolled:
                return j(event, x, y, event.getScrollAmountX(), event.getScrollAmountY());
            case enter:
                enter(event, x, y, event.getPointer(), event.getRelatedActor());
                return false;
            case exit:
                exit(event, x, y, event.getPointer(), event.getRelatedActor());
                return false;
            default:
                return false;
        }
    }

    /** keyDown(event, keycode) */
    public boolean f(f_2 event, int keycode) {
        return false;
    }

    /** keyUp(event, keycode) */
    public boolean h(f_2 event, int keycode) {
        return false;
    }

    public boolean keyTyped(f_2 event, char character) {
        return false;
    }

    /** scrolled(event, x, y, amountX, amountY) */
    public boolean j(f_2 event, float x, float y, float amountX, float amountY) {
        return false;
    }

    /**
     * touchDown(event, x, y, pointer, button): returning true gives this listener the touch focus,
     * so it gets the drags and the touch up of that pointer.
     */
    public boolean k(f_2 event, float x, float y, int pointer, int button) {
        return false;
    }

    /** touchDragged(event, x, y, pointer) */
    public void l(f_2 event, float x, float y, int pointer) {
    }

    /** touchUp(event, x, y, pointer, button) */
    public void m(f_2 event, float x, float y, int pointer, int button) {
    }

    public boolean mouseMoved(f_2 event, float x, float y) {
        return false;
    }

    /** The pointer came over the listener actor (or a child of it). */
    public void enter(f_2 event, float x, float y, int pointer, b_2 fromActor) {
    }

    /** The pointer left the listener actor (or a child of it). */
    public void exit(f_2 event, float x, float y, int pointer, b_2 toActor) {
    }
}
