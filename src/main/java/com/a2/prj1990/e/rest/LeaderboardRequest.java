package com.a2.prj1990.e.rest;

/**
 * A generic REST request handle
 */
public interface LeaderboardRequest {
}
