package com.a2.prj1990.world.source;

/**
 * The origin of the world.
 *
 * <p>This enumeration represents the various sources that can create a world.
 */
public enum WorldOrigin {

  /** The level is from the built in levels. */
  BUILT_IN,

  /** The level was created by the level editor. */
  EDITOR
}
