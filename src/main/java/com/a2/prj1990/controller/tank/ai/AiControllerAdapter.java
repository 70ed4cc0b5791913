/*
 * Lets an AiController be used where a Behavior is expected, forwarding executor and update calls
 * unchanged and reporting no visualization properties.
 */
package com.a2.prj1990.controller.tank.ai;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.ai.controller.Behavior;

import kotlin.collections.MapsKt;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class AiControllerAdapter implements Behavior {
    private final AiController aiController;

    public AiControllerAdapter(AiController aiController) {
        this.aiController = aiController;
    }

    @Override
    public Map<String, String> getVisualizationProperties() {
        // Kotlin's shared empty map, so nothing about the wrapped AI appears in visualizations.
        return MapsKt.emptyMap();
    }

    @Override
    public void runOnExecutor(ExecutorService executor) {
        aiController.runOnExecutor(executor);
    }

    @Override
    public void update(float delta, EventList buffer) {
        aiController.update(delta, buffer);
    }
}
