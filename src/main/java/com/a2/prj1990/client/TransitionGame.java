/*
 * Runs the current screen and swaps screens with a 0.25-second transition. setScreen makes the old
 * screen the previous one and starts the countdown. While the countdown runs, update renders both
 * screens into frame buffers, draws the current one full-screen and draws the previous one on top,
 * shrinking toward the center. Once the countdown reaches zero, the next update releases the
 * previous screen. The frame buffers are created only in f, which must run before a transition is
 * drawn, and exceptions thrown in h go to onError.
 */
package com.a2.prj1990.client;

import b.a.a.d_2;
import b.a.a.h;
import b.a.a.p;

import com.a2.prj1990.e.screenstate.AbstractScreenState;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.k;

public abstract class TransitionGame implements d_2 {

    private b_2 batch;

    private AbstractScreenState currentScreen;

    private AbstractScreenState previousScreen;

    /**
     * Cleared when update throws; while it is false, transitions skip rendering the previous
     * screen. It is set again when that screen is released.
     */
    private boolean active;

    /**
     * Seconds left in the current transition, counting down from 0.25 to 0.
     */
    private float transitionTime;

    private com.badlogic.gdx.graphics.glutils.c_2 previousFrame;

    private com.badlogic.gdx.graphics.glutils.c_2 currentFrame;

    private com.badlogic.gdx.graphics.glutils.r shapeRenderer;

    // Renders both screens into frame buffers and shrinks the previous one towards the center.
    private void renderTransition(float deltaTime) {
        // Clamping at zero makes the last transition frame draw the previous screen at zero size,
        // and the next update then takes the non-transition branch.
        transitionTime -= deltaTime;
        if (transitionTime < 0.0f)
            transitionTime = 0.0f;

        if (active)
            renderPass(previousScreen, deltaTime, previousFrame::p, previousFrame::h);
        renderPass(currentScreen, deltaTime, currentFrame::p, currentFrame::h);

        h.g.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // clears the color and depth buffers
        h.g.glClear(16640);

        float displayWidth = h.b.getWidth();
        float displayHeight = h.b.getHeight();
        // At 0.125 s left on an 800x600 display, the scale is 0.5, so the previous frame is drawn
        // at 400x300 from (200, 150), centered.
        float scale = transitionTime / 0.25f;

        float dw = displayWidth / 2.0f;
        float dh = displayHeight / 2.0f;
        batch.t()
            .x(0.0f, 0.0f, displayWidth, displayHeight);
        batch.p();

        // The current frame is drawn first, so the shrinking previous frame lands on top of it.
        batch.O(
            currentFrame.B(),
            0.0f,
            0.0f,
            displayWidth,
            displayHeight,
            0,
            0,
            previousFrame.X(),
            previousFrame.L(),
            false,
            true
        );
        batch.O(
            previousFrame.B(),
            dw - (dw * scale),
            dh - (dh * scale),
            displayWidth * scale,
            displayHeight * scale,
            0,
            0,
            previousFrame.X(),
            previousFrame.L(),
            false,
            true
        );
        batch.h();
    }

    /**
     * after sits in a finally block, so it runs even when the screen throws, and each p call on a
     * frame is matched by h.
     */
    private void renderPass(p updatable, float delta, Runnable before, Runnable after) {
        try {
            before.run();
            updatable.a(delta);
        } finally {
            after.run();
        }
    }

    @Override
    public void create() {
        batch = new l(8);

        transitionTime = 0;
        active = true;
        shapeRenderer = com.badlogic.gdx.graphics.g2d.d_2.g0();
    }

    @Override
    public void dispose() {
        if (currentScreen != null) {
            currentScreen.f();
            currentScreen.b();
            currentScreen = null;
        }

        if (previousScreen != null) {
            previousScreen.f();
            previousScreen.b();
            previousScreen = null;
        }

        previousFrame.dispose();
        currentFrame.dispose();
        shapeRenderer.dispose();
        batch.dispose();
    }

    @Override
    public void f(int w, int h) {
        if (currentScreen != null)
            currentScreen.i(w, h);
        if (previousScreen != null)
            previousScreen.i(w, h);

        if (previousFrame != null)
            previousFrame.dispose();
        previousFrame = new com.badlogic.gdx.graphics.glutils.c_2(
            k.c_2.RGBA8888,
            w,
            h,
            false
        );

        if (currentFrame != null)
            currentFrame.dispose();
        currentFrame = new com.badlogic.gdx.graphics.glutils.c_2(
            k.c_2.RGBA8888,
            w,
            h,
            false
        );
    }

    @Override
    public final void h() {
        // Only Exception is caught, so an Error thrown during update propagates out of h.
        try {
            update(h.b.getDeltaTime());
        } catch (Exception ex) {
            active = false;
            onError(ex);
        }
    }

    public abstract void onError(Exception ex);

    public AbstractScreenState getCurrentScreen() {
        return currentScreen;
    }

    public com.badlogic.gdx.graphics.glutils.r getShapeRenderer() {
        return shapeRenderer;
    }

    public void update(float deltaTime) {
        if (transitionTime > 0) {
            renderTransition(deltaTime);
        } else {
            // Runs once the countdown is zero: the previous screen is released with f then b, and
            // active is restored.
            if (previousScreen != null) {
                previousScreen.f();
                previousScreen.b();
                previousScreen = null;
                active = true;
            }
            if (currentScreen != null) {
                currentScreen.a(deltaTime);
            }
        }
    }

    public void setScreen(AbstractScreenState screen) {
        // A screen still fading out from an earlier setScreen is released at once, so at most two
        // screens are held.
        if (previousScreen != null) {
            previousScreen.f();
            previousScreen.b();
            previousScreen = null;
        }
        previousScreen = currentScreen;
        currentScreen = screen;
        if (screen != null) {
            screen.k();
            screen.l();
            screen.i(h.b.getWidth(), h.b.getHeight());
            // The first screen ever set has no previous screen, so it appears without a
            // transition.
            if (previousScreen != null)
                transitionTime = 0.25f;
        }
    }

    @Override
    public void pause() {
        if (currentScreen != null)
            currentScreen.h();
    }

    @Override
    public void resume() {
        if (currentScreen != null)
            currentScreen.j();
    }
}
