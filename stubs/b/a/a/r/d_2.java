// Stand-in for the libGDX engine: Sound. Plain: no sound is played (see
// com.badlogic.gdx.backends.android.AndroidSound).
package b.a.a.r;

import com.badlogic.gdx.utils.Disposable;

public interface d_2 extends Disposable {
    /** Starts the sound once; returns the id of this playing instance. */
    long play(float volume);

    /** Starts the sound looping; returns the id of this playing instance. */
    long loop(float volume);

    void setVolume(long soundId, float volume);

    void stop(long soundId);
}
