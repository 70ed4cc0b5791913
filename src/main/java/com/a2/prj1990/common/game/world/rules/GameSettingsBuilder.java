/*
 * Mutable, chainable holder for the six rule values that build() hands to GameSettingsImpl. Every
 * field is a wrapper type or an enum, so null can mean "never set". Each setter returns this, and
 * the getters let the GameSettingsImpl constructor copy the current values. build() may be called
 * repeatedly. Each call snapshots the values into a new object, so later setter calls do not
 * change settings already built.
 */
package com.a2.prj1990.common.game.world.rules;

public class GameSettingsBuilder {
    /**
     * null here makes isAiCanTakePowerUpsOrDefault() fall back to
     * DefaultRules.AI_CAN_TAKE_POWER_UPS, which is true.
     */
    private Boolean aiCanTakePowerUps;
    private Boolean alarmFreezesAllEnemies;
    private DefeatCondition defeatCondition;
    private Boolean grenadeKillsAllEnemies;
    private Boolean spawnMultiplePowerUps;
    private Boolean staffFriendlyFire;

    public GameSettings build() {
        return new GameSettingsImpl(this);
    }

    public Boolean getAiCanTakePowerUps() {
        return aiCanTakePowerUps;
    }

    public Boolean getAlarmFreezesAllEnemies() {
        return alarmFreezesAllEnemies;
    }

    /**
     * The defeat condition is exposed under the name "defeat rule"; GameSettingsImpl reads it
     * through this getter.
     */
    public DefeatCondition getDefeatRule() {
        return defeatCondition;
    }

    public Boolean getGrenadeKillsAllEnemies() {
        return grenadeKillsAllEnemies;
    }

    public Boolean getSpawnMultiplePowerUps() {
        return spawnMultiplePowerUps;
    }

    public Boolean getStaffFriendlyFire() {
        return staffFriendlyFire;
    }

    /**
     * Passing null clears an earlier value, so the built settings fall back to the default again.
     */
    public GameSettingsBuilder setAiCanTakePowerUps(final Boolean aiCanTakePowerUps) {
        this.aiCanTakePowerUps = aiCanTakePowerUps;
        return this;
    }

    public GameSettingsBuilder setAlarmFreezesAllEnemies(final Boolean alarmFreezesAllEnemies) {
        this.alarmFreezesAllEnemies = alarmFreezesAllEnemies;
        return this;
    }

    /**
     * Fills the same defeatCondition field that getDefeatRule() returns.
     */
    public GameSettingsBuilder setDefeatRule(final DefeatCondition defeatCondition) {
        this.defeatCondition = defeatCondition;
        return this;
    }

    public GameSettingsBuilder setGrenadeKillsAllEnemies(final Boolean grenadeKillsAllEnemies) {
        this.grenadeKillsAllEnemies = grenadeKillsAllEnemies;
        return this;
    }

    public GameSettingsBuilder setSpawnMultiplePowerUps(final Boolean spawnMultiplePowerUps) {
        this.spawnMultiplePowerUps = spawnMultiplePowerUps;
        return this;
    }

    public GameSettingsBuilder setStaffFriendlyFire(final Boolean staffFriendlyFire) {
        this.staffFriendlyFire = staffFriendlyFire;
        return this;
    }
}
