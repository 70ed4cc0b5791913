package com.a2.prj1990.controller.tank.ai;

import com.a2.prj1990.board.EventList;

import java.util.concurrent.ExecutorService;

/**
 * A controller that controls a tank of the battlefield, i.e. it decides the direction and the fire action.
 */
public interface AiController {

    /**
     * Run the AI tasks on an executor
     *
     * @param executor the executor. It is not null
     */
    void runOnExecutor(ExecutorService executor);

    /**
     * Sets a direction for the controlled tank
     * and performs a fire action if needed
     *
     * @param delta  the delta time
     * @param buffer the event buffer
     */
    void update(float delta, EventList buffer);
}
