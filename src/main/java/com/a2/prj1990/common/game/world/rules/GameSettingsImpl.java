/*
 * Immutable rule set taken from a GameSettingsBuilder snapshot. The constructor copies the
 * builder's six values, and the plain getters wrap each value in an OptionalValue. Each OrDefault
 * method substitutes the matching DefaultRules constant when the stored value is null. All fields
 * are final and hold Booleans or an enum, so a built object does not change afterwards.
 */
package com.a2.prj1990.common.game.world.rules;

import com.a2.prj1990.format.util.OptionalValue;

public class GameSettingsImpl implements GameSettings {
    /**
     * Built from an untouched builder, so every field is null and every OrDefault method returns
     * the DefaultRules value.
     */
    public static final GameSettings DEFAULT = newBuilder().build();

    private final Boolean aiCanTakePowerUps;
    private final Boolean alarmFreezesAllEnemies;
    private final DefeatCondition defeatCondition;
    private final Boolean grenadeKillsAllEnemies;
    private final Boolean spawnMultiplePowerUps;
    private final Boolean staffFriendlyFire;

    /**
     * Package-private, so callers reach it only through GameSettingsBuilder.build(); the values
     * are copied once, here.
     */
    GameSettingsImpl(final GameSettingsBuilder builder) {
        aiCanTakePowerUps = builder.getAiCanTakePowerUps();
        alarmFreezesAllEnemies = builder.getAlarmFreezesAllEnemies();
        defeatCondition = builder.getDefeatRule();
        grenadeKillsAllEnemies = builder.getGrenadeKillsAllEnemies();
        spawnMultiplePowerUps = builder.getSpawnMultiplePowerUps();
        staffFriendlyFire = builder.getStaffFriendlyFire();
    }

    public static GameSettingsBuilder newBuilder() {
        return new GameSettingsBuilder();
    }

    @Override
    public OptionalValue<Boolean> getAiCanTakePowerUps() {
        // Empty when the builder left the value null, which lets callers tell an explicit setting
        // from an inherited one.
        return OptionalValue.ofNullable(aiCanTakePowerUps);
    }

    @Override
    public OptionalValue<Boolean> getAlarmFreezesAllEnemies() {
        return OptionalValue.ofNullable(alarmFreezesAllEnemies);
    }

    @Override
    public OptionalValue<DefeatCondition> getDefeatCondition() {
        return OptionalValue.ofNullable(defeatCondition);
    }

    @Override
    public DefeatCondition getDefeatConditionOrDefault() {
        // Example: with the defeat condition unset this returns NO_TANKS; after
        // setDefeatRule(NO_TANKS_OR_STAFF_DESTROYED) it returns that value.
        return getDefeatCondition().orElse(DefaultRules.DEFEAT_CONDITION);
    }

    @Override
    public OptionalValue<Boolean> getGrenadeKillsAllEnemies() {
        return OptionalValue.ofNullable(grenadeKillsAllEnemies);
    }

    @Override
    public OptionalValue<Boolean> getSpawnMultiplePowerUps() {
        return OptionalValue.ofNullable(spawnMultiplePowerUps);
    }

    @Override
    public OptionalValue<Boolean> getStaffFriendlyFire() {
        return OptionalValue.ofNullable(staffFriendlyFire);
    }

    @Override
    public boolean isAiCanTakePowerUpsOrDefault() {
        // Example: setAiCanTakePowerUps(false) makes this return false; left unset it returns true
        // from DefaultRules.
        return getAiCanTakePowerUps().orElse(DefaultRules.AI_CAN_TAKE_POWER_UPS);
    }

    @Override
    public boolean isAlarmFreezesAllEnemiesOrDefault() {
        return getAlarmFreezesAllEnemies().orElse(DefaultRules.ALARM_FREEZES_ALL_ENEMIES);
    }

    @Override
    public boolean isGrenadeKillsAllEnemiesOrDefault() {
        return getGrenadeKillsAllEnemies().orElse(DefaultRules.GRENADE_KILLS_ALL_ENEMIES);
    }

    @Override
    public boolean isSpawnMultiplePowerUpsOrDefault() {
        return getSpawnMultiplePowerUps().orElse(DefaultRules.SPAWN_MULTIPLE_POWER_UPS);
    }

    @Override
    public boolean isStaffFriendlyFireOrDefault() {
        return getStaffFriendlyFire().orElse(DefaultRules.STAFF_FRIENDLY_FIRE);
    }
}
