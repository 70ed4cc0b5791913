/*
 * Keeps the player slots of one team, indexed by player id, and shows a "no players" placeholder
 * label while the team has none. addPlayer builds a fresh slot with the screen configuration's
 * readiness and team-change flags, records it and re-sorts the children by player. removePlayer
 * and clearPlayers bring the placeholder back once the map is empty.
 */
package com.a2.prj1990.client.widget.lobby;

import b.a.a.v.a.b_2;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screenstate.LobbyScreenConfiguration;
import com.a2.prj1990.format.PlayerOrderComparator;
import com.a2.prj1990.format.Player;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitData;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.i;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TeamPlayerList extends i {

    private final Team team;
    private final LobbyScreenConfiguration config;

    /**
     * Decides who is in the team; findPlayer, getSlots and removePlayer read only this map.
     */
    private final Map<Integer, PlayerSlot> slotsByPlayerId;
    private final Container<Label> emptyPlaceholder;


    public TeamPlayerList(Team team, LobbyScreenConfiguration config) {
        Objects.requireNonNull(team, "team cannot be null");
        this.team = team;
        Objects.requireNonNull(config, "lobbyScreenConfiguration cannot be null");
        this.config = config;
        slotsByPlayerId = new HashMap<>();
        GameManager gm = GameManager.current();
        Skin skin;
        skin = gm.getAssets().o("skin/ui.json");
        I18NBundle strings;
        strings = gm.getAssets().o("i18n/strings");

        Label emptyLabel = new Label(strings.f("com.a2.prj1990.client.lobby.noPlayers"), skin);
        emptyLabel.j2(1);
        emptyPlaceholder = new Container<>(emptyLabel);
        emptyPlaceholder.B2(4f);
        emptyPlaceholder.D2(6f);
        emptyPlaceholder.C2(6f);

        a2(emptyPlaceholder);
        K2();
        A2();
    }

    public void addPlayer(IntegralUnit<UnitData> dataUnit) {
        // config.isAwaitingReadinessDisabled() goes to the slot's showReady parameter and
        // config.isAbilityToChangeTeamDisabled() goes to hideTeam.
        PlayerSlot slot = new PlayerSlot(team, config.isAwaitingReadinessDisabled(),
                config.isAbilityToChangeTeamDisabled());
        slot.setUnit(dataUnit);
        // f2 runs only for the first slot, the same call clearPlayers makes before re-adding the
        // placeholder.
        if (slotsByPlayerId.isEmpty()) {
            f2();
        }
        // A second add for the same id replaces the map entry, so findPlayer and removePlayer
        // reach only the newer slot.
        slotsByPlayerId.put(dataUnit.getPlayerId(), slot);
        a2(slot);
        // order the slots by the player each one shows
        l2().sort(new PlayerOrderComparator<b_2>(TeamPlayerList::playerOf));
    }

    /** The player a slot shows, or null. */
    static Player playerOf(Actor actor) {
        // Used as the sort key; an empty slot yields null.
        return ((PlayerSlot) actor).findUnit().map(IntegralUnit::getPlayer).orElse(null);
    }

    public void clearPlayers() {
        slotsByPlayerId.clear();
        f2();
        a2(emptyPlaceholder);
    }

    public OptionalValue<PlayerSlot> findPlayer(int playerId) {
        return OptionalValue.ofNullable(slotsByPlayerId.get(playerId));
    }

    public Collection<PlayerSlot> getSlots() {
        // HashMap.values is a live view in no fixed order, so it follows later adds and removes.
        return slotsByPlayerId.values();
    }

    public OptionalValue<PlayerSlot> removePlayer(int playerId) {
        PlayerSlot slot = slotsByPlayerId.remove(playerId);
        if (slot != null) {
            n2(slot);
        }
        // Checked even when the id was not present, so removePlayer on an empty team also passes
        // the placeholder to a2.
        if (slotsByPlayerId.isEmpty()) {
            a2(emptyPlaceholder);
        }
        return OptionalValue.ofNullable(slot);
    }
    
}
