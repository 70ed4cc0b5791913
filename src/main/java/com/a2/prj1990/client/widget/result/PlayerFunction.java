package com.a2.prj1990.client.widget.result;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.units.IntegralUnit;

/**
 * A function that retrieves the player from an {@link IntegralUnit}
 */
enum PlayerFunction implements Function<IntegralUnit<?>, Player> {
	
	/**
	 * Stateless single instance. Used to go from a result unit to its player.
	 */
	INSTANCE;
	
	@Override
	public final Player apply(IntegralUnit<?> unit) {
		return unit.getPlayer();
	}
	
}
