// Stand-in for the libGDX engine: scene2d Actor (real class name, obfuscated members; b.a.a.v.a.b_2
// is its second name). Plain: nothing is drawn, but the tree, geometry, hit tests, events and
// actions work. Coordinates are y up; an actor's local origin is its bottom left corner.
package com.badlogic.gdx.scenes.scene2d;

import b.a.a.v.a.a_2;
import b.a.a.v.a.b_2;
import b.a.a.v.a.c_2;
import b.a.a.v.a.d_2;
import b.a.a.v.a.e_2;
import b.a.a.v.a.f_2;
import b.a.a.v.a.h;
import b.a.a.v.a.i;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public class Actor {
    // Align bits, as the code passes them (center 1, top 2, bottom 4, left 8, right 16).
    private static final int ALIGN_TOP = 2;
    private static final int ALIGN_BOTTOM = 4;
    private static final int ALIGN_LEFT = 8;
    private static final int ALIGN_RIGHT = 16;

    private h stage;
    private e_2 parent;
    private final List<d_2> listeners = new ArrayList<>();
    private final List<d_2> captureListeners = new ArrayList<>();
    private final Array<a_2> actions = new Array<>();
    private i touchable = i.enabled;
    private boolean visible = true;
    private Object userObject;
    private float x, y, width, height;
    private float originX, originY;
    private float scaleX = 1, scaleY = 1;
    private final Color color = new Color(1, 1, 1, 1);

    public Actor() {
    }

    // ---- colour

    /** getColor: the actor's own colour object; its M is the alpha that actions fade. */
    public Color A0() {
        return color;
    }

    /** setColor(Color) */
    public void H(Color c) {
        color.m(c);
    }

    public void setColor(Color c) {
        H(c);
    }

    /** setColor(r, g, b, a) */
    public void j0(float r, float g, float b, float a) {
        color.l(r, g, b, a);
    }

    // ---- visibility and touchable

    /** setVisible */
    public void Q1(boolean visible) {
        this.visible = visible;
    }

    /** isVisible */
    public boolean u1() {
        return visible;
    }

    /** setTouchable */
    public void O1(i touchable) {
        this.touchable = touchable;
    }

    public void setTouchable(Touchable touchable) {
        O1(i.valueOf(touchable.name()));
    }

    public i getTouchable() {
        return touchable;
    }

    // ---- listeners and events

    /** addListener */
    public boolean P0(d_2 listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        }
        if (listeners.contains(listener)) {
            return false;
        }
        listeners.add(listener);
        return true;
    }

    /** addCaptureListener */
    public boolean O0(d_2 listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        }
        if (captureListeners.contains(listener)) {
            return false;
        }
        captureListeners.add(listener);
        return true;
    }

    /**
     * fire: sets this actor as the target, notifies the capture listeners from the root down to
     * this actor, then (if the event bubbles) the listeners from this actor up to the root. Stops
     * where a listener stops the event. Returns whether the event was cancelled.
     */
    public boolean Y0(c_2 event) {
        if (event.getStage() == null) {
            event.setStage(stage);
        }
        event.setTarget((b_2) this);
        List<Actor> ascendants = new ArrayList<>();
        for (Actor a = parent; a != null; a = a.parent) {
            ascendants.add(a);
        }
        for (int n = ascendants.size() - 1; n >= 0; n--) {
            ascendants.get(n).notify(event, true);
            if (event.isStopped()) {
                return event.isCancelled();
            }
        }
        notify(event, true);
        if (event.isStopped()) {
            return event.isCancelled();
        }
        notify(event, false);
        if (!event.getBubbles() || event.isStopped()) {
            return event.isCancelled();
        }
        for (Actor a : ascendants) {
            a.notify(event, false);
            if (event.isStopped()) {
                break;
            }
        }
        return event.isCancelled();
    }

    public boolean fire(c_2 event) {
        return Y0(event);
    }

    /**
     * Hands the event to this actor's capture or normal listeners. A touch down that a listener
     * handles gives that listener the touch focus, so the drags and the touch up of that pointer
     * reach it. Returns whether the event was cancelled.
     */
    public boolean notify(c_2 event, boolean capture) {
        if (event.getTarget() == null) {
            throw new IllegalArgumentException("The event target cannot be null.");
        }
        List<d_2> list = capture ? captureListeners : listeners;
        if (list.isEmpty()) {
            return event.isCancelled();
        }
        event.setListenerActor((b_2) this);
        if (event.getStage() == null) {
            event.setStage(stage);
        }
        for (d_2 listener : new ArrayList<>(list)) {
            if (listener.handle(event)) {
                event.handle();
                if (event instanceof f_2) {
                    f_2 input = (f_2) event;
                    if (input.getType() == f_2.Type.touchDown && input.getTouchFocus()
                            && input.getStage() != null) {
                        input.getStage().addTouchFocus(listener, (b_2) this, input.getTarget(),
                                input.getPointer(), input.getButton());
                    }
                }
            }
        }
        return event.isCancelled();
    }

    // ---- actions

    /** addAction */
    public void N0(a_2 action) {
        action.setActor((b_2) this);
        actions.add(action);
    }

    /** clearActions */
    public void S0() {
        for (int n = actions.size - 1; n >= 0; n--) {
            actions.get(n).setActor(null);
        }
        actions.clear();
    }

    /** getActions */
    public Array<a_2> Z0() {
        return actions;
    }

    /** act(delta): runs this actor's actions; a finished action is removed. */
    public void M0(float delta) {
        if (actions.size == 0) {
            return;
        }
        for (int n = 0; n < actions.size; n++) {
            a_2 action = actions.get(n);
            if (action.act(delta) && n < actions.size) {
                a_2 current = actions.get(n);
                int index = current == action ? n : actions.indexOf(action, true);
                if (index != -1) {
                    actions.removeIndex(index);
                    action.setActor(null);
                    n--;
                }
            }
        }
    }

    // ---- drawing (nothing is drawn)

    /** draw(batch, parentAlpha): hands on to the real-name Batch overload. */
    public void i(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        i((Batch) batch, parentAlpha);
    }

    /** draw(batch, parentAlpha) for a real-name Batch; an actor draws nothing. */
    public void i(Batch batch, float parentAlpha) {
    }

    /** clipBegin: whether there is an area to draw in. */
    public boolean U0() {
        return width > 0 && height > 0;
    }

    /** clipEnd */
    public void W0() {
    }

    // ---- position and size

    /** getX */
    public float n1() {
        return x;
    }

    /** getY */
    public float p1() {
        return y;
    }

    /** getX(align) */
    public float o1(int align) {
        if ((align & ALIGN_RIGHT) != 0) {
            return x + width;
        }
        return (align & ALIGN_LEFT) != 0 ? x : x + width / 2;
    }

    /** getY(align) */
    public float q1(int align) {
        if ((align & ALIGN_TOP) != 0) {
            return y + height;
        }
        return (align & ALIGN_BOTTOM) != 0 ? y : y + height / 2;
    }

    /** getWidth */
    public float m1() {
        return width;
    }

    /** getHeight */
    public float b1() {
        return height;
    }

    /** setX */
    public void S1(float x) {
        J1(x, y);
    }

    /** setY */
    public void U1(float y) {
        J1(x, y);
    }

    /** setX(x, align): places the given point of the actor at x. */
    public void T1(float x, int align) {
        if ((align & ALIGN_RIGHT) != 0) {
            x -= width;
        } else if ((align & ALIGN_LEFT) == 0) {
            x -= width / 2;
        }
        S1(x);
    }

    /** setY(y, align): places the given point of the actor at y. */
    public void V1(float y, int align) {
        if ((align & ALIGN_TOP) != 0) {
            y -= height;
        } else if ((align & ALIGN_BOTTOM) == 0) {
            y -= height / 2;
        }
        U1(y);
    }

    /** setPosition */
    public void J1(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** setSize; calls the sizeChanged callback when the size changes. */
    public void M1(float width, float height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            X1();
        }
    }

    /** setWidth */
    public void R1(float width) {
        M1(width, height);
    }

    /** setHeight */
    public void G1(float height) {
        M1(width, height);
    }

    /** sizeChanged: called after the size changed. */
    protected void X1() {
    }

    // ---- scale and origin

    /** setScale (both axes) */
    public void K1(float scale) {
        setScale(scale, scale);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /** setOrigin(align): the point that scaling keeps in place. */
    public void H1(int align) {
        if ((align & ALIGN_LEFT) != 0) {
            originX = 0;
        } else if ((align & ALIGN_RIGHT) != 0) {
            originX = width;
        } else {
            originX = width / 2;
        }
        if ((align & ALIGN_BOTTOM) != 0) {
            originY = 0;
        } else if ((align & ALIGN_TOP) != 0) {
            originY = height;
        } else {
            originY = height / 2;
        }
    }

    // ---- tree

    /** getStage */
    public h j1() {
        return stage;
    }

    /** Called by the group or stage that takes or drops this actor. */
    public void setStage(h stage) {
        this.stage = stage;
    }

    /** getParent */
    public e_2 f1() {
        return parent;
    }

    /** Called by the group that takes or drops this actor. */
    public void setParent(e_2 parent) {
        this.parent = parent;
    }

    /** Whether this actor is the given actor or one of its children (at any depth). */
    public boolean isDescendantOf(Actor actor) {
        for (Actor a = this; a != null; a = a.parent) {
            if (a == actor) {
                return true;
            }
        }
        return false;
    }

    /** remove: takes this actor from its parent. */
    public boolean C1() {
        return parent != null && parent.n2((b_2) this);
    }

    /** toFront: moves this actor to the end of its parent's children, drawn and hit last/first. */
    public void Z1() {
        if (parent == null) {
            return;
        }
        com.badlogic.gdx.utils.a_2<b_2> children = parent.l2();
        int index = children.indexOf((b_2) this, true);
        if (index != -1 && index != children.size - 1) {
            children.removeIndex(index);
            children.add((b_2) this);
        }
    }

    /** getUserObject */
    public Object l1() {
        return userObject;
    }

    /** setUserObject */
    public void P1(Object userObject) {
        this.userObject = userObject;
    }

    // ---- hit test and coordinates

    /**
     * hit(x, y, touchable): this actor if the local point lies inside it and it is visible (and,
     * when touchable is asked, enabled for touch); else null.
     */
    public b_2 s1(float x, float y, boolean touchable) {
        if (touchable && this.touchable != i.enabled) {
            return null;
        }
        if (!visible) {
            return null;
        }
        return x >= 0 && x < width && y >= 0 && y < height ? (b_2) this : null;
    }

    /** Turns a point of the parent's coordinates into this actor's (honouring scale and origin). */
    public Vector2 parentToLocalCoordinates(Vector2 point) {
        float px = point.i - x;
        float py = point.j - y;
        if (scaleX != 1 || scaleY != 1) {
            px = (px - originX) / scaleX + originX;
            py = (py - originY) / scaleY + originY;
        }
        point.q(px, py);
        return point;
    }

    /** Turns a point of this actor's coordinates into its parent's. */
    public Vector2 localToParentCoordinates(Vector2 point) {
        float lx = point.i;
        float ly = point.j;
        if (scaleX != 1 || scaleY != 1) {
            lx = (lx - originX) * scaleX + originX;
            ly = (ly - originY) * scaleY + originY;
        }
        point.q(lx + x, ly + y);
        return point;
    }

    /** Turns a stage point into this actor's coordinates. */
    public Vector2 stageToLocalCoordinates(Vector2 point) {
        if (parent != null) {
            parent.stageToLocalCoordinates(point);
        }
        return parentToLocalCoordinates(point);
    }

    /** Turns a point of this actor's coordinates into stage coordinates. */
    public Vector2 localToStageCoordinates(Vector2 point) {
        for (Actor a = this; a != null; a = a.parent) {
            a.localToParentCoordinates(point);
        }
        return point;
    }

    /** localToActorCoordinates: a point of this actor turned into the given actor's coordinates. */
    public Vector2 v1(b_2 actor, Vector2 point) {
        localToStageCoordinates(point);
        return actor.stageToLocalCoordinates(point);
    }
}
