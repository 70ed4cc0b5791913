/*
 * Immutable, JSON-mapped row of a leaderboard: position, rank text, optional avatar, username and
 * score. Jackson builds it through the annotated constructor and serializes it through the
 * annotated getters, including a private one that writes the raw avatar.
 */
package com.a2.prj1990.f.leaderboard;

import com.a2.prj1990.format.util.OptionalValue;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Unlike Leaderboard, this class has no ignoreUnknown annotation, so unknown JSON fields follow
 * the mapper's own setting.
 */
public class LeaderboardRecord {
    private static final String JSON_FIELD_AVATAR = "avatar";

    private static final String JSON_FIELD_POSITION = "position";

    private static final String JSON_FIELD_RANK = "rank";

    private static final String JSON_FIELD_SCORE = "score";

    private static final String JSON_FIELD_USERNAME = "username";

    private final int position;

    private final String rank;

    private final String avatar;

    private final String username;

    private final long score;

    @JsonCreator
    public LeaderboardRecord(
            @JsonProperty(JSON_FIELD_POSITION) int position,
            @JsonProperty(JSON_FIELD_RANK) String rank,
            @JsonProperty(JSON_FIELD_AVATAR) String avatar,
            @JsonProperty(JSON_FIELD_USERNAME) String username,
            @JsonProperty(JSON_FIELD_SCORE) long score) {
        this.position = position;
        Objects.requireNonNull(rank, "rank cannot be null");
        // Rank stays the raw string; Rank.findRank can map it to a constant and gives empty when
        // it does not match.
        this.rank = rank;
        // Only the avatar may be null; a null rank or username throws NullPointerException.
        this.avatar = avatar;
        Objects.requireNonNull(username, "username cannot be null");
        this.username = username;
        this.score = score;
    }

    /**
     * Serializes the raw avatar, writing null when absent, while getAvatar below wraps it and is
     * ignored by Jackson.
     */
    @JsonGetter(JSON_FIELD_AVATAR)
    private String getAvatarAsJsonValue() {
        return avatar;
    }

    @JsonIgnore
    public OptionalValue<String> getAvatar() {
        return OptionalValue.ofNullable(avatar);
    }

    @JsonGetter(JSON_FIELD_POSITION)
    public int getPosition() {
        return position;
    }

    @JsonGetter(JSON_FIELD_RANK)
    public String getRank() {
        return rank;
    }

    @JsonGetter(JSON_FIELD_SCORE)
    public long getScore() {
        return score;
    }

    @JsonGetter(JSON_FIELD_USERNAME)
    public String getUsername() {
        return username;
    }
}
