// Stand-in for the libGDX engine's Android backend: a Sound. Plain: nothing is played; each play
// or loop gets a new id.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.files.FileHandle;

public class AndroidSound implements b.a.a.r.d_2 {
    private long nextId = 1;

    public AndroidSound(FileHandle file) {
    }

    @Override
    public long play(float volume) {
        return nextId++;
    }

    @Override
    public long loop(float volume) {
        return play(volume);
    }

    @Override
    public void setVolume(long soundId, float volume) {
    }

    @Override
    public void stop(long soundId) {
    }

    @Override
    public void dispose() {
    }
}
