/*
 * Lets the player pick one TeamChoice from a column of buttons, one for each enum constant, all
 * added to a single ButtonGroup. The constructor builds the buttons in declaration order, stores
 * each in an EnumMap keyed by its team and binds a change listener that copies the pressed
 * button's team into selectedTeam. At the end it applies the team stored in ClientSettings through
 * setSelectedTeam. That call records the team and calls i3(true) on its button, so the field and
 * the button start out in step.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.k.c_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.board.TeamChoice;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public class DesiredTeamSelector extends BaseWidget2 {
    /**
     * The current choice. Only setSelectedTeam and the button listener change it, and this class
     * never writes it back to ClientSettings.
     */
    private TeamChoice selectedTeam;
    private final Map<TeamChoice, TeamButton> teamButtons;

    public DesiredTeamSelector() {
        GameManager gm = GameManager.current();
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);
        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        ClientSettings settings = gm.getSettings();

        getBackground().h2(skin.L("black"));

        Label desiredTeamLabel = new DisabledAwareLabel(strings.f("com.a2.prj1990.client.connect.desired.team.title"), skin,
                "default-bold");
        desiredTeamLabel.j2(8);
        Cell desiredTeamCell = getLayoutTable().y2(desiredTeamLabel);
        desiredTeamCell.v(2.0F);
        desiredTeamCell.A(0.0F);
        desiredTeamCell.p();
        desiredTeamCell.C();

        teamButtons = new EnumMap<>(TeamChoice.class);
        ButtonGroup checkboxGroup = new ButtonGroup<>();
        // Looping over TeamChoice.values() gives every constant a button, so for any non-null team
        // the lookup in setSelectedTeam finds an entry.
        for (TeamChoice team : TeamChoice.values()) {
            TeamButton button = new TeamButton(skin, team);
            button.l3(false);
            checkboxGroup.a(button);
            teamButtons.put(team, button);

            Cell buttonCell = getLayoutTable().y2(button);
            buttonCell.v(2.0F);
            buttonCell.p();
            buttonCell.r(32.0F);
            buttonCell.C();

            bindTeamButton(button);
        }

        checkboxGroup.g(1);
        checkboxGroup.f(1);

        setSelectedTeam(settings.getDesiredTeam());
    }

    private void bindTeamButton(ImageTextButton button) {
        button.P0(new c_2() {
            @Override
            public void a(c_2.a_2 event, b.a.a.v.a.b_2 actor) {
                TeamButton pressed = (TeamButton) actor;
                TeamChoice prevTeam = selectedTeam;
                TeamChoice nextTeam = pressed.getTeam();
                // selectedTeam changes only when e3() holds for the pressed button and its team
                // differs from the current one; any other change event leaves the field as it is.
                if (pressed.e3() && nextTeam != prevTeam) {
                    selectedTeam = nextTeam;
                }
            }
        });
    }

    public TeamChoice getSelectedTeam() {
        return selectedTeam;
    }

    /**
     * A null team is refused with NullPointerException before any state changes. After the field
     * is set, the team's button from teamButtons receives i3(true).
     */
    public void setSelectedTeam(TeamChoice chosen) {
        Objects.requireNonNull(chosen, "chosen cannot be null");

        selectedTeam = chosen;
        TeamButton button = teamButtons.get(chosen);
        if (null == button) {
            throw new IllegalArgumentException("Unsupported desired team: " + chosen);
        }
        button.i3(true);
    }

}
