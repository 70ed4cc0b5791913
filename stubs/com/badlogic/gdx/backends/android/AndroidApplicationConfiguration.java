// Stand-in for the libGDX engine's Android backend: AndroidApplicationConfiguration.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    /** Milliseconds between the starts of two frames. */
    public int frameIntervalMillis = 16;

    public AndroidApplicationConfiguration() {
    }
}
