/*
 * Orders entities by ascending score. On a tie, it orders by descending player id when both
 * entities have players; otherwise NullComparator decides, which by default puts null after
 * non-null. ScoreboardWidget sorts with it and then reverses the list, so the highest score comes
 * first and, on equal scores, the lower player id.
 */
package com.a2.prj1990.client.widget.scoreboard;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.board.entity.Entity;

import org.apache.commons.collections4.comparators.NullComparator;

import java.util.Comparator;

public class ScoreComparator implements Comparator<Entity> {

    private static final ScoreComparator INSTANCE = new ScoreComparator();

    private final NullComparator<Player> nullSafeComparator = new NullComparator<>();

    private ScoreComparator() {
    }

    public static ScoreComparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Entity lhs, Entity rhs) {
        // Integer.compare avoids the overflow that subtracting two scores could hit.
        int order = Integer.compare(lhs.getScore(), rhs.getScore());
        if (order != 0) {
            return order;
        }

        Player lhsPlayer = lhs.getPlayer().orElse(null);
        Player rhsPlayer = rhs.getPlayer().orElse(null);
        if (lhsPlayer != null && rhsPlayer != null) {
            order = Integer.compare(lhsPlayer.getId(), rhsPlayer.getId());
            return -order;
        }
        {
            return nullSafeComparator.compare(lhsPlayer, rhsPlayer);
        }
    }

}
