/*
 * Exposes each world rule in two forms: an OptionalValue that shows whether the rule was set
 * explicitly, and an OrDefault form that resolves an unset rule to a built-in fallback. Callers
 * use the raw form when they need to tell an explicit value from an inherited one.
 */
package com.a2.prj1990.common.game.world.rules;

import com.a2.prj1990.format.util.OptionalValue;

/**
 * A set of rules governing the world/map.
 */
public interface GameSettings {
    OptionalValue<Boolean> getAiCanTakePowerUps();

    boolean isAiCanTakePowerUpsOrDefault();

    OptionalValue<Boolean> getAlarmFreezesAllEnemies();

    boolean isAlarmFreezesAllEnemiesOrDefault();

    OptionalValue<DefeatCondition> getDefeatCondition();

    DefeatCondition getDefeatConditionOrDefault();

    OptionalValue<Boolean> getGrenadeKillsAllEnemies();

    boolean isGrenadeKillsAllEnemiesOrDefault();

    OptionalValue<Boolean> getSpawnMultiplePowerUps();

    boolean isSpawnMultiplePowerUpsOrDefault();

    OptionalValue<Boolean> getStaffFriendlyFire();

    boolean isStaffFriendlyFireOrDefault();
}
