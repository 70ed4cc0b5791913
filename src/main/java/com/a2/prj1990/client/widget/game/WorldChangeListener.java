/*
 * Callback that WorldWidget calls with itself to tell registered widgets that its world has
 * changed.
 */
package com.a2.prj1990.client.widget.game;

import com.a2.prj1990.client.widget.WorldRenderer;

public interface WorldChangeListener {
	public void onWorldChanged(WorldRenderer worldRenderer);
}
