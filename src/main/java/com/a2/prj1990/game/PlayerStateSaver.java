package com.a2.prj1990.game;

import com.a2.prj1990.board.EntityList;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.TankType;
import com.a2.prj1990.format.GameState;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.g.session.PlayerSession;
import com.a2.prj1990.server.GameServer;
import com.a2.prj1990.server.PlayerRegistry;
import com.a2.prj1990.world.World;

import java.util.Objects;

/**
 * Saves the states of players at the end of a match.
 */
public class PlayerStateSaver {

    /**
     * Go through all players and store their live tank object states (tank type and floating),
     * or purge the state if the player is dead, not on the winning team or otherwise gone from the game.
     *
     * @param server the game server
     * @param world the world state
     * @param teamWinner the team winner, or null
     */
    public void recordPlayerStates(GameServer server, World world, Team teamWinner) {
        Objects.requireNonNull(server, "server cannot be null");
        Objects.requireNonNull(world, "world cannot be null");

        PlayerRegistry playerRegistry = server.getWorld();
        EntityList entities = world.getEntities();

        // AI players are not touched.
        for (Player player : playerRegistry.getPlayers()) {
            // Human players can keep their states
            if (!player.isAi()) {
                GameState gameState = null;
                Entity entity = entities.getByPlayerId(player.getId()).orElse(null);
                // Only a surviving tank keeps its state, and only on the winning team. With no
                // winner every surviving human keeps theirs. Anyone else gets null, so the next
                // match starts them on the default tank.
                if (entity != null && entity.isAlive() && !entity.isDestroyed()
                        && entity.getType() == EntityType.TANK
                        && (teamWinner == null || player.getTeam() == teamWinner)) {
                    gameState = new GameState();

                    // Set the tank type
                    TankType tankType = TankType.fromCode(entity.getSubType());
                    gameState.setTankType(tankType);

                    // Set floating state
                    gameState.setFloating(entity.isFloating());
                }
                player.setGameState(gameState);
            }
        }

        // Disconnected players will have their states cleared
        for (PlayerSession playerSession : playerRegistry.getAll()) {
            // Disconnected players are cleared even if their tank survived on the winning team.
            playerSession.getPlayer().setGameState(null);
        }
    }

}
