package com.a2.prj1990.level.build;

import com.a2.prj1990.game.level.editor.build.model.Level;

import f.a.a.d.l.a_2;

import java.util.Objects;

public class WorldHolder extends a_2<Level> {

	public WorldHolder(Level world) {
		setWorld(world);
	}

	/**
	 * A null level is rejected before it reaches the base holder.
	 */
	public void setWorld(Level world) {
		Objects.requireNonNull(world, "value cannot be null");
		super.c(world);
	}

	public Level getWorld() {
		return super.b();
	}

	public Level getLevel() {
		return getWorld();
	}

}
