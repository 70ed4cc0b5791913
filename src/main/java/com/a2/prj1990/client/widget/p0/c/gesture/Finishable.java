package com.a2.prj1990.client.widget.p0.c.gesture;

/**
 * finish must leave the gesture ready for a new press, releasing only a drag the handler accepted.
 */
public interface Finishable {
    void scrolled(float amount);

    /**
     * Ends a gesture that is still in progress.
     */
    void finish();
}
