/*
 * Starts sounds at the current global volume and keeps the looping ones, so that a later volume
 * change reaches them. One-shot sounds are not kept, so they keep the volume they started with.
 * Stopping a loop through its handle removes it from the list.
 */
package com.a2.prj1990.e.sound;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SoundManager implements SoundService {

  private static final Logger logger =
      LogManager.getLogger(SoundManager.class);

  /**
   * Holds only loops that have not been stopped; ManagedSound.stop removes each one.
   */
  private final List<ManagedSound> loopingSounds = new ArrayList<>();

  private float globalVolume;

  public SoundManager() {
    this.globalVolume = 1.0f;
  }

  private void notifyVolumeChanged() {
    logger.info("Global volume changed: {}", globalVolume);

    // With a global volume of 0.5, each kept loop gets its own volume of 1.0 times 0.5, which is
    // 0.5.
    for (ManagedSound managedSound : loopingSounds) {
      managedSound.applyGlobalVolume(globalVolume);
    }
  }

  @Override
  public SoundHandle play(b.a.a.r.d_2 sound) {
    Objects.requireNonNull(sound, "sound cannot be null");
    long soundId = sound.play(globalVolume);
    return new ManagedSound(this, sound,
        soundId, false, 1.0f);
  }

  @Override
  public SoundHandle loop(b.a.a.r.d_2 sound) {
    Objects.requireNonNull(sound, "sound cannot be null");
    long soundId = sound.loop(globalVolume);
    ManagedSound managedSound = new ManagedSound(this, sound,
        soundId, true, 1.0f);
    loopingSounds.add(managedSound);
    return managedSound;
  }

  @Override
  public void setGlobalVolume(float volume) {
    // Setting the same value again does nothing: no logging and no updates.
    boolean volumeChanged = (globalVolume != volume);
    if ( volumeChanged ) {
      this.globalVolume = volume;
      notifyVolumeChanged();
    }
  }

  void removeLoopingSound(ManagedSound sound) {
    // ManagedSound does not override equals, so this removes the same instance by identity.
    loopingSounds.remove(sound);
  }

}
