package com.a2.prj1990.format;

import com.badlogic.gdx.graphics.Color;

/**
 * The color of the Team.
 *
 */
public enum TeamColor {

    /**
     * Team color which is yellow in color.
     */
    YELLOW(Color.YELLOW),
    /**
     * Team color which is green in color.
     */
    GREEN(Color.GREEN),
    /**
     * Team color which is blue in color.
     */
    BLUE(Color.BLUE),
    /**
     * Team color which is red in color.
     */
    RED(Color.RED),
    /**
     * Team color which is orange in color.
     */
    ORANGE(Color.ORANGE),
    /**
     * Team color which is cyan in color.
     */
    CYAN(Color.CYAN),
    /**
     * Team color which is pink in color.
     */
    PINK(Color.PINK),
    /**
     * Team color which is brown in color.
     */
    BROWN(Color.BROWN);

    /**
     * Each constant's own copy. getColor returns this instance, so any change to it is seen by
     * every user of the constant.
     */
    private final Color color;

    /**
     * Get random color.
     *
     * @return random color.
     */
    public static TeamColor getRandomColor() {
        // Picks uniformly among all eight constants. values() returns a new array on each call.
        return CollectionUtils.getRandom(values());
    }

    TeamColor(Color color) {
        // Copied so the enum does not hold the shared libGDX Color constants, which are mutable.
        this.color = new Color(color);
    }

    /**
     * Gets the color corresponding with the instance.
     *
     * @return The color with the instance.
     */
    public Color getColor() {
        return color;
    }

}
