/*
 * Extends Unit with per-unit state: score, ready and dead flags, consumed power-ups and destroyed
 * entities. Both lists are copied when set and exposed read-only when read.
 */
package com.a2.prj1990.units;

import com.a2.prj1990.format.board.entity.EntityState;
import com.a2.prj1990.format.board.entity.PowerUpType;
import com.a2.prj1990.format.util.OptionalValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class UnitState extends Unit {
    private List<PowerUpType> consumedPowerUps;
    private boolean dead;
    private List<EntityState> destroyedEntities;
    private boolean ready;
    private int score;

    public List<PowerUpType> getConsumedPowerUps() {
        // A list that was never set comes back as an empty list; otherwise callers get an
        // unmodifiable view of the stored copy.
        return OptionalValue.ofNullable(this.consumedPowerUps)
            .map(Collections::unmodifiableList)
            .orElseGet(Collections::emptyList);
    }

    public List<EntityState> getDestroyedEntities() {
        return OptionalValue.ofNullable(this.destroyedEntities)
                .map(Collections::unmodifiableList)
                .orElseGet(Collections::emptyList);
    }

    public int getScore() {
        return this.score;
    }

    public boolean isDead() {
        return this.dead;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setConsumedPowerUps(final List<PowerUpType> consumedPowerUps) {
        Objects.requireNonNull(consumedPowerUps, "consumedPowerUps cannot be null");

        // Because of the copy, later edits to the caller's list have no effect here. A view
        // returned earlier keeps showing the old list, because the field is replaced rather than
        // changed.
        this.consumedPowerUps = new ArrayList<>(consumedPowerUps);
    }

    public void setDead(final boolean dead) {
        this.dead = dead;
    }

    public void setDestroyedEntities(final List<EntityState> destroyedEntities) {
        // A null argument fails with NullPointerException and leaves the current list untouched.
        Objects.requireNonNull(destroyedEntities, "destroyedEntities cannot be null");

        this.destroyedEntities = new ArrayList<>(destroyedEntities);
    }

    public void setReady(final boolean ready) {
        this.ready = ready;
    }

    public void setScore(final int score) {
        this.score = score;
    }
}
