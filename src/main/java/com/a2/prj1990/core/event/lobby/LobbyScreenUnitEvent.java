/*
 * Lobby event of type LOBBY_SCREEN_UNIT carrying one IntegralUnit of UnitData.
 */
package com.a2.prj1990.core.event.lobby;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitData;
import java.util.Objects;

public class LobbyScreenUnitEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.LOBBY_SCREEN_UNIT;
    }

    private IntegralUnit<UnitData> unit;

    public IntegralUnit<UnitData> getUnit() {
        return unit;
    }

    public void setUnit(IntegralUnit<UnitData> unit) {
        // Rejects null with NullPointerException before assigning, so a failed call keeps the
        // previous unit; before any call the unit is null.
        Objects.requireNonNull(unit, "unit cannot be null");

        this.unit = unit;
    }
}
