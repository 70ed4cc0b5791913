/*
 * Names four edges; isLeftOrRight is true only for LEFT and RIGHT.
 */
package com.a2.prj1990.level.build;

public enum Side {
	TOP, BOTTOM, LEFT, RIGHT;

	public boolean isLeftOrRight() {
		return this == LEFT || this == RIGHT;
	}

}
