package com.a2.prj1990.client.widget.game;

/**
 * The extra widget of the game menu when the game has a time limit: the time left, updated from
 * the game's events.
 */
public class DebugWidget extends TimeLimitLabel {
    public DebugWidget(float timeLimit) {
        super(timeLimit);
    }
}
