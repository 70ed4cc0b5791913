/*
 * Event carrying a single non-null Toolbox value, set once in the constructor and read back
 * unchanged through the getter.
 */
package com.a2.prj1990.game.level.editor.build.events;

import com.a2.prj1990.level.build.Toolbox;
import com.a2.prj1990.events.core.BaseEvent;

import java.util.Objects;

public class BlockTypeSetting extends BaseEvent {

    private final Toolbox blockType;

    public BlockTypeSetting(Toolbox blockType) {
        Objects.requireNonNull(blockType, "listSize cannot be null");
        this.blockType = blockType;
    }

    public Toolbox getBlockType() {
        return blockType;
    }

}
