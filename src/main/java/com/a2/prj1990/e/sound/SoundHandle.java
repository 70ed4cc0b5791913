/*
 * Handle for one started sound; ManagedSound's stop ends it, and later calls do nothing.
 */
package com.a2.prj1990.e.sound;

import com.badlogic.gdx.utils.j;

public interface SoundHandle extends j {

  void stop();

}
