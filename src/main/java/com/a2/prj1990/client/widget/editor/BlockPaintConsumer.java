/*
 * Bridges Level.forEachBlock to BlockEditor: each accepted object is cast to PlacedBlock and
 * handed, with the batch fixed at construction, to BlockEditor.drawBlock; andThen chains another
 * consumer through Consumers.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;
import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.format.function.Consumers;
import com.badlogic.gdx.graphics.g2d.b_2;

public final class BlockPaintConsumer implements ChainableConsumer {
    public final BlockEditor editor;
    /**
     * Holds the batch given to the constructor. One instance serves one drawBackground pass.
     */
    public final b_2 region;
    
    public BlockPaintConsumer(BlockEditor editor, b_2 batch) {
        this.editor = editor;
        this.region = batch;
    }
    
    @Override
    public final void accept(Object o) {
        this.editor.drawBlock(this.region, (PlacedBlock) o);
    }
    
    @Override
    public ChainableConsumer andThen(ChainableConsumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
