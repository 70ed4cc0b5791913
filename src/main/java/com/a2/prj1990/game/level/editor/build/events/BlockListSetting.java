/*
 * Event that carries a fixed snapshot of placed blocks: the constructor copies the given list into
 * an immutable list, so later changes to the caller's list never reach the event.
 */
package com.a2.prj1990.game.level.editor.build.events;

import com.google.common.collect.ImmutableList;
import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;
import com.a2.prj1990.events.core.BaseEvent;

import java.util.List;
import java.util.Objects;

public class BlockListSetting extends BaseEvent {

    private final List<PlacedBlock> blocks;

    public BlockListSetting(List<PlacedBlock> blocks) {
        super();
        this.blocks = copyOf(blocks);
    }

    /**
     * Rejects a null list; Guava's builder also rejects null elements, and the returned list
     * cannot be modified.
     */
    private static List<PlacedBlock> copyOf(List<PlacedBlock> blocks) {
        Objects.requireNonNull(blocks, "blocks cannot be null");
        ImmutableList.Builder<PlacedBlock> listBuilder = ImmutableList.builder();
        for (PlacedBlock block : blocks) {
            listBuilder.add(block);
        }
        return listBuilder.build();
    }

    public List<PlacedBlock> getBlocks() {
        return blocks;
    }

}
