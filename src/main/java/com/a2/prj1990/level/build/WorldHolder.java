/*
 * Holds one mutable Level and rejects null in the constructor and in setWorld; getWorld and
 * getLevel both return the stored value.
 */
package com.a2.prj1990.level.build;

import com.a2.prj1990.game.level.editor.build.model.Level;

import org.apache.commons.lang3.mutable.MutableObject;

import java.util.Objects;

public class WorldHolder extends MutableObject<Level> {

	public WorldHolder(Level world) {
		setWorld(world);
	}

	public void setWorld(Level world) {
		Objects.requireNonNull(world, "value cannot be null");
		super.setValue(world);
	}

	public Level getWorld() {
		return super.getValue();
	}

	public Level getLevel() {
		return getWorld();
	}

}
