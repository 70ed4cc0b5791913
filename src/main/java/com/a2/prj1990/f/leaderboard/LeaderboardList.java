/*
 * Immutable, JSON-mapped wrapper around a list of Leaderboard objects. It is read and written
 * under a single leaderboards field and can be iterated directly in a for-each loop.
 */
package com.a2.prj1990.f.leaderboard;

import com.google.common.collect.ImmutableList;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LeaderboardList implements Iterable<Leaderboard> {
    private static final String JSON_FIELD_LEADERBOARDS = "leaderboards";

    private final List<Leaderboard> leaderboards;

    @JsonCreator
    public LeaderboardList(
            @JsonProperty(JSON_FIELD_LEADERBOARDS) List<Leaderboard> leaderboards) {
        Objects.requireNonNull(leaderboards, "leaderboards cannot be null");
        this.leaderboards = ImmutableList.copyOf(leaderboards);
    }

    @JsonGetter(JSON_FIELD_LEADERBOARDS)
    public List<Leaderboard> getLeaderboards() {
        return leaderboards;
    }

    /**
     * Kept out of JSON output, like Leaderboard.isEmpty.
     */
    @JsonIgnore
    public boolean isEmpty() {
        // True only when no leaderboard has records, including the case of zero leaderboards; e.g.
        // two leaderboards with 0 and 3 records give false.
        for (Leaderboard leaderboard : leaderboards) {
            if (!leaderboard.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Iterator<Leaderboard> iterator() {
        // The iterator comes from the immutable list, so calling remove on it throws
        // UnsupportedOperationException.
        return leaderboards.iterator();
    }
}
