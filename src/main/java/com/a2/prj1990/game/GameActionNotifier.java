/*
 * Receives game-engine callbacks and turns them into log lines and localized broadcasts through
 * the server's Messenger. A staff loss splits authenticated participants with a player record into
 * the losing team and everyone else, and each group gets its own message. Tank kills are announced
 * only when the victim is human. Running out of time produces nothing here.
 */
package com.a2.prj1990.game;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.f.y.event.GameEventListener;
import com.a2.prj1990.f.y.event.StaffDestroyedEvent;
import com.a2.prj1990.f.y.event.TankDestroyedEvent;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.g.connection.PlayerConnection;
import com.a2.prj1990.server.GameServer;
import com.a2.prj1990.server.PlayerRegistry;
import com.a2.prj1990.server.messaging.Messenger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GameActionNotifier implements GameEventListener {
    private static final Logger log = LogManager.getLogger(GameActionNotifier.class);
    private final GameServer server;

    public GameActionNotifier(GameServer server) {
        Objects.requireNonNull(server, "server cannot be null");
        this.server = server;
    }

    @Override
    public void handleRunOutOfTime(EventList eventList) {

    }

    @Override
    public void handleStaffDestroyed(StaffDestroyedEvent event) {
        List<PlayerConnection> participants = server.getParticipants();
        PlayerRegistry players = server.getWorld();
        List<PlayerConnection> team = new ArrayList<>();
        List<PlayerConnection> otherTeams = new ArrayList<>();
        Team lostTeam = event.getStaff().getTeam();

        log.info("Team {} have lost their staff", lostTeam);

        for (PlayerConnection participant : participants) {
            // Unauthenticated connections and authenticated ones with no player in the registry
            // get neither message.
            if (participant.isAuthenticated()) {
                int id = participant.getAuthentication().getId();
                OptionalValue<Player> result = players.getPlayer(id);
                if (result.isPresent()) {
                    Player player = result.get();
                    // Team is an enum, so identity comparison picks out exactly the losing team's
                    // members.
                    if (player.getTeam() == lostTeam) {
                        team.add(participant);
                    } else {
                        otherTeams.add(participant);
                    }
                }
            }
        }

        Messenger messenger = server.getEventHandlers();
        // The losing team gets a fixed key, while the others also receive the localized short name
        // of the team, built by appending the enum constant's name to the key prefix.
        messenger.broadcastList(team, "com.a2.prj1990.server.game.action.yourTeamLostYourStaff");
        messenger.broadcastList(otherTeams, "com.a2.prj1990.server.game.action.teamLostTheirStaff",
                messenger.localized("com.a2.prj1990.server.common.team.short." + lostTeam.name()));
    }

    /**
     * Announces a tank destroyed by another tank.
     *
     * @param event the event
     */
    @Override
    public void handleTankDestroyedByTankAction(TankDestroyedEvent event) {
        // Does nothing unless both the killer and the destroyed entity have a player attached.
        Entity killer = event.getKiller();
        Entity destroyed = event.getTank();
        OptionalValue<Player> killerPlayerOptional = killer.getPlayer();
        OptionalValue<Player> deadPlayerOptional = destroyed.getPlayer();
        if (deadPlayerOptional.isPresent() && killerPlayerOptional.isPresent()) {
            Player deadPlayer = deadPlayerOptional.get();
            Player killerPlayer = killerPlayerOptional.get();
            Messenger messenger = server.getEventHandlers();

            // Logs every kill except AI against AI.
            if (!deadPlayer.isAi() || !killerPlayer.isAi()) {
                log.info("Player {} was terminated by player {}", deadPlayer, killerPlayer);
            }

            // Human killed by human broadcasts both usernames; human killed by AI broadcasts only
            // the victim's name; a dead AI tank gets no broadcast.
            if (!deadPlayer.isAi() && !killerPlayer.isAi()) {
                messenger.broadcastToAll("com.a2.prj1990.server.game.action.humanTankKilledByHumanTank",
                        deadPlayer.getUsername(), killerPlayer.getUsername());
            } else if (!deadPlayer.isAi() && killerPlayer.isAi()) {
                messenger.broadcastToAll("com.a2.prj1990.server.game.action.humanTankKilledByAiTank",
                        deadPlayer.getUsername());
            }
        }
    }
}
