package com.a2.prj1990.format;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.Unit;

import java.util.Comparator;
import java.util.Objects;

/**
 * A comparator which compares two player agnostic objects so that they can be sorted based
 * according to the player's team join order, then by player id.
 *
 * @param <T>
 *         The type to compare.
 */
public class PlayerOrderComparator<T> implements Comparator<T> {

    /**
     * Extracts the player from each compared item. The result may be missing, in which case
     * fallbacks are used.
     */
    private final Function<T, Player> playerProvider;

    /**
     * Creates a new comparator.
     *
     * @param playerProvider
     *         The player provider.
     * @throws NullPointerException
     *         if {@code playerProvider} is {@code null}.
     */
    public PlayerOrderComparator(Function<T, Player> playerProvider) {

        Objects.requireNonNull(playerProvider, "playerProvider cannot be null");
        this.playerProvider = playerProvider;
    }

    private long getJoinTeamTime(T item) {

        // A null item or missing player counts as join time 0, so it sorts before items with
        // positive join times.
        return (Long) OptionalValue.ofNullable(item)
                .map(playerProvider)
                .map(JoinTeamTimeFunction.INSTANCE)
                .orElse(0L);
    }

    private int getPlayerId(T item) {

        // A null item or missing player counts as id 0.
        return (Integer) OptionalValue.ofNullable(item)
                .map(playerProvider)
                .map(PlayerIdFunction.INSTANCE)
                .orElse(0);
    }

    /**
     * Gets the comparator used to compare integral units.
     *
     * @param <T>
     *         The type of unit.
     * @return The comparator.
     */
    public static <T extends Unit> Comparator<IntegralUnit<T>> integralUnitComparator() {

        // Orders units by their owning player.
        return new PlayerOrderComparator<>(PlayerOfUnitFunction.INSTANCE);
    }

    @Override
    public int compare(T left, T right) {

        long lJt = getJoinTeamTime(left);
        long rJt = getJoinTeamTime(right);
        // On equal join times the player id breaks the tie. For example, times 5 and 5 with ids 3
        // and 7 put id 3 first.
        if (lJt == rJt) {
            return Integer.compare(getPlayerId(left), getPlayerId(right));
        }
        // Long.compare avoids the overflow that subtracting two large times could cause.
        return Long.compare(lJt, rJt);
    }
}
