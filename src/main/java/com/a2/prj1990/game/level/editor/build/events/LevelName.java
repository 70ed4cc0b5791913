/*
 * Event carrying a level name; null is rejected, but unlike Level.setName an empty string is
 * accepted here.
 */
package com.a2.prj1990.game.level.editor.build.events;

import com.a2.prj1990.events.core.BaseEvent;

import java.util.Objects;

public class LevelName extends BaseEvent {

    private final String name;

    public LevelName(String name) {
        Objects.requireNonNull(name, "name cannot be null");
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
