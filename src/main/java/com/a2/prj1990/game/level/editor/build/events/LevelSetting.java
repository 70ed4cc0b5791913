/*
 * Event carrying its own copy of a level, taken at construction, so later edits to the passed
 * level don't change it.
 */
package com.a2.prj1990.game.level.editor.build.events;

import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.events.core.BaseEvent;

import java.util.Objects;

public class LevelSetting extends BaseEvent {

    private final Level level;

    public LevelSetting(Level level) {
        Objects.requireNonNull(level, "world cannot be null");
        this.level = level.copy();
    }

    public Level getLevel() {
        return level;
    }

}
