package com.a2.prj1990.e.rest;

import com.a2.prj1990.f.leaderboard.LeaderboardList;

/**
 * Implemented by RestLeaderboardService and by UnsupportedLeaderboardService, which always throws.
 */
public interface LeaderboardService {
	/**
	 * Requests all available leaderboards
	 *
	 * @param responseHandler the response handler
	 * @return The request handle
	 */
	LeaderboardRequest getLeaderboards(LeaderboardHandler<LeaderboardList> responseHandler);
}
