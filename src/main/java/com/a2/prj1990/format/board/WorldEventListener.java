/*
 * Callback interface for client world updates. Its parameters mirror the game events, with codes
 * widened to int: block takes BlockChangeEvent's values and event the ids of EntityActionEvent.
 */
package com.a2.prj1990.format.board;

import com.a2.prj1990.board.VisualizationData;
import com.a2.prj1990.format.board.entity.Entity;

/**
 * Told what happens in the world a client shows.
 */
public interface WorldEventListener {

    void block(int x, int y, byte block, byte state);

    void entity(Entity entity);

    void event(int producerId, int affectedId, int causedById, int event);

    void explosion(int type, float x, float y);

    void score(int score, float x, float y);

    void visualization(int id, VisualizationData data);

    void tooManyActions();
}
