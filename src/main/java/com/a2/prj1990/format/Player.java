package com.a2.prj1990.format;

import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.util.OptionalValue;

import java.util.Locale;

/**
 * This represents the data about a player.
 *
 */
public class Player {

    /**
     * Every reference field may be null until set. Only avatar, desiredTeam and gameState are
     * exposed wrapped in OptionalValue.
     */
    private AvatarGrid avatar;
    private TeamColor color;
    private Team desiredTeam;
    private GameState gameState;
    /**
     * Defaults to 0, the same id PlayerOrderComparator uses for a missing player.
     */
    private int id;
    /**
     * Defaults to 0 until set. PlayerOrderComparator sorts ascending by this value, then by id.
     */
    private long joinTeamTime;
    private Team team;
    private PlayerType type;
    private String username;

    /**
     * Gets the avatar
     *
     * @return the avatar
     */
    public OptionalValue<AvatarGrid> getAvatar() {
        return OptionalValue.ofNullable(avatar);
    }

    /**
     * Gets the color.
     *
     * @return The color.
     */
    public TeamColor getColor() {
        // May return null when no color was set.
        return color;
    }

    /**
     * Gets the desired team.
     *
     * @return The desired team.
     */
    public OptionalValue<Team> getDesiredTeam() {
        return OptionalValue.ofNullable(desiredTeam);
    }

    /**
     * Gets the game state.
     *
     * @return An optional containing the game state, or {@link OptionalValue#empty()} if the game
     * state is <code>null</code>.
     */
    public OptionalValue<GameState> getGameState() {
        return OptionalValue.ofNullable(gameState);
    }

    /**
     * Gets the id of the player.
     *
     * @return The id of the player.
     */
    public int getId() {
        return id;
    }

    /**
     * The time at which the player was added to the player team list.
     *
     * @return the time at which the player was added to the team.
     */
    public long getJoinTeamTime() {
        return joinTeamTime;
    }

    /**
     * Gets the team.
     *
     * @return the team.
     */
    public Team getTeam() {
        // May return null when no team was set.
        return team;
    }

    /**
     * Gets the type.
     *
     * @return the type.
     */
    public PlayerType getType() {
        return type;
    }

    /**
     * Gets the username of the user.
     *
     * @return The username of the user.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Checks if the player represented by this object is an AI.
     *
     * @return if the player is an AI.
     */
    public boolean isAi() {
        // Returns false when the type is unset (null).
        return type == PlayerType.AI;
    }

    /**
     * Sets the avatar.
     *
     * @param avatar
     *         the avatar.
     */
    public void setAvatar(AvatarGrid avatar) {
        this.avatar = avatar;
    }

    /**
     * Sets the color.
     *
     * @param color
     *         The color.
     */
    public void setColor(TeamColor color) {
        this.color = color;
    }

    /**
     * Sets the desired team for the player.
     *
     * @param desiredTeam
     *         The desired team for the player.
     */
    public void setDesiredTeam(Team desiredTeam) {
        this.desiredTeam = desiredTeam;
    }

    /**
     * Sets the game state of the player.
     *
     * @param gameState
     *         The game state
     */
    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Sets the id of the player.
     *
     * @param id
     *         The id of the player.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Sets the time which the player joined the team.
     *
     * @param joinTeamTime
     *         the time that the player has joined the team. Players are ordered by this value.
     */
    public void setJoinTeamTime(long joinTeamTime) {
        this.joinTeamTime = joinTeamTime;
    }

    /**
     * Sets the team
     *
     * @param team
     *         the team.
     */
    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * Sets the type of the player.
     *
     * @param type
     *         the type to set.
     */
    public void setType(PlayerType type) {
        this.type = type;
    }

    /**
     * Sets the username of the user.
     *
     * @param username
     *         The username of the user.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Unset fields print as "null". For example, a player with only id 3 set prints "[3] null
        // - null".
        return String.format(Locale.getDefault(), "[%d] %s - %s", id, team, username);
    }

}
