/*
 * Orders entities by who controls them, then by score: an ADMIN or PLAYER entity outranks an AI
 * one, which outranks an entity with no player, and equal ranks compare scores ascending.
 */
package com.a2.prj1990.collision.handler;

import com.a2.prj1990.format.PlayerType;
import com.a2.prj1990.format.board.entity.Entity;

import java.util.Comparator;

public class PlayerWeightComparator implements Comparator<Entity> {
    /**
     * Example: an AI tank weighs 1 and a PLAYER tank weighs 2, so the PLAYER tank sorts after the
     * AI tank whatever their scores.
     */
    private static int getPlayerTypeWeight(Entity entity) {
        PlayerType playerType = entity.getPlayer()
                .map(TypeExtractor.INSTANCE)
                .orElse(null);
        if (playerType == null) {
            return 0;
        } else {
            switch (playerType) {
                case ADMIN:
                case PLAYER:
                    return 2;
                case AI:
                    return 1;
                default:
                    throw new IllegalArgumentException("Unsupported player type: " + playerType);
            }
        }
    }

    @Override
    public int compare(Entity o1, Entity o2) {
        int weight1 = getPlayerTypeWeight(o1);
        int weight2 = getPlayerTypeWeight(o2);
        int result = Integer.compare(weight1, weight2);
        if (result == 0) {
            return Integer.compare(o1.getScore(), o2.getScore());
        }
        return result;
    }
}
