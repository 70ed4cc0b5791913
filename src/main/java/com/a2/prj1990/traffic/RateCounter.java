/*
 * Turns running increments into a per-second rate that is refreshed only when getValue is read.
 */
package com.a2.prj1990.traffic;

class RateCounter {
    private long previousTimestamp;
    private long previousValue;
    private long value;

    RateCounter() {
        this.previousTimestamp = System.currentTimeMillis();
        this.value = this.previousValue = 0L;
    }

    public long getValue() {
        final long currentTimestamp = System.currentTimeMillis();
        // Recompute the per-second rate once at least a second has elapsed
        if (currentTimestamp - this.previousTimestamp >= 1000L) {
            final long delta = currentTimestamp - this.previousTimestamp;
            this.previousTimestamp = currentTimestamp;
            // The accumulated amount is divided by the elapsed seconds; for example, 5000 counted
            // over 1250 ms gives 5000 / 1.25 = 4000. Reads inside the window return the last rate,
            // which is 0 until the first refresh.
            this.previousValue = (long) (this.value / (delta * 0.001F));
            this.value = 0L;
        }

        return this.previousValue;
    }

    void incrementValue(final long increment) {
        this.value += increment;
    }
}
