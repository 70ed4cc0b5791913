/*
 * Fixed log entry for one attack on a tank: who fired, the tank type before and after, whether the
 * ship power-up was lost and whether the tank was destroyed; Entity keeps these in its attack
 * history.
 */
package com.a2.prj1990.format.board.entity;

import java.util.Objects;

public class AttackRecord {

    private final int assailantId;
    private final TankType beforeTankType;
    private final TankType afterTankType;
    private final boolean lostShipPowerUp;
    private final boolean destroyed;

    public AttackRecord(int assailantId, TankType beforeTankType,
            TankType afterTankType,
            boolean lostShipPowerUp, boolean destroyed) {
        this.assailantId = assailantId;
        // Both tank types are required; a null one throws NullPointerException, so no record is
        // returned.
        Objects.requireNonNull(beforeTankType, "beforeTankType cannot be null");
        this.beforeTankType = beforeTankType;
        Objects.requireNonNull(afterTankType, "afterTankType cannot be null");
        this.afterTankType = afterTankType;
        this.lostShipPowerUp = lostShipPowerUp;
        this.destroyed = destroyed;
    }

    public TankType getAfterTankType() {
        return afterTankType;
    }

    public int getAssailantId() {
        return assailantId;
    }

    public TankType getBeforeTankType() {
        return beforeTankType;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isLostShipPowerUp() {
        return lostShipPowerUp;
    }
}
