/*
 * Consumer that applies one fixed VisualizationData, set once in the constructor, to each
 * EntityVisualization it receives by calling setVisualization; andThen chains further consumers
 * through Consumers.
 */
package com.a2.prj1990.client.widget;

import com.a2.prj1990.visual.EntityVisualization;
import com.a2.prj1990.board.VisualizationData;
import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.format.function.Consumers;

public final class GameEventConsumer implements ChainableConsumer {
    public final VisualizationData target;

    public GameEventConsumer(final VisualizationData target) {
        this.target = target;
    }

    @Override
    public final void accept(final Object visualization) {
        ((EntityVisualization) visualization).setVisualization(this.target);
    }

    @Override
    public ChainableConsumer andThen(final ChainableConsumer after) {
        return Consumers.andThen(this, after);
    }
}
