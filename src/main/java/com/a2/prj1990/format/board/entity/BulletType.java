/*
 * Bullet tiers where only BULLET_1 and BULLET_2 can destroy stone; each code is the ordinal, so
 * reordering the constants changes what fromCode returns.
 */
package com.a2.prj1990.format.board.entity;

public enum BulletType implements Coded {
    BULLET_0(false),
    BULLET_1(true),
    BULLET_2(true);

    private final boolean canDestroyStone;

    BulletType(boolean canDestroyStone) {
        this.canDestroyStone = canDestroyStone;
    }

    public static BulletType fromCode(int code) {
        return EnumUtils.fromCode(BulletType.class, code);
    }

    public boolean canDestroyStone() {
        return canDestroyStone;
    }

    @Override
    public int getCode() {
        return ordinal();
    }
}
