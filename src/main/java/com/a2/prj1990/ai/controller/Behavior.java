package com.a2.prj1990.ai.controller;

import com.a2.prj1990.board.EventList;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The current strategy of an AI tank; AiTank runs it each tick and can swap it with setBehavior.
 */
public interface Behavior {

    void update(float delta, EventList events);

    void runOnExecutor(ExecutorService executor);

    Map<String, String> getVisualizationProperties();
}
