/*
 * Turns keyboard keys and touches into MoveBeginEvent, MoveEndEvent and EntityActionEvent on the
 * current session, and draws an on-screen stick while a touch drives it. Both paths share
 * direction codes 1 left, 2 right, 3 up and 4 down, with 0 meaning none. A left-half touch records
 * a centre, drags update activeDirection and send end/begin pairs, and release ends the move. The
 * widget also hosts a GameRootWidget and forwards events to it. On WORLD events it shows a
 * TankControlDialog and sets enabled until that dialog is dismissed.
 */
package com.a2.prj1990.client.widget.game;

import b.a.a.v.a.f_2;
import b.a.a.v.a.g;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.ContainerWidget2;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.game.EntityActionEvent;
import com.a2.prj1990.f.t.game.MoveBeginEvent;
import com.a2.prj1990.f.t.game.MoveEndEvent;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.client.RenderUtils;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.screenstate.GameScreenConfiguration;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;

public class JoystickWidget extends BaseWidget2 implements EventHandler, Disposable {

    private final ContainerWidget2 stickPanel;
    private final GameRootWidget controls;
    /**
     * False at start. handle sets it true when it shows the TankControlDialog, and onDismissed
     * clears it. Each input handler declines when it is false and event.g() holds.
     */
    private boolean enabled;

    /**
     * Direction currently begun on the session, or 0 for none, so a change can end the old
     * direction before beginning the new one.
     */
    private byte activeDirection;
    /**
     * Pointer index that owns the stick, or -1 when no touch drives it; only one pointer can own
     * it at a time.
     */
    private int activePointer;

    private final TextureRegion knobRegion, baseRegion;
    private final Vector2 centerPoint, touchPoint;
    /**
     * Set in v2 to a quarter of min(m1(), b1()); it stays 0 until then.
     */
    private float stickRadius;

    public JoystickWidget(GameScreenConfiguration gameScreenConfiguration) {
        Skin skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);
        getBackground().h2(skin.L("gray"));
        knobRegion = skin.L("ui_joy");
        baseRegion = skin.L("ui_joy_bg");
        enabled = false;

        stickPanel = new ContainerWidget2(gameScreenConfiguration);
        // The same GameRootWidget is given to stickPanel as its item and is also placed in this
        // widget's own layout.
        controls = new GameRootWidget(gameScreenConfiguration);
        stickPanel.setItem(controls);

        getLayoutTable().V2(12).y2(stickPanel).o();
        getLayoutTable().y2(controls).v(2).O(200).q();

        centerPoint = new Vector2();
        touchPoint = new Vector2();
        activePointer = -1;
        activeDirection = 0;
        stickRadius = 0;

        addStickListener();
    }

    private void addStickListener() {
        P0(new g() {
            @Override
            public boolean f(f_2 event, int keycode) {
                // Each arrow key begins a move in its direction code, and SPACE fires action 1.
                // Other keys return false.
                if (!enabled && event.g()) {
                    return false;
                }

                GameManager gameManager = GameManager.current();
                switch (keycode) {
                    case Input.Keys.DPAD_UP:
                        gameManager.getSession().handleEvent(new MoveBeginEvent((byte) 3));
                        break;
                    case Input.Keys.DPAD_RIGHT:
                        gameManager.getSession().handleEvent(new MoveBeginEvent((byte) 2));
                        break;
                    case Input.Keys.DPAD_DOWN:
                        gameManager.getSession().handleEvent(new MoveBeginEvent((byte) 4));
                        break;
                    case Input.Keys.DPAD_LEFT:
                        gameManager.getSession().handleEvent(new MoveBeginEvent((byte) 1));
                        break;
                    case Input.Keys.SPACE:
                        gameManager.getSession().handleEvent(new EntityActionEvent((byte) 1));
                        break;
                    default:
                        return false;
                }

                return true;
            }

            @Override
            public boolean h(f_2 event, int keycode) {
                // Key release ends the move for the same direction code the press began. TAB is
                // consumed without sending an event.
                if (!enabled && event.g()) {
                    return false;
                }

                GameManager gameManager = GameManager.current();
                switch (keycode) {
                    case Input.Keys.DPAD_UP:
                        gameManager.getSession().handleEvent(new MoveEndEvent((byte) 3));
                        break;
                    case Input.Keys.DPAD_RIGHT:
                        gameManager.getSession().handleEvent(new MoveEndEvent((byte) 2));
                        break;
                    case Input.Keys.DPAD_DOWN:
                        gameManager.getSession().handleEvent(new MoveEndEvent((byte) 4));
                        break;
                    case Input.Keys.DPAD_LEFT:
                        gameManager.getSession().handleEvent(new MoveEndEvent((byte) 1));
                        break;
                    case Input.Keys.TAB:
                        break;
                    default:
                        return false;
                }

                return true;
            }

            @Override
            public boolean k(f_2 event, float x, float y, int pointer, int button) {
                if (!enabled && event.g()) {
                    return false;
                }

                // a touch on the right half fires, the left half drives the stick
                if (x > (JoystickWidget.this.m1() / 2f)) {
                    GameManager.current().getSession().handleEvent(new EntityActionEvent((byte) 1));
                    return true;
                }

                // Only the first left-half touch claims the stick. The centre and knob start at
                // the same point, so no direction is sent until the pointer moves. A second
                // simultaneous left-half touch returns false.
                if (activePointer == -1) {
                    activePointer = pointer;
                    centerPoint.q(x, y);
                    touchPoint.q(x, y);
                    return true;
                }

                return false;
            }

            @Override
            public void l(f_2 event, float x, float y, int pointer) {
                if (!enabled && event.g()) {
                    return;
                }

                if (pointer == activePointer) {
                    touchPoint.q(x, y);
                    // Each knob coordinate is passed to MathUtils.c with bounds half a stick
                    // radius either side of the centre. With stickRadius 120 and centre x 200, the
                    // bounds are 140 and 260; before v2 sets the radius, both bounds equal the
                    // centre.
                    touchPoint.i = MathUtils.c(touchPoint.i, centerPoint.i - stickRadius * 0.5f, centerPoint.i + stickRadius * 0.5f);
                    touchPoint.j = MathUtils.c(touchPoint.j, centerPoint.j - stickRadius * 0.5f, centerPoint.j + stickRadius * 0.5f);
                    Vector2 diff = new Vector2().s(touchPoint).u(centerPoint);

                    int angle;

                    // A diff.g() of 16 or less counts as direction 0, which ends any active move
                    // below.
                    if (diff.g() <= 16) {
                        angle = 0;
                    } else {
                        float diffAngle = diff.d();

                        // Boundary values fall through to the early return: at exactly 45, 135,
                        // 225 or 315, or a negative value, activeDirection stays as it was and no
                        // event is sent. For example, 90 gives 3 and 200 gives 1.
                        if (diffAngle > 315 || (diffAngle >= 0 && diffAngle < 45)) {
                            angle = 2; // right
                        } else if (diffAngle > 45 && diffAngle < 135) {
                            angle = 3; // up
                        } else if (diffAngle > 135 && diffAngle < 225) {
                            angle = 1; // left
                        } else if (diffAngle > 225 && diffAngle < 315) {
                            angle = 4; // down
                        } else {
                            return;
                        }
                    }

                    GameManager gameManager = GameManager.current();
                    // Switching from 2 to 3 sends MoveEndEvent(2), then MoveBeginEvent(3), while
                    // dropping to 0 sends only the end. A nonzero direction equal to the current
                    // one sends MoveBeginEvent again on every drag event.
                    if (activeDirection != 0 && angle != activeDirection) {
                        gameManager.getSession().handleEvent(new MoveEndEvent(activeDirection));
                    }

                    activeDirection = (byte) angle;

                    if (activeDirection != 0) {
                        gameManager.getSession().handleEvent(new MoveBeginEvent(activeDirection));
                    }
                }
            }

            @Override
            public void m(f_2 event, float x, float y, int pointer, int button) {
                if (!enabled && event.g()) {
                    return;
                }

                // Releasing the owning pointer frees the stick and ends any active direction.
                // Releases by other pointers are ignored.
                if (pointer == activePointer) {
                    activePointer = -1;

                    if (activeDirection != 0) {
                        GameManager.current().getSession().handleEvent(new MoveEndEvent(activeDirection));
                        activeDirection = 0;
                    }
                }
            }
        });
    }

    /**
     * Draws region as a square of side scale centred on point by offsetting the corner by half the
     * side in both axes. For example, scale 120 at (200, 100) starts at (140, 40).
     */
    private static void drawStick(Batch batch, TextureRegion region, Vector2 point, float scale) {
        float halfSize = scale * 0.5f;
        batch.l0(region, point.i - halfSize, point.j - halfSize, scale, scale);
    }

    /**
     * Clears enabled, after which input events for which event.g() is true are declined again.
     */
    private void onDismissed(TankControlDialog dialog) {
        enabled = false;
    }

    @Override
    public void M0(float delta) {
        super.M0(delta);

        // take keyboard focus while nothing else holds it
        if (j1().x0() == null) {
            j1().R0(this);
        }
    }

    @Override
    public void v2() {
        super.v2();
        // Recomputed on each v2 call; for example, m1() 800 and b1() 480 give 120.
        stickRadius = Math.min(m1(), b1()) * 0.25f;
    }

    @Override
    public void dispose() {
        // Disposes the hosted panel and stack. The skin's regions are not released here.
        stickPanel.dispose();
        controls.dispose();
    }

    @Override
    public void i(Batch batch, float parentAlpha) {
        super.i(batch, parentAlpha);

        // Drawn only while a pointer owns the stick: the base at stickRadius and the knob at 0.35
        // of it, following the clamped touch point.
        if (activePointer != -1) {
            RenderUtils.setBatchColor(batch, Color.a, parentAlpha);
            drawStick(batch, baseRegion, centerPoint, stickRadius);
            drawStick(batch, knobRegion, touchPoint, stickRadius * 0.35f);
        }
    }

    @Override
    public void handle(EventContext ec) {
        // Children see every event before the WORLD check. A new TankControlDialog is created on
        // each WORLD event while the instruction-shown setting is false.
        stickPanel.handle(ec);
        controls.handle(ec);

        if (ec.getEventType() == EventType.WORLD && !GameManager.current().getSettings().isTankControlInstructionShown()) {
            enabled = true;

            TankControlDialog dialog = new TankControlDialog();
            dialog.w2(true);
            dialog.setOnDismiss(this::onDismissed);
            a2(dialog);
        }
    }
}
