package com.a2.prj1990.format;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Give back the result of the game after it has finished.
 *
 */
public class GameResult {

    /**
     * teams and units are null until set; their getters return empty collections instead.
     */
    private List<Team> teams;
    private Map<Integer, IntegralUnit<UnitState>> units;
    /**
     * Null means no team won, which getGameSessionOutcome reports as DRAWN.
     */
    private Team winner;

    /**
     * Gets the game session outcome from the perspective of the provided team.
     *
     * @param gameResult
     *         The game result.
     * @param yours
     *         The team from which perspective the game is judged from.
     * @return The game session outcome.
     * @throws NullPointerException
     *         if {@code gameResult} or {@code yours} are {@code null}.
     */
    public static GameOutcome getGameSessionOutcome(GameResult gameResult, Team yours) {

        Objects.requireNonNull(gameResult, "result cannot be null");
        Objects.requireNonNull(yours, "yours cannot be null");

        if (gameResult.getWinner() == null) {
            return GameOutcome.DRAWN;
        } else if (gameResult.getWinner() == yours) {
            return GameOutcome.VICTORY;
        } else {
            return GameOutcome.DEFEAT;
        }
    }

    /**
     * Gets the units grouped by the team of their player.
     *
     * @return A new multimap from team to units.
     */
    public ListMultimap<Team, IntegralUnit<UnitState>> getTeamToPlayer() {
        // A new multimap is built on every call from the current units.
        ArrayListMultimap<Team, IntegralUnit<UnitState>> teamToPlayer = ArrayListMultimap.create();
        // Each unit must have a player. A unit whose getPlayer() returns null throws
        // NullPointerException here.
        getUnits().values().forEach(x -> teamToPlayer.put(x.getPlayer().getTeam(), x));
        return teamToPlayer;
    }

    /**
     * Gets all the teams that were created.
     *
     * @return an unmodifiable list of teams.
     */
    public List<Team> getTeams() {
        // Never returns null. The result is a read-only view of the internal copy.
        return (List) OptionalValue.ofNullable(teams)
                .map(UnmodifiableListFunction.INSTANCE)
                .orElseGet(Collections::emptyList);
    }

    /**
     * Gets the unit by its identifier.
     *
     * @param unitId
     *         The unit by its identifier.
     * @return The unit by its identifier.
     */
    public OptionalValue<IntegralUnit<UnitState>> getUnitById(int unitId) {
        // unitId is boxed to an Integer for the lookup. Unknown ids give an empty value.
        return OptionalValue.ofNullable(getUnits().get(unitId));
    }

    /**
     * Gets all the units that were created.
     *
     * @return unmodifiable map of units that were created.
     */
    public Map<Integer, IntegralUnit<UnitState>> getUnits() {
        // Never returns null. The result is a read-only view of the internal copy.
        return (Map) OptionalValue.ofNullable(units)
                .map(UnmodifiableMapFunction.INSTANCE)
                .orElseGet(Collections::emptyMap);
    }

    /**
     * Gets the team that won the game.
     *
     * @return The team that won the game.
     */
    public Team getWinner() {
        return winner;
    }

    /**
     * Sets the teams.
     *
     * @param teams
     *         The teams.
     * @throws NullPointerException
     *         if {@code teams} is {@code null}.
     */
    public void setTeams(List<Team> teams) {
        Objects.requireNonNull(teams, "teams cannot be null");
        // Copied so later changes to the caller's list do not affect this result.
        this.teams = new ArrayList<>(teams);
    }

    /**
     * Sets the units.
     *
     * @param units
     *         The units.
     * @throws NullPointerException
     *         if {@code units} is {@code null}.
     */
    public void setUnits(Map<Integer, IntegralUnit<UnitState>> units) {
        Objects.requireNonNull(units, "units cannot be null");
        // Copied into a HashMap, so the caller's iteration order is not kept.
        this.units = new HashMap<>(units);
    }

    /**
     * Sets the winner of the game.
     *
     * @param winner
     *         The team that won the game.
     */
    public void setWinner(Team winner) {
        // Null is allowed and means the game was drawn.
        this.winner = winner;
    }

}
