/*
 * Drives the camera for a WorldWidget as a three-state machine that advances once per setScale
 * call. State 0 waits for a target entity. State 1 works position out from the entity's position
 * and anchorB, weighted by animationTime / 3, while zooming in. State 2 does the same from the
 * world size and anchorA while zooming out. animationTime is clamped to 3, and fromSize and toSize
 * carry the current zoom across each switch, so a new animation starts where the last one stopped;
 * getScale and getPosition expose the result.
 */
package com.a2.prj1990.client.widget.game;

import com.a2.prj1990.client.widget.layout.Sizable;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.world.World;
import com.badlogic.gdx.math.o;

import java.util.Objects;

public class CameraFollower implements Sizable {
	private final WorldWidget worldWidget;
	private final o position;
	
	private final o anchorA;
	private final o anchorB;
	
	private float animationTime;
	private float minSize;
	private float scale;
	private float fromSize;
	private float toSize;
	
	private int state;
	
	public CameraFollower(WorldWidget worldWidget) {
		Objects.requireNonNull(worldWidget, "worldWidget cannot be null");
		this.worldWidget = worldWidget;
		position = new o();
		anchorA = new o();
		anchorB = new o();
		minSize = 1;
		scale = 1;
		fromSize = 1;
		toSize = 1;
		state = 0;
	}
	
	private void updateState(float timeDelta) {
		World world = worldWidget.getWorld();
		
		switch (state) {
			// Start
			case 0:
				initState(world);
				break;
			
			// Following
			case 1:
				followState(world, timeDelta);
				break;
			
			// Board view
			case 2:
				deadState(world, timeDelta);
				break;
		}
	}
	
	private void initState(World world) {
		position.q(world.getWidth(), world.getHeight());
		position.o(0.5f);
		
		// The scale is max(1, max(width, height)), so a 13x20 world gives 20 and a 0x0 world gives
		// 1; the inner assignment is overwritten at once.
		scale = Math.max(1, scale = Math.max(world.getWidth(), world.getHeight()));
		
		Entity entity = worldWidget.getTargetEntity().orElse(null);
		
		// With no target, state stays 0 and this reruns on every call; with one, both anchors and
		// both sizes start from the whole-world view, and a target that is already destroyed goes
		// straight to state 2.
		if (entity != null) {
			anchorA.s(position);
			anchorB.s(position);
			
			toSize = fromSize = scale;
			animationTime = 0;
			state = entity.isDestroyed() ? 2 : 1;
		}
	}
	
	private void followState(World world, float timeDelta) {
		// Run animation
		animationTime += timeDelta;
		animationTime = Math.min(animationTime, 3);
		
		Entity entity = worldWidget.getTargetEntity().orElse(null);
		
		if (entity == null) {
			state = 0;
			return;
		}
		
		position.s(entity.position);
		position.u(anchorB);
		position.o(animationTime / 3);
		position.c(anchorB);
		anchorA.s(position);
		
		// At time 0 the scale equals toSize and at time 3 it equals minSize; with toSize 20,
		// minSize 13 and time 1.5 it gives 13 + 7 * 0.5 = 16.5, and fromSize keeps it so state 2
		// can zoom out from there.
		scale = minSize + ((toSize - minSize) * (1 - (animationTime / 3)));
		fromSize = scale;
		
		if (entity.isDestroyed()) {
			animationTime = 0;
			state = 2;
		}
	}
	
	private void deadState(World world, float timeDelta) {
		// Run animation
		animationTime += timeDelta;
		animationTime = Math.min(animationTime, 3);
		
		position.q(world.getWidth(), world.getHeight());
		position.o(0.5f);
		position.u(anchorA);
		position.o(animationTime / 3);
		position.c(anchorA);
		anchorB.s(position);
		
		// The scale goes from fromSize at time 0 to max(width, height) at time 3, and toSize
		// copies it so a switch back to state 1 zooms in from the current value.
		toSize = scale = fromSize + ((Math.max(world.getWidth(), world.getHeight()) - fromSize) * (animationTime / 3));
		
		Entity entity = worldWidget.getTargetEntity().orElse(null);
		
		if (entity == null) {
			state = 0;
		} else {
			if (!entity.isDestroyed()) {
				animationTime = 0;
				state = 1;
			}
		}
		
	}
	
	@Override
	public void setScale(float timeDiff) {
		World world = worldWidget.getWorld();
		
		// minSize is min(width, height) clamped to 1..26, so 40x30 gives 26, 13x20 gives 13 and
		// 0x5 gives 1; it is recomputed before each state update so a resized world is picked up.
		minSize = Math.min(26, minSize = Math.max(1, minSize = Math.min(world.getWidth(), world.getHeight())));
		
		updateState(timeDiff);
	}
	
	@Override
	public float getScale() {
		return scale;
	}
	
	@Override
	public o getPosition() {
		return position;
	}
}
