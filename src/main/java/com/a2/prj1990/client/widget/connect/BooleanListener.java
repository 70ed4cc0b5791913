package com.a2.prj1990.client.widget.connect;

/**
 * Listener notified when a boolean value is changed.
 */
public interface BooleanListener {

  /**
   * Receives only the new value; the previous one is not passed.
   */
  void onChanged(boolean newValue);
}
