package com.a2.prj1990.collision.handler;

/**
 * Mutable holder for a bullet event type.
 */
public class BulletEventState {
  /**
   * Stays 0 until set; any byte is stored without checks.
   */
  private byte bulletEvent = 0;

  public byte getBulletEvent() {
    return bulletEvent;
  }

  public void setBulletEvent(byte bulletEvent) {
    this.bulletEvent = bulletEvent;
  }
}
