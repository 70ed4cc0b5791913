/*
 * Starts one-shot or looping sounds, returns a handle for each, and sets a global volume.
 */
package com.a2.prj1990.e.sound;

public interface SoundService {

  SoundHandle play(b.a.a.r.d_2 sound);

  SoundHandle loop(b.a.a.r.d_2 sound);

  void setGlobalVolume(float volume);

}
