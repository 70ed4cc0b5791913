/*
 * Receives game outcomes; the two event classes dispatch to the tank and staff handlers, while the
 * time-out handler takes an EventList instead.
 */
package com.a2.prj1990.f.y.event;

import com.a2.prj1990.board.EventList;

public interface GameEventListener {
    void handleTankDestroyedByTankAction(TankDestroyedEvent event);

    void handleRunOutOfTime(EventList list);

    void handleStaffDestroyed(StaffDestroyedEvent event);
}
