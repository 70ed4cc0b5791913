/*
 * Draws one lobby row for a single player: avatar preview, type, portrait, name, an optional ready
 * label, one button per other active team and a kick button. setUnit and clearUnit swap the shown
 * unit and call refresh, which rebuilds every label from that unit and the local player's rights.
 * The buttons send ChangeTeamEvent and KickOutEvent through the session for whichever unit is
 * shown at click time. LobbyWidget's handlers call setUnit and setTeamEnabled on the slot as lobby
 * events arrive.
 */
package com.a2.prj1990.client.widget.lobby;

import b.a.a.v.a.b_2;
import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.ContainerWidget;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.widget.TankPreview;
import com.a2.prj1990.client.widget.preview.PixelGridDrawable;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.core.event.lobby.ChangeTeamEvent;
import com.a2.prj1990.core.event.lobby.KickOutEvent;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitData;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class PlayerSlot extends BaseWidget2 {

    /**
     * Holds the constructor's showReady value; the ready label gets a column only when it is
     * false, and refresh touches the label under the same condition, so the two agree.
     */
    private final boolean readyHidden;
    private final Label readyLabel;

    private final boolean teamLocked;
    /**
     * TreeMap orders enum keys by declaration order, so the button columns follow Team's
     * declaration order whatever order ACTIVE_TEAMS yields.
     */
    private final Map<Team, TextButton> teamButtons;

    private final TextButton kickButton;

    private final TankPreview avatarWidget;
    private final Label typeLabel;
    private final RegionImage portrait;
    private final Label nameLabel;

    /**
     * Null while the slot is empty; findUnit, refresh and the click listeners read it.
     */
    private IntegralUnit<UnitData> unit;


    public PlayerSlot(Team team, boolean showReady, boolean hideTeam) {
        readyHidden = showReady;
        teamLocked = hideTeam;
        Objects.requireNonNull(team, "team cannot be null");
        GameManager gm = GameManager.current();
        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);

        Cell cell;
        avatarWidget = new TankPreview();
        typeLabel = new Label("", skin);
        portrait = new RegionImage();
        nameLabel = new Label("", skin);
        kickButton = new TextButton(strings.f("com.a2.prj1990.client.lobby.kickOut"), skin);

        // define columns
        Table layout = getLayoutTable();
        cell = layout.y2(avatarWidget);
        cell.v(2f).G(16f);
        cell = layout.y2(typeLabel);
        cell.O(60f).v(2f);
        cell = layout.y2(portrait);
        cell.v(2f).G(16f);
        cell = layout.y2(nameLabel);
        cell.v(2f).g().t();
        readyLabel = new Label(strings.f("com.a2.prj1990.client.common.ready"), skin);
        if (!showReady) {
            layout.y2(ContainerWidget.of(readyLabel)).v(4f);
        }
        teamButtons = new TreeMap<>();
        if (!hideTeam) {
            // A slot gets no button for its own team, so setTeamEnabled for that team finds
            // nothing and does nothing.
            for (Team value : Team.ACTIVE_TEAMS) {
                if (value != team) {
                    teamButtons.put(value, new TextButton(strings.f("com.a2.prj1990.client.lobby.toTeam." + value.name()), skin));
                }
            }
            for (Map.Entry<Team, TextButton> entry : teamButtons.entrySet()) {
                layout.y2(ContainerWidget.of(entry.getValue())).v(2f);
            }
        }
        layout.y2(ContainerWidget.of(kickButton)).v(2f);

        bindListeners();
        // Every slot starts in the empty state, with labels reset.
        clearUnit();
    }

    /**
     * The listeners read the unit field when clicked, not when bound, so a slot whose unit is
     * replaced by setUnit sends requests for the new player without rebinding. The change request
     * carries only the player id and the target team.
     */
    private void bindListeners() {
        for (Map.Entry<Team, TextButton> entry : teamButtons.entrySet()) {
            Team team = entry.getKey();
            entry.getValue().P0(new d_2() {
                @Override
                public void n(f_2 event, float x, float y) {
                    super.n(event, x, y);
                    ChangeTeamEvent changeTeam = new ChangeTeamEvent();
                    changeTeam.setId(unit.getPlayerId());
                    changeTeam.setTeam(team);
                    GameManager.current().getSession().send(changeTeam);
                }
            });
        }
        kickButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                super.n(event, x, y);
                KickOutEvent kickOut = new KickOutEvent();
                kickOut.setId(unit.getPlayerId());
                GameManager.current().getSession().send(kickOut);
            }
        });
    }

    /**
     * Rows of the local player get the skin's "soft-green" color; every other row gets Color.a.
     */
    private Color colorFor(Skin skin, Authentication localPlayer) {
        if (unit.getPlayerId() == localPlayer.getId()) {
            return skin.r("soft-green");
        }
        return Color.a;
    }

    public OptionalValue<IntegralUnit<UnitData>> findUnit() {
        return OptionalValue.ofNullable(unit);
    }

    /**
     * Does nothing when team moves are hidden or when the slot has no button for the team, so
     * callers can pass every Team value.
     */
    public void setTeamEnabled(Team team, boolean enabled) {
        if (teamLocked) {
            return;
        }
        b_2 button = teamButtons.get(team);
        if (button != null) {
            button.Q1(enabled);
        }
    }

    public void clearUnit() {
        unit = null;
        refresh();
    }

    public void setUnit(IntegralUnit<UnitData> unit) {
        Objects.requireNonNull(unit, "unit cannot be null");
        this.unit = unit;
        refresh();
    }

    /**
     * Re-reads the assets on each call. With a unit, the portrait is drawn only for a non-AI
     * player who has an avatar grid, and the kick button gets Q1(true) only when an admin looks at
     * another player's row.
     */
    public void refresh() {
        GameManager gm = GameManager.current();
        Authentication localPlayer = gm.getLocalPlayer();
        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);
        if (unit != null) {
            avatarWidget.setPlayer(unit.getPlayer());
            Color color = colorFor(skin, localPlayer);
            typeLabel.o2(strings.f("com.a2.prj1990.client.common.playerType." + unit.getPlayer().getType()));
            typeLabel.H(color);
            Player player = unit.getPlayer();
            AvatarGrid avg = player.getAvatar().orElse(null);
            if (!player.isAi() && avg != null) {
                portrait.f2(new PixelGridDrawable(avg));
            } else {
                portrait.f2(null);
            }
            if (gm.getPlatformSupport().getSettings().getBoolean("com.a2.prj1990.client.showServiceData", false)) {
                Locale locale = gm.getPlatformSupport().getLocale();
                // With the showServiceData setting on, the id is prefixed using the platform
                // locale; id 7 and name "ann" give "[7] ann".
                nameLabel.o2(String.format(locale, "[%d] %s", unit.getPlayerId(), unit.getUsername()));
            } else {
                nameLabel.o2(unit.getUsername());
            }
            nameLabel.H(color);

            if (!readyHidden) {
                readyLabel.Q1(unit.getUnit().isReady());
                readyLabel.H(color);
            }

            if (localPlayer.isAdmin() && localPlayer.getId() != unit.getPlayerId()) {
                kickButton.Q1(true);
            } else {
                kickButton.Q1(false);
            }

        } else {
            // Empty state: labels go blank or to the "empty" text, and the kick button and any
            // team buttons get Q1(false).
            avatarWidget.setPlayer(null);
            typeLabel.o2(strings.f("com.a2.prj1990.client.lobby.empty"));
            typeLabel.H(Color.a);
            portrait.f2(null);
            nameLabel.o2("");
            nameLabel.H(Color.a);
            if (!readyHidden) {
                readyLabel.Q1(false);
                readyLabel.H(Color.a);
            }
            if (!teamLocked) {
                for (TextButton btn : teamButtons.values()) {
                    btn.Q1(false);
                }
            }
            kickButton.Q1(false);
        }

        // Invalidated so the table measures again after the text changes.
        getLayoutTable().invalidate();
    }
}
