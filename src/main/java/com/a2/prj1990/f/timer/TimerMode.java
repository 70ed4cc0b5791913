package com.a2.prj1990.f.timer;

/**
 * Timer modes.
 */
public enum TimerMode {

    /**
     * Run once then disabled (default).
     */
    ONCE,

    /**
     * Endless loop.
     */
    LOOP

}
