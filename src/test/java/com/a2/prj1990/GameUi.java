package com.a2.prj1990;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screenstate.AbstractScreenState;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Drives the game as a user would, for tests run from the start: the launcher under Robolectric,
 * its frame loop run by idling the main looper, touches and keys sent to the game's Android view.
 */
public final class GameUi {

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;

    private GameUi(ActivityController<AndroidLauncher> controller) {
        this.controller = controller;
        this.launcher = controller.get();
    }

    /** Starts the launcher and runs frames until the main menu shows. */
    public static GameUi start() {
        GameUi ui = new GameUi(Robolectric.buildActivity(AndroidLauncher.class).setup());
        ui.waitFor("Single player", 10);
        return ui;
    }

    /**
     * As start(), with the given configuration values set before the game's first frame (setup()
     * split where the launcher has loaded its configuration; the shipped file stays as it is).
     */
    public static GameUi start(java.util.Map<String, ?> configuration) throws ReflectiveOperationException {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).create();
        Field services = AndroidLauncher.class.getDeclaredField("services");
        services.setAccessible(true);
        configuration.forEach(((PlatformServices) services.get(controller.get())).getSettings()::setProperty);
        GameUi ui = new GameUi(controller.start().postCreate(null).resume().visible().topActivityResumed(true));
        ui.waitFor("Single player", 10);
        return ui;
    }

    /** A TCP port that nothing on this machine listens on now. */
    public static int freePort() throws java.io.IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    public GameManager game() {
        return GameManager.current();
    }

    public AbstractScreenState screen() {
        return game().getCurrentScreen();
    }

    /** The stage of the screen shown now. */
    public b.a.a.v.a.h stage() {
        try {
            Field field = AbstractScreenState.class.getDeclaredField("screen");
            field.setAccessible(true);
            return (b.a.a.v.a.h) field.get(screen());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Every actor shown now (visible, with visible ancestors), depth first. */
    public List<b.a.a.v.a.b_2> shown() {
        List<b.a.a.v.a.b_2> out = new ArrayList<>();
        collect(stage().B0(), out);
        return out;
    }

    private static void collect(b.a.a.v.a.b_2 actor, List<b.a.a.v.a.b_2> out) {
        if (!actor.u1()) {
            return;
        }
        out.add(actor);
        if (actor instanceof b.a.a.v.a.e_2) {
            for (b.a.a.v.a.b_2 child : ((b.a.a.v.a.e_2) actor).l2()) {
                collect(child, out);
            }
        }
    }

    public <T> List<T> shown(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (b.a.a.v.a.b_2 actor : shown()) {
            if (type.isInstance(actor)) {
                out.add(type.cast(actor));
            }
        }
        return out;
    }

    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Label label : shown(Label.class)) {
            out.add(label.getText().toString());
        }
        return out;
    }

    public Label label(String text) {
        return find(Label.class, l -> l.getText().toString().equals(text), "label '" + text + "'");
    }

    public <T> T find(Class<T> type, Predicate<T> test, String what) {
        for (T actor : shown(type)) {
            if (test.test(actor)) {
                return actor;
            }
        }
        throw new AssertionError(what + " not shown; texts: " + texts());
    }

    /** Runs frames until a label with the text shows, for at most the given seconds. */
    public Label waitFor(String text, double seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            idle(0.1);
            for (Label label : shown(Label.class)) {
                if (label.getText().toString().equals(text)) {
                    return label;
                }
            }
        }
        return label(text);
    }

    /** Runs frames until the condition holds, for at most the given seconds of real time (for answers from servers). */
    public void waitUntil(java.util.function.BooleanSupplier condition, double seconds) throws InterruptedException {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out; texts: " + texts());
            }
            idle(0.05);
            Thread.sleep(10);
        }
    }

    /** Taps the label with the text (the touch reaches whatever holds it). */
    public void tap(String text) {
        tap(label(text));
    }

    /** Taps the middle of the actor on the screen, then runs a few frames. */
    public void tap(b.a.a.v.a.b_2 actor) {
        tapAt(actor, actor.m1() / 2, actor.b1() / 2);
    }

    /** Taps the actor at the point given in its own coordinates, then runs a few frames. */
    public void tapAt(b.a.a.v.a.b_2 actor, float x, float y) {
        Vector2 point = screenPoint(actor, new Vector2(x, y));
        touch(MotionEvent.ACTION_DOWN, point.i, point.j);
        touch(MotionEvent.ACTION_UP, point.i, point.j);
        idle(0.2);
    }

    /** Turns the point, given in the actor's own coordinates, into one on the screen. */
    public Vector2 screenPoint(b.a.a.v.a.b_2 actor, Vector2 point) {
        actor.localToStageCoordinates(point);
        stage().I0().project(point);
        return point;
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Types the text into the field: a tap gives it the keyboard, then a key per character. */
    public void type(TextField field, String text) {
        tap(field);
        KeyCharacterMap map = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        for (KeyEvent event : map.getEvents(text.toCharArray())) {
            view().dispatchKeyEvent(event);
        }
        idle(0.2);
    }

    /** Replaces the field's text as a user would: the cursor to the end, a backspace per character, then typing. */
    public void retype(TextField field, String text) {
        tap(field);
        key(KeyEvent.KEYCODE_MOVE_END);
        for (int i = field.r2().length(); i > 0; i--) {
            key(KeyEvent.KEYCODE_DEL);
        }
        type(field, text);
    }

    public void key(int keyCode) {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(0.2);
    }

    private View view() {
        return launcher.getGraphicsView();
    }

    public void stop() {
        controller.pause().stop().destroy();
    }
}
