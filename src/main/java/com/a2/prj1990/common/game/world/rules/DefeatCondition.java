package com.a2.prj1990.common.game.world.rules;

/**
 * Conditions under which a game is lost.
 */
public enum DefeatCondition {
    /**
     * No tanks are left.
     */
    NO_TANKS,
    /**
     * No tanks are left or the staff has been destroyed.
     */
    NO_TANKS_OR_STAFF_DESTROYED,
}
