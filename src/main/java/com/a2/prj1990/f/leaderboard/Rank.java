/*
 * Ordered set of nineteen military-style ranks, plus fixed tables built from them and a
 * case-sensitive lookup from a string to a constant. The two sets list ranks in ascending enum
 * order. The two ALL_TIME lists repeat lower ranks so one rank fills several consecutive slots.
 * findRank scans values() and matches names exactly.
 */
package com.a2.prj1990.f.leaderboard;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import com.a2.prj1990.format.util.OptionalValue;

import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.Set;

public enum Rank {
    /**
     * Declaration order runs from PRIVATE up to MARSHAL, so ordinal() and compareTo follow that
     * ascending order.
     */
    PRIVATE,

    PRIVATE_FIRST_CLASS,

    JUNIOR_SERGEANT,

    SERGEANT,

    SENIOR_SERGEANT,

    SERGEANT_FIRST_CLASS,

    WARRANT_OFFICER,

    CHIEF_WARRANT_OFFICER,

    LIEUTENANT,

    SENIOR_LIEUTENANT,

    CAPTAIN,

    MAJOR,

    LIEUTENANT_COLONEL,

    COLONEL,

    MAJOR_GENERAL,

    LIEUTENANT_GENERAL,

    COLONEL_GENERAL,

    GENERAL_OF_THE_ARMY,

    MARSHAL;

    /**
     * The first eight constants, PRIVATE through CHIEF_WARRANT_OFFICER; ImmutableSet keeps this
     * insertion order when iterated.
     */
    public static final Set<Rank> RANKS_V1 = ImmutableSet.of(
            Rank.PRIVATE,
            Rank.PRIVATE_FIRST_CLASS,
            Rank.JUNIOR_SERGEANT,
            Rank.SERGEANT,
            Rank.SENIOR_SERGEANT,
            Rank.SERGEANT_FIRST_CLASS,
            Rank.WARRANT_OFFICER,
            Rank.CHIEF_WARRANT_OFFICER
    );

    /**
     * RANKS_V1 plus LIEUTENANT through COLONEL, fourteen constants in all; MAJOR_GENERAL and above
     * are absent.
     */
    public static final Set<Rank> RANKS_V2 = ImmutableSet.of(
            Rank.PRIVATE,
            Rank.PRIVATE_FIRST_CLASS,
            Rank.JUNIOR_SERGEANT,
            Rank.SERGEANT,
            Rank.SENIOR_SERGEANT,
            Rank.SERGEANT_FIRST_CLASS,
            Rank.WARRANT_OFFICER,
            Rank.CHIEF_WARRANT_OFFICER,
            Rank.LIEUTENANT,
            Rank.SENIOR_LIEUTENANT,
            Rank.CAPTAIN,
            Rank.MAJOR,
            Rank.LIEUTENANT_COLONEL,
            Rank.COLONEL
    );

    /**
     * Thirty-five entries with repeats and no MARSHAL: PRIVATE takes indices 0 to 5, each rank
     * from PRIVATE_FIRST_CLASS to SERGEANT_FIRST_CLASS takes three, the two warrant ranks take two
     * each, and LIEUTENANT to GENERAL_OF_THE_ARMY take one each, ending at index 34.
     */
    public static final List<Rank> RANKS_V4_ALL_TIME = ImmutableList.of(
            Rank.PRIVATE,
            Rank.PRIVATE,
            Rank.PRIVATE,
            Rank.PRIVATE,
            Rank.PRIVATE,
            Rank.PRIVATE,
            Rank.PRIVATE_FIRST_CLASS,
            Rank.PRIVATE_FIRST_CLASS,
            Rank.PRIVATE_FIRST_CLASS,
            Rank.JUNIOR_SERGEANT,
            Rank.JUNIOR_SERGEANT,
            Rank.JUNIOR_SERGEANT,
            Rank.SERGEANT,
            Rank.SERGEANT,
            Rank.SERGEANT,
            Rank.SENIOR_SERGEANT,
            Rank.SENIOR_SERGEANT,
            Rank.SENIOR_SERGEANT,
            Rank.SERGEANT_FIRST_CLASS,
            Rank.SERGEANT_FIRST_CLASS,
            Rank.SERGEANT_FIRST_CLASS,
            Rank.WARRANT_OFFICER,
            Rank.WARRANT_OFFICER,
            Rank.CHIEF_WARRANT_OFFICER,
            Rank.CHIEF_WARRANT_OFFICER,
            Rank.LIEUTENANT,
            Rank.SENIOR_LIEUTENANT,
            Rank.CAPTAIN,
            Rank.MAJOR,
            Rank.LIEUTENANT_COLONEL,
            Rank.COLONEL,
            Rank.MAJOR_GENERAL,
            Rank.LIEUTENANT_GENERAL,
            Rank.COLONEL_GENERAL,
            Rank.GENERAL_OF_THE_ARMY
    );

    /**
     * Also thirty-five entries, but PRIVATE takes only indices 0 to 4, moving every later rank one
     * slot earlier, and MARSHAL sits at index 34; e.g. index 5 is PRIVATE_FIRST_CLASS here but
     * PRIVATE in RANKS_V4_ALL_TIME.
     */
    public static final List<Rank> RANKS_V5_ALL_TIME = ImmutableList.of(
            Rank.PRIVATE,
            Rank.PRIVATE,
            Rank.PRIVATE,
            Rank.PRIVATE,
            Rank.PRIVATE,
            Rank.PRIVATE_FIRST_CLASS,
            Rank.PRIVATE_FIRST_CLASS,
            Rank.PRIVATE_FIRST_CLASS,
            Rank.JUNIOR_SERGEANT,
            Rank.JUNIOR_SERGEANT,
            Rank.JUNIOR_SERGEANT,
            Rank.SERGEANT,
            Rank.SERGEANT,
            Rank.SERGEANT,
            Rank.SENIOR_SERGEANT,
            Rank.SENIOR_SERGEANT,
            Rank.SENIOR_SERGEANT,
            Rank.SERGEANT_FIRST_CLASS,
            Rank.SERGEANT_FIRST_CLASS,
            Rank.SERGEANT_FIRST_CLASS,
            Rank.WARRANT_OFFICER,
            Rank.WARRANT_OFFICER,
            Rank.CHIEF_WARRANT_OFFICER,
            Rank.CHIEF_WARRANT_OFFICER,
            Rank.LIEUTENANT,
            Rank.SENIOR_LIEUTENANT,
            Rank.CAPTAIN,
            Rank.MAJOR,
            Rank.LIEUTENANT_COLONEL,
            Rank.COLONEL,
            Rank.MAJOR_GENERAL,
            Rank.LIEUTENANT_GENERAL,
            Rank.COLONEL_GENERAL,
            Rank.GENERAL_OF_THE_ARMY,
            Rank.MARSHAL
    );

    /**
     * Renaming a constant changes which strings resolve. Returns empty when StringUtils.equals
     * holds for no name.
     */
    public static OptionalValue<Rank> findRank(String rank) {
        for (Rank value : Rank.values()) {
            // Exact, case-sensitive comparison: "sergeant" and null both fall through, since
            // StringUtils.equals treats null as unequal to any name.
            if (StringUtils.equals(rank, value.name())) {
                return OptionalValue.of(value);
            }
        }
        return OptionalValue.empty();
    }
}
