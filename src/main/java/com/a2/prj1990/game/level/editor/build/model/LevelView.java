/*
 * Read-only access to a level's identity, dimensions, indexed cells and blocks, plus copy to
 * obtain an editable Level.
 */
package com.a2.prj1990.game.level.editor.build.model;

import com.a2.prj1990.format.function.ChainableConsumer;

public interface LevelView {

    void forEachBlock(ChainableConsumer<PlacedBlock> consumer);

    int getSize();

    Level copy();

    PlacedBlock get(int index);

    int getHeight();

    String getId();

    String getName();

    int getWidth();

}
