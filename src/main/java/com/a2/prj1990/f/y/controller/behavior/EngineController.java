/*
 * Contract for a behavior updated with a time delta and an event list to add to.
 */
package com.a2.prj1990.f.y.controller.behavior;

import com.a2.prj1990.board.EventList;

public interface EngineController {

    void update(float delta, EventList events);

}
