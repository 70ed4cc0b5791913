package com.a2.prj1990.f.leaderboard;

import com.a2.prj1990.format.util.OptionalValue;

import f.a.a.d.g;

public enum LeaderboardPeriod {
    DAILY,

    ALL_TIME;

    /**
     * Returns empty when g.c holds for no constant's name; the first hit wins.
     */
    public static OptionalValue<LeaderboardPeriod> findCategory(String category) {
        for (LeaderboardPeriod value : LeaderboardPeriod.values()) {
            if (g.c(category, value.name())) {
                return OptionalValue.of(value);
            }
        }
        return OptionalValue.empty();
    }
}
