package com.a2.prj1990.g.session2;

import com.a2.prj1990.server.events.EventFilter;
import com.badlogic.gdx.utils.j;

/**
 * Adds update and start to event filtering. AbstractGameHandler implements the filtering.
 */
public interface GameHandler extends EventFilter, j {
    void update(float delta);

    void start();
}
