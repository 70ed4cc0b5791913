package com.a2.prj1990.client.widget.result;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.function.ChainablePredicate;

/**
 * A predicate that tests if a {@link Player player} is not an AI
 */
enum HumanPredicate implements ChainablePredicate<Player> {
	
	/**
	 * Stateless single instance. AI players fail the test.
	 */
	INSTANCE;
	
	@Override
	public final boolean test(Player player) {
		return !player.isAi();
	}
	
}
