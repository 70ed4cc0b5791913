/*
 * Immutable engine settings: whether a time limit applies and its value, and whether visualization
 * events are enabled.
 */
package com.a2.prj1990.f.y.engine;

public class EngineConfig {
    private final float timeLimit;
    private final boolean timeLimitEnabled;
    private final boolean enableVisualizationEvents;

    public EngineConfig(boolean timeLimitEnabled, float timeLimit, boolean enableVisualizationEvents) {
        this.timeLimitEnabled = timeLimitEnabled;
        // With the limit disabled, timeLimit must be exactly 0, so (false, 5f, ...) throws; an
        // enabled limit is stored without any check on its value.
        if (!timeLimitEnabled && timeLimit != 0) {
            throw new IllegalArgumentException("The time limit is disabled, so timeLimit must be 0");
        }

        this.timeLimit = timeLimit;
        this.enableVisualizationEvents = enableVisualizationEvents;
    }

    public float getTimeLimit() {
        return timeLimit;
    }

    public boolean isEnableVisualizationEvents() {
        return enableVisualizationEvents;
    }

    public boolean isTimeLimitEnabled() {
        return timeLimitEnabled;
    }
}
