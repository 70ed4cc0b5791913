/*
 * Handle for one started sound. It scales its own volume by the manager's global volume until
 * stopped.
 */
package com.a2.prj1990.e.sound;

import java.util.Objects;

public class ManagedSound implements SoundHandle {

  private final SoundManager soundManager;

  private final b.a.a.r.d_2 sound;

  private final long soundId;

  private final boolean looping;

  /**
   * Once true, stays true; stop and applyGlobalVolume check it, so a stopped sound is left alone.
   */
  private boolean stopped;

  private float volume;

  public ManagedSound(SoundManager soundManager, b.a.a.r.d_2 sound,
      long soundId, boolean looping, float volume) {
    this.soundManager = Objects.requireNonNull( soundManager, "soundManager "
        + "cannot be null" );
    this.sound = Objects.requireNonNull(sound, "sound cannot be null");
    this.soundId = soundId;
    this.looping = looping;
    this.stopped = false;
    this.volume = volume;
  }

  void applyGlobalVolume(float globalVolume) {
    if ( !stopped ) {
      // For example, a per-sound volume of 1.0 and a global volume of 0.5 give 0.5.
      float volume = this.volume * globalVolume;
      sound.setVolume(soundId, volume);
    }
  }

  @Override
  public void dispose() {
    stop();
  }

  @Override
  public void stop() {
    // Repeated stop or dispose calls return here, so the manager removal and sound.stop happen
    // only once.
    if ( stopped ) {
      return;
    }

    if ( this.looping ) {
      // Only loops are registered with the manager, so only they need removing.
      soundManager.removeLoopingSound(this);
    }

    stopped = true;
    sound.stop(soundId);
  }

}
