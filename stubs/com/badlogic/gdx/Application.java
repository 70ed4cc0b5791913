// Stand-in for the libGDX engine: Application (the type of Gdx.app).
package com.badlogic.gdx;

public interface Application {
    /** Runs the runnable on the frame loop's thread before the next frame. */
    void postRunnable(Runnable runnable);

    b.a.a.o getPreferences(String name);
}
