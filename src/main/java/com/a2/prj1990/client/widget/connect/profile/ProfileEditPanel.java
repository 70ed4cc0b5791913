/*
 * Dialog for editing the player profile, stacking a back button, a ProfileEditor for name and
 * avatar, a ColorPicker for tank color, a spacer and a save button. Both buttons build a
 * PlayerProfile from the editor's validated username, its avatar and the picker's color, and do
 * nothing when the username fails validation. Save stores it in ClientSettings and pops through
 * the StackManipulator; back compares it with the profile passed in and, when they differ, pushes
 * a SaveChangesDialog whose answer decides whether settings are written before popping. The
 * editor's change events keep the save button's k3 flag in step with username validity.
 */
package com.a2.prj1990.client.widget.connect.profile;

import b.a.a.v.a.b_2;
import b.a.a.v.a.f_2;
import b.a.a.v.a.k.c_2;

import com.a2.prj1990.client.widget.connect.ColorPicker;
import com.a2.prj1990.client.widget.connect.ProfileEditor;
import com.a2.prj1990.client.widget.function.EnabledButtonListener;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.SaveChangesDialog;
import com.a2.prj1990.client.widget.stackdialog.SaveDialogListener;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.board.PlayerProfile;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Objects;

public class ProfileEditPanel extends BaseDialog {
    private final TextButton backButton;
    private final ProfileEditor profilePanel;
    private final ColorPicker tankPicker;
    private final TextButton saveButton;

    /**
     * The profile passed in, kept unchanged as the baseline that the back button compares edits
     * against.
     */
    private final PlayerProfile profile;

    public ProfileEditPanel(StackManipulator manipulator, PlayerProfile profile) {
        super(manipulator);

        GameManager gameManager = GameManager.current();
        I18NBundle strings = gameManager.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gameManager.getAssets().r("skin/ui.json", Skin.class);

        backButton = new TextButton(strings.f("com.a2.prj1990.client.connect.back"), skin);

        profilePanel = new ProfileEditor(profile);

        tankPicker = new ColorPicker(profile);

        saveButton = new TextButton(strings.f("com.a2.prj1990.client.connect.save"), skin);

        this.profile = Objects.requireNonNull(profile, "profile cannot be null");

        Cell backCell = getLayoutTable().y2(backButton);
        backCell.p();
        backCell.v(2f);
        backCell.A(0f);
        backCell.C();

        Cell profilePanelCell = getLayoutTable().y2(profilePanel);
        profilePanelCell.v(2f);
        profilePanelCell.p();
        profilePanelCell.C();

        Cell tankPickerCell = getLayoutTable().y2(tankPicker);
        tankPickerCell.v(2f);
        tankPickerCell.A(0f);
        tankPickerCell.p();
        tankPickerCell.C();

        // Cell added without an actor, sitting between the picker and save cells, with j()
        // applied.
        Cell spacerCell = getLayoutTable().x2();
        spacerCell.j();
        spacerCell.C();

        Cell saveCell = getLayoutTable().y2(saveButton);
        saveCell.p();
        saveCell.v(2f);
        saveCell.x(0f);
        saveCell.C();

        bindListeners();
    }

    private void bindListeners() {
        // Unlike save, back compares the edits with the baseline first and asks before writing
        // anything.
        backButton.P0(new EnabledButtonListener() {
            @Override
            public void onEnabledClicked(f_2 event, Button button, float x, float y) {
                ClientSettings settings = GameManager.current().getSettings();
                OptionalValue<String> username = profilePanel.getValidatedUsername();
                // An invalid username leaves the dialog open with no prompt and no pop.
                if (username.isPresent()) {
                    // A snapshot taken at click time; the save dialog's onYes stores exactly this
                    // object.
                    PlayerProfile newProfile = new PlayerProfile(
                            username.get(),
                            profilePanel.getAvatar(),
                            tankPicker.getSelectedColor()
                    );

                    // Ask whether to save only when the profile was actually changed
                    if (!Objects.equals(newProfile, profile)) {
                        // Built on the same manipulator, so its callbacks and this panel share one
                        // stack.
                        SaveChangesDialog saveDialog = new SaveChangesDialog(getManipulator(), false);
                        saveDialog.setListener(new SaveDialogListener() {
                            @Override
                            public void onNo(SaveChangesDialog dialog) {
                                // Discards the edits: settings keep the earlier profile.
                                getManipulator().pop();
                            }

                            @Override
                            public void onYes(SaveChangesDialog dialog) {
                                // Settings are written before the pop, so anything reading them
                                // after the pop sees the new profile.
                                settings.setProfile(newProfile);
                                getManipulator().pop();
                            }
                        });

                        // Nothing is popped here; the pop waits for the user's answer in onNo or
                        // onYes.
                        getManipulator().pushWidget(saveDialog, true);
                    } else {
                        // Identical to the baseline, so the pop happens without a prompt.
                        getManipulator().pop();
                    }
                }
            }
        });

        // On each c_2 event from the editor, k3 receives true while the username is invalid and
        // false once it is valid; the flag is not set from here before the first event.
        profilePanel.P0(new c_2() {
            @Override
            public void a(c_2.a_2 event, b_2 actor) {
                saveButton.k3(!profilePanel.isUsernameValid());
            }
        });

        // Saves without comparing against the baseline, so an unchanged profile is written again.
        saveButton.P0(new EnabledButtonListener() {
            @Override
            public void onEnabledClicked(f_2 event, Button button, float x, float y) {
                ClientSettings settings = GameManager.current().getSettings();

                // Validated again at click time, so a click with an invalid name neither saves nor
                // pops.
                OptionalValue<String> username = profilePanel.getValidatedUsername();
                if (username.isPresent()) {
                    settings.setProfile(new PlayerProfile(
                            username.get(),
                            profilePanel.getAvatar(),
                            tankPicker.getSelectedColor()
                    ));

                    // Popped only after a successful save; a failed validation keeps the dialog on
                    // the stack.
                    getManipulator().pop();
                }
            }
        });
    }
}
