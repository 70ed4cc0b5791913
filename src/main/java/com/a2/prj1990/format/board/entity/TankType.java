/*
 * Tank variants for players and AI, each fixing a level, bullet count, bullet kind, bullet and
 * tank speed, reload time and initial type. downgradeTank and max move between variants, and codes
 * are ordinals, so they double as lookup indexes for fromCode.
 */
package com.a2.prj1990.format.board.entity;

import com.a2.prj1990.format.util.OptionalValue;

import java.util.Objects;

public enum TankType implements Coded {

    /**
     * Arguments in order: level, max bullets, bullet type, bullet speed, reload time, tank speed,
     * initial type; a null initial type makes the constant its own, as for SMALL, AI_SMALL,
     * AI_FAST and AI_SUPER_HEAVY.
     */
    SMALL(0, 1, BulletType.BULLET_0, 10, 0.25f, 5, null),
    LIGHT(1, 1, BulletType.BULLET_0, 15, 0.15f, 6, SMALL),
    MEDIUM(2, 2, BulletType.BULLET_0, 15, 0.15f, 6, SMALL),
    HEAVY(3, 2, BulletType.BULLET_1, 15, 0.15f, 6, SMALL),
    SUPER(4, 2, BulletType.BULLET_2, 15, 0.15f, 6, SMALL),
    AI_SMALL(0, 1, BulletType.BULLET_0, 10, 0.25f, 5, null),
    AI_LIGHT(1, 1, BulletType.BULLET_0, 15, 0.15f, 6, AI_SMALL),
    AI_MEDIUM(2, 2, BulletType.BULLET_0, 15, 0.15f, 6, AI_SMALL),
    AI_HEAVY(3, 2, BulletType.BULLET_1, 15, 0.15f, 6, AI_SMALL),
    AI_SUPER(4, 2, BulletType.BULLET_2, 15, 0.15f, 6, AI_SMALL),
    AI_FAST(0, 1, BulletType.BULLET_0, 15.5f, 0.15f, 7, null),
    AI_SUPER_HEAVY(0, 1, BulletType.BULLET_2, 7.5f, 0.35f, 3, null);

    private final int level;
    private final int maxBullets;
    private final BulletType bulletType;
    private final float bulletSpeed;
    private final float reloadTime;
    private final float tankSpeed;
    private final TankType initialType;

    TankType(int level, int maxBullets, BulletType bulletType,
            float bulletSpeed, float reloadTime, float tankSpeed,
            TankType initialType) {
        this.level = level;
        this.maxBullets = maxBullets;
        Objects.requireNonNull(bulletType, "bulletType cannot be null");
        this.bulletType = bulletType;
        this.bulletSpeed = bulletSpeed;
        this.reloadTime = reloadTime;
        this.tankSpeed = tankSpeed;
        // SMALL and AI_SMALL must stay declared above the constants that name them, since an enum
        // constant's arguments can only refer to constants already declared.
        this.initialType = OptionalValue.ofNullable(initialType).orElse(this);
    }

    /**
     * Steps SUPER and HEAVY down to MEDIUM and their AI twins to AI_MEDIUM; every other type,
     * including MEDIUM itself, gives null.
     */
    public static TankType downgradeTank(TankType tankType) {
        Objects.requireNonNull(tankType, "tankType cannot be null");

        switch (tankType) {
            case SUPER:
            case HEAVY:
                return MEDIUM;
            case AI_SUPER:
            case AI_HEAVY:
                return AI_MEDIUM;
        }
        return null;
    }

    public static TankType fromCode(int code) {
        return EnumUtils.fromCode(TankType.class, code);
    }

    /**
     * Compares codes, that is declaration order, not level: max(HEAVY, LIGHT) is HEAVY (3 over 1),
     * and max(SUPER, AI_SMALL) is AI_SMALL (5 over 4).
     */
    public static TankType max(TankType tankType1, TankType tankType2) {
        Objects.requireNonNull(tankType1, "tankType1 cannot be null");
        Objects.requireNonNull(tankType2, "tankType2 cannot be null");
        return fromCode(Math.max(tankType1.getCode(), tankType2.getCode()));
    }

    public float getBulletSpeed() {
        return bulletSpeed;
    }

    public BulletType getBulletType() {
        return bulletType;
    }

    @Override
    public int getCode() {
        return ordinal();
    }

    public TankType getInitialType() {
        return initialType;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxBullets() {
        return maxBullets;
    }

    public float getReloadTime() {
        return reloadTime;
    }

    public float getTankSpeed() {
        return tankSpeed;
    }

    /**
     * Only AI_FAST and AI_SUPER_HEAVY qualify; both are level 0 and are their own initial type.
     */
    public boolean isSpecialAi() {
        return this == AI_FAST || this == AI_SUPER_HEAVY;
    }
}
