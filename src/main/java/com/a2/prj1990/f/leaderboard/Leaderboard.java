/*
 * Immutable, JSON-mapped leaderboard holding a non-empty category name and its list of records.
 * Jackson builds it through the annotated constructor and writes it back through the annotated
 * getters. Unknown JSON fields are skipped when reading.
 */
package com.a2.prj1990.f.leaderboard;

import com.google.common.collect.ImmutableList;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.commons.lang3.Validate;

import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Leaderboard {
    private static final String JSON_FIELD_CATEGORY = "category";

    private static final String JSON_FIELD_RECORDS = "records";

    private final String category;

    private final List<LeaderboardRecord> records;

    @JsonCreator
    public Leaderboard(
            @JsonProperty(JSON_FIELD_CATEGORY) String category,
            @JsonProperty(JSON_FIELD_RECORDS) List<LeaderboardRecord> records) {
        // Validate.notEmpty throws NullPointerException for a null category and
        // IllegalArgumentException for an empty one.
        this.category = Validate.notEmpty(category, "category cannot be null");
        Objects.requireNonNull(records, "records cannot be null");
        // Copied into an ImmutableList, so a null record element also throws NullPointerException.
        this.records = ImmutableList.copyOf(records);
    }

    @JsonGetter(JSON_FIELD_CATEGORY)
    public String getCategory() {
        return category;
    }

    @JsonGetter(JSON_FIELD_RECORDS)
    public List<LeaderboardRecord> getRecords() {
        return records;
    }

    /**
     * Ignored by Jackson so this check is not written out as a property.
     */
    @JsonIgnore
    public boolean isEmpty() {
        return records.isEmpty();
    }
}
