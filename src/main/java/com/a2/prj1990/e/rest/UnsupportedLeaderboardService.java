package com.a2.prj1990.e.rest;

import com.a2.prj1990.f.leaderboard.LeaderboardList;

public class UnsupportedLeaderboardService implements LeaderboardService {
	
	/**
	 * Fails to perform the operation for which it was called
	 *
	 * @return Never returns
	 */
	private <T> T fail() {
		throw new UnsupportedOperationException("This operation is not supported by this client");
	}

	@Override
	public LeaderboardRequest getLeaderboards(LeaderboardHandler<LeaderboardList> responseHandler) {
		// fail() is generic, so it fits any return type; this method always throws
		// UnsupportedOperationException.
		return fail();
	}
}
