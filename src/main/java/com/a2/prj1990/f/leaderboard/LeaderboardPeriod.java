package com.a2.prj1990.f.leaderboard;

import com.a2.prj1990.format.util.OptionalValue;

import org.apache.commons.lang3.StringUtils;

public enum LeaderboardPeriod {
    DAILY,

    ALL_TIME;

    /**
     * Returns empty when StringUtils.equals holds for no constant's name; the first hit wins.
     */
    public static OptionalValue<LeaderboardPeriod> findCategory(String category) {
        for (LeaderboardPeriod value : LeaderboardPeriod.values()) {
            if (StringUtils.equals(category, value.name())) {
                return OptionalValue.of(value);
            }
        }
        return OptionalValue.empty();
    }
}
