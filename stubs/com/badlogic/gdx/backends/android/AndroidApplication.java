// Stand-in for the libGDX engine's Android backend: AndroidApplication. An Activity whose
// initialize sets up the Gdx services (both Gdx classes point at the same objects), shows a view
// that forwards touches and keys to the input processor, and runs the frame loop on the main
// looper: the first frame calls create() and resize with the view's size, each frame then runs
// the posted runnables and render(), about every 16 ms. Nothing is drawn.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidApplication extends Activity implements com.badlogic.gdx.Application {
    /** The size used when neither the view nor the display has one. */
    private static final int DEFAULT_WIDTH = 1280;
    private static final int DEFAULT_HEIGHT = 720;
    /** Milliseconds between the starts of two frames. */
    private static final int FRAME_INTERVAL_MILLIS = 16;

    private final List<Runnable> runnables = new ArrayList<>();
    private final Map<String, b.a.a.o> preferences = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::runFrame;

    private b.a.a.d_2 listener;
    private AndroidGraphics graphics;
    private AndroidInput input;
    private View view;
    private boolean created;
    private boolean running;
    private boolean paused;

    public void initialize(b.a.a.d_2 listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        view = new GameView(this);
        graphics = new AndroidGraphics();
        input = new AndroidInput(view);
        AndroidFiles files = new AndroidFiles(getAssets(), getFilesDir());

        b.a.a.h.a = this;
        b.a.a.h.b = graphics;
        b.a.a.h.d = input;
        b.a.a.h.e = files;
        b.a.a.h.f = new AndroidNet();
        b.a.a.h.g = new com.badlogic.gdx.graphics.GL20() {
        };
        Gdx.files = files;
        Gdx.input = input;

        setContentView(view);
        view.requestFocus();
        startLoop();
    }

    public View getGraphicsView() {
        return view;
    }

    private void startLoop() {
        if (!running) {
            running = true;
            handler.post(frame);
        }
    }

    private void stopLoop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    private void runFrame() {
        if (!running) {
            return;
        }
        long start = SystemClock.uptimeMillis();
        try {
            if (!created) {
                updateSize();
                listener.create();
                created = true;
                listener.f(graphics.getWidth(), graphics.getHeight());
            } else if (updateSize()) {
                listener.f(graphics.getWidth(), graphics.getHeight());
            }
            graphics.frameStarted(start);
            runPostedRunnables();
            listener.h();
        } catch (RuntimeException | Error e) {
            // As when the app crashes: no further frames.
            stopLoop();
            throw e;
        }
        if (running) {
            long elapsed = SystemClock.uptimeMillis() - start;
            handler.postDelayed(frame, Math.max(1, FRAME_INTERVAL_MILLIS - elapsed));
        }
    }

    /** Takes the view's size, else the display's, else the default; returns whether it changed. */
    private boolean updateSize() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        if (width <= 0 || height <= 0) {
            width = DEFAULT_WIDTH;
            height = DEFAULT_HEIGHT;
        }
        if (width == graphics.getWidth() && height == graphics.getHeight()) {
            return false;
        }
        graphics.setSize(width, height);
        return true;
    }

    private void runPostedRunnables() {
        List<Runnable> batch;
        synchronized (runnables) {
            batch = new ArrayList<>(runnables);
            runnables.clear();
        }
        for (Runnable runnable : batch) {
            runnable.run();
        }
    }

    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    @Override
    public b.a.a.o getPreferences(String name) {
        synchronized (preferences) {
            return preferences.computeIfAbsent(name,
                    key -> new AndroidPreferences(getSharedPreferences(key, Context.MODE_PRIVATE)));
        }
    }

    @Override
    protected void onPause() {
        if (listener != null && running) {
            stopLoop();
            paused = true;
            if (created) {
                listener.pause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener != null && paused) {
            paused = false;
            graphics.resetDeltaTime();
            if (created) {
                listener.resume();
            }
            startLoop();
        }
    }

    @Override
    protected void onDestroy() {
        if (listener != null) {
            stopLoop();
            if (created) {
                created = false;
                listener.dispose();
            }
        }
        super.onDestroy();
    }

    /** The view the game shows: it forwards touches and keys to Gdx.input's processor. */
    private final class GameView extends View {
        GameView(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            input.onTouch(event);
            return true;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return input.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return input.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
        }
    }
}
