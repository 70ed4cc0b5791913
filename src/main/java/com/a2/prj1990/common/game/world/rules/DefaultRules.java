/*
 * Holds the fallback value for each game rule; GameSettingsImpl uses one whenever the matching
 * setting was left null. The private constructor throws, so instances are never created.
 */
package com.a2.prj1990.common.game.world.rules;

final class DefaultRules {
    public static final boolean AI_CAN_TAKE_POWER_UPS = true;
    public static final boolean ALARM_FREEZES_ALL_ENEMIES = false;
    public static final DefeatCondition DEFEAT_CONDITION = DefeatCondition.NO_TANKS;
    public static final boolean GRENADE_KILLS_ALL_ENEMIES = false;
    public static final boolean SPAWN_MULTIPLE_POWER_UPS = true;
    public static final boolean STAFF_FRIENDLY_FIRE = false;

    private DefaultRules() {
        throw new IllegalStateException("Constants");
    }
}
