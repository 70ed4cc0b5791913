// Stand-in for the libGDX engine: scene2d Stage (obfuscated name). Holds the root group and the
// viewport; act runs the actors' actions, draw walks the visible actors (nothing is drawn). As the
// InputProcessor it turns screen points (pixels, y down) into stage points (y up), hit-tests the
// actors and fires InputEvents at them; the touch focus sends a pointer's drags and touch up to
// the listener that took its touch down; keys go to the keyboard focus, scrolls to the scroll focus.
package b.a.a.v.a;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.z0.Viewport;

import java.util.ArrayList;
import java.util.List;

public class h implements InputProcessor, Disposable {
    private static final int POINTERS = 20;

    /** A listener that took a pointer's touch down. */
    private static final class TouchFocus {
        final d_2 listener;
        final b.a.a.v.a.b_2 listenerActor;
        final b.a.a.v.a.b_2 target;
        final int pointer;
        final int button;

        TouchFocus(d_2 listener, b.a.a.v.a.b_2 listenerActor, b.a.a.v.a.b_2 target, int pointer, int button) {
            this.listener = listener;
            this.listenerActor = listenerActor;
            this.target = target;
            this.pointer = pointer;
            this.button = button;
        }
    }

    private Viewport viewport;
    private final e_2 root;
    private b_2 batch;
    private b.a.a.v.a.b_2 keyboardFocus;
    private b.a.a.v.a.b_2 scrollFocus;
    private final List<TouchFocus> touchFocuses = new ArrayList<>();
    private final b.a.a.v.a.b_2[] pointerOverActors = new b.a.a.v.a.b_2[POINTERS];
    private int mouseScreenX, mouseScreenY;

    public h() {
        viewport = new Viewport();
        com.badlogic.gdx.Graphics graphics = b.a.a.h.b;
        if (graphics != null) {
            viewport.o(graphics.getWidth(), graphics.getHeight(), true);
        }
        root = new e_2();
        root.setStage(this);
    }

    /** setViewport */
    public void T0(Viewport viewport) {
        this.viewport = viewport;
    }

    /** getViewport */
    public Viewport I0() {
        return viewport;
    }

    /** getRoot: the root group, as large as the stage. */
    public e_2 B0() {
        syncRootSize();
        return root;
    }

    private void syncRootSize() {
        root.M1(viewport.getWorldWidth(), viewport.getWorldHeight());
    }

    /** addActor: adds to the root group. */
    public void d(b.a.a.v.a.b_2 actor) {
        root.a2(actor);
    }

    /** Removes every actor and every focus. */
    public void clear() {
        unfocusAll();
        root.R0();
    }

    /** The stage's width in world units. */
    public float getWidth() {
        return viewport.getWorldWidth();
    }

    /** The stage's height in world units. */
    public float getHeight() {
        return viewport.getWorldHeight();
    }

    /** act(delta): runs the actions of every actor. */
    public void c(float delta) {
        syncRootSize();
        root.M0(delta);
    }

    /** draw: walks the visible actors with the batch; nothing is drawn. */
    public void P() {
        if (!root.u1()) {
            return;
        }
        syncRootSize();
        b_2 batch = q0();
        batch.p();
        try {
            root.i(batch, 1f);
        } finally {
            batch.h();
        }
    }

    /** getBatch */
    public b_2 q0() {
        if (batch == null) {
            batch = new com.badlogic.gdx.graphics.g2d.l(1000);
        }
        return batch;
    }

    /** setDebugAll: nothing is drawn, so it does nothing here. */
    public void Q0(boolean debugAll) {
    }

    /**
     * toScreenCoordinates: a stage point turned into screen pixels (y down). The batch transform is
     * not applied (nothing is drawn with it).
     */
    public o U0(o coords, Matrix4 transformMatrix) {
        viewport.project(coords);
        return coords;
    }

    /** addListener: on the root, so it hears every event that bubbles up. */
    public boolean e(d_2 listener) {
        return root.P0(listener);
    }

    @Override
    public void dispose() {
        clear();
        if (batch != null) {
            batch.dispose();
            batch = null;
        }
    }

    // ---- focus

    /** getKeyboardFocus */
    public b.a.a.v.a.b_2 x0() {
        return keyboardFocus;
    }

    /** setKeyboardFocus: the actor that gets the key events (null: the root). */
    public boolean R0(b.a.a.v.a.b_2 actor) {
        keyboardFocus = actor;
        return true;
    }

    /** getScrollFocus */
    public b.a.a.v.a.b_2 D0() {
        return scrollFocus;
    }

    /** setScrollFocus: the actor that gets the scroll events (null: the root). */
    public boolean S0(b.a.a.v.a.b_2 actor) {
        scrollFocus = actor;
        return true;
    }

    /** Drops the keyboard, scroll and touch focus of the actor and of its children. */
    public void unfocus(b.a.a.v.a.b_2 actor) {
        cancelTouchFocusOf(actor);
        if (scrollFocus != null && scrollFocus.isDescendantOf(actor)) {
            scrollFocus = null;
        }
        if (keyboardFocus != null && keyboardFocus.isDescendantOf(actor)) {
            keyboardFocus = null;
        }
    }

    public void unfocusAll() {
        scrollFocus = null;
        keyboardFocus = null;
        cancelTouchFocus();
    }

    /** Called by an actor whose listener handled a touch down. */
    public void addTouchFocus(d_2 listener, b.a.a.v.a.b_2 listenerActor, b.a.a.v.a.b_2 target, int pointer, int button) {
        touchFocuses.add(new TouchFocus(listener, listenerActor, target, pointer, button));
    }

    /** Ends every touch focus: each listener gets a touch up at an impossible point. */
    public void cancelTouchFocus() {
        cancelTouchFocusExcept(null, null);
    }

    /** Ends every touch focus but the given listener's on the given actor. */
    public void cancelTouchFocusExcept(d_2 listener, b.a.a.v.a.b_2 listenerActor) {
        List<TouchFocus> cancelled = new ArrayList<>();
        for (TouchFocus focus : touchFocuses) {
            if (focus.listener != listener || focus.listenerActor != listenerActor) {
                cancelled.add(focus);
            }
        }
        cancel(cancelled);
    }

    private void cancelTouchFocusOf(b.a.a.v.a.b_2 actor) {
        List<TouchFocus> cancelled = new ArrayList<>();
        for (TouchFocus focus : touchFocuses) {
            if (focus.listenerActor.isDescendantOf(actor) || focus.target.isDescendantOf(actor)) {
                cancelled.add(focus);
            }
        }
        cancel(cancelled);
    }

    private void cancel(List<TouchFocus> cancelled) {
        if (cancelled.isEmpty()) {
            return;
        }
        touchFocuses.removeAll(cancelled);
        com.badlogic.gdx.scenes.scene2d.InputEvent event = newEvent(f_2.Type.touchUp, Integer.MIN_VALUE, Integer.MIN_VALUE);
        for (TouchFocus focus : cancelled) {
            event.setTarget(focus.target);
            event.setListenerActor(focus.listenerActor);
            event.setPointer(focus.pointer);
            event.setButton(focus.button);
            focus.listener.handle(event);
        }
    }

    // ---- input from the backend (screen pixels, y down)

    private com.badlogic.gdx.scenes.scene2d.InputEvent newEvent(f_2.Type type, float stageX, float stageY) {
        com.badlogic.gdx.scenes.scene2d.InputEvent event = new com.badlogic.gdx.scenes.scene2d.InputEvent();
        event.setStage(this);
        event.setType(type);
        event.setStagePoint(stageX, stageY);
        return event;
    }

    /** hit: the topmost touchable actor under a stage point, or null. */
    public b.a.a.v.a.b_2 hit(float stageX, float stageY, boolean touchable) {
        com.badlogic.gdx.math.Vector2 point = new com.badlogic.gdx.math.Vector2();
        point.q(stageX, stageY);
        syncRootSize();
        root.parentToLocalCoordinates(point);
        return root.s1(point.i, point.j, touchable);
    }

    /** A screen point (pixels, y down) as a stage point (y up). */
    private com.badlogic.gdx.math.Vector2 toStage(int screenX, int screenY) {
        return viewport.unproject(new com.badlogic.gdx.math.Vector2(screenX, screenY));
    }

    /** Whether a stage point lies outside the viewport's world. */
    private boolean outside(com.badlogic.gdx.math.Vector2 point) {
        return viewport.getScreenWidth() > 0 && (point.i < 0 || point.j < 0
                || point.i >= viewport.getWorldWidth() || point.j >= viewport.getWorldHeight());
    }

    /** Fires exit at the actor the pointer left and enter at the one it came over. */
    private void updateOver(int pointer, float stageX, float stageY, boolean pressed) {
        if (pointer < 0 || pointer >= POINTERS) {
            return;
        }
        b.a.a.v.a.b_2 last = pointerOverActors[pointer];
        b.a.a.v.a.b_2 over = pressed ? hit(stageX, stageY, true) : null;
        if (over == last) {
            return;
        }
        if (last != null) {
            com.badlogic.gdx.scenes.scene2d.InputEvent exit = newEvent(f_2.Type.exit, stageX, stageY);
            exit.setPointer(pointer);
            exit.setRelatedActor(over);
            last.Y0(exit);
        }
        if (over != null) {
            com.badlogic.gdx.scenes.scene2d.InputEvent enter = newEvent(f_2.Type.enter, stageX, stageY);
            enter.setPointer(pointer);
            enter.setRelatedActor(last);
            over.Y0(enter);
        }
        pointerOverActors[pointer] = over;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        com.badlogic.gdx.math.Vector2 point = toStage(screenX, screenY);
        if (outside(point)) {
            return false;
        }
        float stageX = point.i;
        float stageY = point.j;
        updateOver(pointer, stageX, stageY, true);
        com.badlogic.gdx.scenes.scene2d.InputEvent event = newEvent(f_2.Type.touchDown, stageX, stageY);
        event.setPointer(pointer);
        event.setButton(button);
        b.a.a.v.a.b_2 target = hit(stageX, stageY, true);
        if (target == null) {
            if (root.getTouchable() != i.enabled) {
                return false;
            }
            target = root;
        }
        target.Y0(event);
        return event.isHandled();
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        com.badlogic.gdx.math.Vector2 point = toStage(screenX, screenY);
        float stageX = point.i;
        float stageY = point.j;
        updateOver(pointer, stageX, stageY, true);
        if (touchFocuses.isEmpty()) {
            return false;
        }
        com.badlogic.gdx.scenes.scene2d.InputEvent event = newEvent(f_2.Type.touchDragged, stageX, stageY);
        event.setPointer(pointer);
        for (TouchFocus focus : new ArrayList<>(touchFocuses)) {
            if (focus.pointer != pointer || !touchFocuses.contains(focus)) {
                continue;
            }
            event.setTarget(focus.target);
            event.setListenerActor(focus.listenerActor);
            if (focus.listener.handle(event)) {
                event.handle();
            }
        }
        return event.isHandled();
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        com.badlogic.gdx.math.Vector2 point = toStage(screenX, screenY);
        float stageX = point.i;
        float stageY = point.j;
        if (touchFocuses.isEmpty()) {
            updateOver(pointer, stageX, stageY, false);
            return false;
        }
        com.badlogic.gdx.scenes.scene2d.InputEvent event = newEvent(f_2.Type.touchUp, stageX, stageY);
        event.setPointer(pointer);
        event.setButton(button);
        for (TouchFocus focus : new ArrayList<>(touchFocuses)) {
            if (focus.pointer != pointer || focus.button != button || !touchFocuses.remove(focus)) {
                continue;
            }
            event.setTarget(focus.target);
            event.setListenerActor(focus.listenerActor);
            if (focus.listener.handle(event)) {
                event.handle();
            }
        }
        updateOver(pointer, stageX, stageY, false);
        return event.isHandled();
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        mouseScreenX = screenX;
        mouseScreenY = screenY;
        com.badlogic.gdx.math.Vector2 point = toStage(screenX, screenY);
        if (outside(point)) {
            return false;
        }
        float stageX = point.i;
        float stageY = point.j;
        com.badlogic.gdx.scenes.scene2d.InputEvent event = newEvent(f_2.Type.mouseMoved, stageX, stageY);
        b.a.a.v.a.b_2 target = hit(stageX, stageY, true);
        (target == null ? root : target).Y0(event);
        return event.isHandled();
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        com.badlogic.gdx.math.Vector2 point = toStage(mouseScreenX, mouseScreenY);
        com.badlogic.gdx.scenes.scene2d.InputEvent event = newEvent(f_2.Type.scrolled, point.i, point.j);
        event.setScrollAmount(amountX, amountY);
        (scrollFocus == null ? root : scrollFocus).Y0(event);
        return event.isHandled();
    }

    @Override
    public boolean keyDown(int keycode) {
        com.badlogic.gdx.scenes.scene2d.InputEvent event = newEvent(f_2.Type.keyDown, 0, 0);
        event.setKeyCode(keycode);
        (keyboardFocus == null ? root : keyboardFocus).Y0(event);
        return event.isHandled();
    }

    @Override
    public boolean keyUp(int keycode) {
        com.badlogic.gdx.scenes.scene2d.InputEvent event = newEvent(f_2.Type.keyUp, 0, 0);
        event.setKeyCode(keycode);
        (keyboardFocus == null ? root : keyboardFocus).Y0(event);
        return event.isHandled();
    }

    @Override
    public boolean keyTyped(char character) {
        com.badlogic.gdx.scenes.scene2d.InputEvent event = newEvent(f_2.Type.keyTyped, 0, 0);
        event.setCharacter(character);
        (keyboardFocus == null ? root : keyboardFocus).Y0(event);
        return event.isHandled();
    }
}
