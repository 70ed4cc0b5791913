/*
 * Renders a world as a still preview: the renderer gets a fixed WorldViewport as its tile sheet,
 * animation is off, debug visualization is on, and the widget starts hidden.
 */
package com.a2.prj1990.client.widget.lobby;

import com.a2.prj1990.client.widget.WorldRenderer;
import com.a2.prj1990.client.widget.layout.Sizable;
import com.a2.prj1990.world.World;

public class WorldWidget extends WorldRenderer {

	private final Sizable viewport;

	public WorldWidget(World world) {
		super(world);
		viewport = new WorldViewport(world);
		setAnimating(false);
		setVisible(false);
		setDebugVisualization(true);
	}

	@Override
	protected Sizable getTileSheet() {
		return viewport;
	}
}
