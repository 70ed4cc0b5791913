/*
 * Event carrying a single non-null Palette value, fixed at construction and exposed unchanged by
 * the getter.
 */
package com.a2.prj1990.game.level.editor.build.events;

import com.a2.prj1990.level.build.Palette;
import com.a2.prj1990.events.core.BaseEvent;

import java.util.Objects;

public class ExtendabilitySetting extends BaseEvent {

    private final Palette extendability;

    public ExtendabilitySetting(Palette extendability) {
        Objects.requireNonNull(extendability, "worldExtendability cannot be null");
        this.extendability = extendability;
    }

    public Palette getExtendability() {
        return extendability;
    }

}
