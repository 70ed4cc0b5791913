/*
 * Wraps a Level behind LevelView, passing every call through to it and exposing none of its
 * mutators. It holds a reference, not a copy, so edits made through the wrapped Level show up
 * here.
 */
package com.a2.prj1990.game.level.editor.build.model;

import com.a2.prj1990.format.function.ChainableConsumer;

import java.util.Objects;

public class ReadOnlyLevel implements LevelView {

    private final Level level;

    public ReadOnlyLevel(Level level) {
        Objects.requireNonNull(level, "world cannot be null");
        this.level = level;
    }

    @Override
    public void forEachBlock(ChainableConsumer<PlacedBlock> consumer) {
        level.forEachBlock(consumer);
    }

    @Override
    public int getSize() {
        return level.getSize();
    }

    @Override
    public Level copy() {
        return level.copy();
    }

    @Override
    public PlacedBlock get(int index) {
        return level.get(index);
    }

    @Override
    public int getHeight() {
        return level.getHeight();
    }

    @Override
    public String getId() {
        return level.getId();
    }

    @Override
    public String getName() {
        return level.getName();
    }

    @Override
    public int getWidth() {
        return level.getWidth();
    }

}
