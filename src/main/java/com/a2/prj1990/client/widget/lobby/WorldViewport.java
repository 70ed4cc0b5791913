/*
 * Gives the lobby's world preview a fixed view: a position derived from the world size and a scale
 * equal to its longer side, with setScale ignored so that scale never changes.
 */
package com.a2.prj1990.client.widget.lobby;

import com.a2.prj1990.client.widget.layout.Sizable;
import com.a2.prj1990.world.World;
import com.badlogic.gdx.math.Vector2;

import java.util.Objects;

public class WorldViewport implements Sizable {

	private final Vector2 camera;
	private final float worldSize;

	public WorldViewport(World world) {
		Objects.requireNonNull(world, "world cannot be null");
		camera = new Vector2(world.getWidth(), world.getHeight());
		camera.o(0.5f);
		// A 64 by 48 world gives 64.
		worldSize = Math.max(world.getWidth(), world.getHeight());
	}

	@Override
	public void setScale(float scale) {
		// ignored
	}

	@Override
	public float getScale() {
		return worldSize;
	}

	@Override
	public Vector2 getPosition() {
		// The same Vector2 on every call, so changes made by a caller persist.
		return camera;
	}

}
