package com.a2.prj1990.format;

import com.a2.prj1990.format.board.entity.TankType;

/**
 * The state of the tank
 *
 */
public class GameState {

    private boolean floating;
    /**
     * Null until set, unless the instance was made by createInitialGameState.
     */
    private TankType tankType;

    /**
     * Creates the initial {@link GameState}: a small tank that does not float.
     *
     * @return instance of {@link GameState}
     */
    public static GameState createInitialGameState() {
        GameState gameState = new GameState();
        gameState.setTankType(TankType.SMALL);
        gameState.setFloating(false);
        return gameState;
    }

    /**
     * The type of the tank.
     *
     * @return the type of the tank.
     */
    public TankType getTankType() {
        return tankType;
    }

    /**
     * Checks if the game object should float on the water.
     *
     * @return if the type is expected to float in water.
     */
    public boolean isFloating() {
        return floating;
    }

    /**
     * If set to {@code true} then the object will float on water.
     *
     * @param floating
     *         Sets if the type should float on water.
     */
    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    /**
     * Sets the type of the tank.
     *
     * @param tankType
     *         the type to set.
     */
    public void setTankType(TankType tankType) {
        this.tankType = tankType;
    }

    @Override
    public String toString() {
        // Throws NullPointerException if tankType was never set. createInitialGameState always
        // sets it.
        return tankType.toString();
    }
}
