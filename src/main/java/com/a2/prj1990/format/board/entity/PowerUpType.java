/*
 * Kinds of power-up, coded by ordinal from ALARM at 0 to ARTILLERY at 8; fromCode reverses that
 * mapping.
 */
package com.a2.prj1990.format.board.entity;

public enum PowerUpType implements Coded {
    ALARM,
    GRENADE,
    HELMET,
    REVOLVER,
    SHIP,
    SHOVEL,
    STAR,
    TANK, ARTILLERY;

    public static PowerUpType fromCode(int code) {
        return EnumUtils.fromCode(PowerUpType.class, code);
    }

    @Override
    public int getCode() {
        return ordinal();
    }
}
