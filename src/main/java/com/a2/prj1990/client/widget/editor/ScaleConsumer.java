/*
 * Adapts per-block iteration to a ChainableConsumer: each accepted PlacedBlock goes, with the
 * stored Counter, to TeamScorePanel.countSpawnPoint; andThen chains another consumer through
 * Consumers.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;
import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.format.function.Consumers;
import com.a2.prj1990.f.timer.Counter;

public final class ScaleConsumer implements ChainableConsumer {
    public final Counter target;
    
    public ScaleConsumer(Counter target) {
        this.target = target;
    }
    
    @Override
    public final void accept(Object o) {
        // The accepted object must be a PlacedBlock; anything else fails the cast.
        TeamScorePanel.countSpawnPoint(this.target, (PlacedBlock) o);
    }
    
    @Override
    public ChainableConsumer andThen(ChainableConsumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
