package com.a2.prj1990.client.widget.result;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.format.function.Function;

/**
 * A function that retrieves the color from a {@link Player}
 */
enum ColorFunction implements Function<Player, TeamColor> {
	
	/**
	 * Stateless, so one shared constant serves every caller.
	 */
	INSTANCE;
	
	/**
	 * Gives the team color of the player it is passed.
	 */
	@Override
	public final TeamColor apply(Player player) {
		return player.getColor();
	}
	
}
