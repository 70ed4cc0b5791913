package com.a2.prj1990.client.widget.brush;

import b.a.a.v.a.c_2;

/**
 * An event which may be configured as true or false, and which may represent some kind of
 * true-or-false state change.
 */
public class BooleanChangeEvent extends c_2 {

  /**
   * Fixed at construction. The avatar editor sends true for a "yes" answer or an unconfirmed
   * modified avatar, and false otherwise.
   */
  private final boolean enabled;

  /**
   * Constructs an new instance.
   *
   * @param enabled the boolean value represented by this event
   */
  public BooleanChangeEvent(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Checks whether this event represents a "true" condition (i.e., "yes"), and returns
   * {@code false} otherwise (i.e., "no").
   *
   * @return true if the event represents true, false otherwise
   */
  public boolean isEnabled() {
    return enabled;
  }
}
