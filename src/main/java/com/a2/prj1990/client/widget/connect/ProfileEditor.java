/*
 * Edits a player's username and avatar. The profile's grid goes through copy() and only that
 * result is later replaced, while the username is read from the text field when asked for. The
 * avatar button hands an AvatarEditorPanel to j1().d, and its result callback copies the new grid
 * and rebuilds the preview drawable. Typing in the username field recolours it through
 * validateUsername and passes a new c_2.a_2, the event type c_2 listeners receive, to Y0. Callers
 * read the results through getAvatar, getValidatedUsername and isUsernameValid.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.f_2;
import b.a.a.v.a.k.c_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.LayoutUtils;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.widget.function.EnabledButtonListener;
import com.a2.prj1990.client.widget.preview.PixelGridDrawable;
import com.a2.prj1990.client.widget.preview.editor.AvatarEditorPanel;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.board.PlayerProfile;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.I18NBundle;

import org.apache.commons.lang3.StringUtils;

public class ProfileEditor extends BaseWidget2 {

    /**
     * Not final because updateAvatar replaces it; getAvatar returns this field directly.
     */
    private AvatarGrid avatar;
    private final RegionImage avatarView;
    private final TextField usernameField;
    private final TextButton changeAvatarButton;

    public ProfileEditor(PlayerProfile profile) {
        GameManager gm = GameManager.current();
        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);

        Label usernameLabel = new Label(strings.f("com.a2.prj1990.client.connect.username") + ":", skin);
        // The profile's grid goes through copy() before being stored, and the preview drawable is
        // built on the stored result.
        this.avatar = profile.getAvatar().copy();
        this.avatarView = new RegionImage();
        avatarView.f2(new PixelGridDrawable(this.avatar));
        usernameField = new TextField(profile.getUsername(), skin);
        usernameField.E2(strings.f("com.a2.prj1990.client.connect.username"));
        changeAvatarButton = new TextButton(strings.f("com.a2.prj1990.client.connect.changeAvatar"), skin);

        Cell usernameLabelCell = getLayoutTable().y2(usernameLabel);
        usernameLabelCell.x(2.0F);
        LayoutUtils.padHorizontal(usernameLabelCell, 0.0F);
        usernameLabelCell.p();
        usernameLabelCell.e(2);
        usernameLabelCell.C();

        Cell avatarCell = getLayoutTable().y2(avatarView);
        avatarCell.v(2.0F);
        avatarCell.y(0.0F);
        avatarCell.G(34.0F);

        Cell usernameFieldCell = getLayoutTable().y2(usernameField);
        usernameFieldCell.A(2.0F);
        usernameFieldCell.x(2.0F);
        usernameFieldCell.z(0.0F);
        usernameFieldCell.p();
        usernameFieldCell.C();

        Cell changeAvatarButtonCell = getLayoutTable().y2(changeAvatarButton);
        changeAvatarButtonCell.v(2.0F);
        LayoutUtils.padHorizontal(changeAvatarButtonCell, 0.0F);
        changeAvatarButtonCell.p();
        changeAvatarButtonCell.e(2);
        changeAvatarButtonCell.C();

        addListeners();
    }

    private void addListeners() {
        changeAvatarButton.P0(new EnabledButtonListener() {
            // copy() is called on the incoming grid, and the drawable is rebuilt because the
            // previous PixelGridDrawable was made from the replaced grid.
            private void updateAvatar(AvatarGrid newGrid) {
                avatar = newGrid.copy();
                avatarView.f2(new PixelGridDrawable(avatar));
            }

            @Override
            public void onEnabledClicked(f_2 event, Button button, float x, float y) {
                // The panel gets the value of avatar at click time, so after one update the next
                // opening starts from the latest grid.
                AvatarEditorPanel avatarEditorPanel = new AvatarEditorPanel(avatar, false, newGrid -> updateAvatar(newGrid));
                avatarEditorPanel.w2(true);
                avatarEditorPanel.setAlpha(0.0F);
                avatarEditorPanel.N0(b.a.a.v.a.j.a_2.c(1.0F, 0.1F, Interpolation.a));
                ProfileEditor.this.j1().d(avatarEditorPanel);
            }
        });

        usernameField.I2(this::onUsernameTyped);
    }

    /**
     * The text goes through StringUtils.trim first. It is rejected when StringUtils.isEmpty flags
     * it or when StringUtils.length gives more than 16. With showError, the enterUsername string is
     * used. The field's colour is set on every call, valid or not.
     */
    private OptionalValue<String> validateUsername(boolean showError) {
        // Example: a field holding "  ace  " is trimmed to "ace" and returned; a 17-character
        // name, or a field of spaces only, gives an empty result.
        String username = StringUtils.trim(usernameField.r2());
        if (StringUtils.isEmpty(username) || StringUtils.length(username) > 16) {
            if (showError) {
                I18NBundle strings = GameManager.current().getAssets().r("i18n/strings", I18NBundle.class);
                usernameField.H2("");
                usernameField.E2(strings.f("com.a2.prj1990.client.connect.enterUsername"));
                j1().R0(null);
            }

            usernameField.H(Color.A);
            return OptionalValue.empty();
        }

        usernameField.H(Color.a);
        return OptionalValue.of(username);
    }

    /**
     * Validation runs without showError, so typing never empties the field. The event passed to Y0
     * afterwards lets code listening on this widget react to every edit, for example by calling
     * isUsernameValid.
     */
    private void onUsernameTyped(TextField field, char ch) {
        validateUsername(false);
        Y0(new c_2.a_2());
    }

    public AvatarGrid getAvatar() {
        return avatar;
    }

    /**
     * Unlike isUsernameValid, this passes showError true, so an invalid name also empties the
     * field and calls j1().R0(null). It suits a final check on commit rather than repeated
     * polling, since the typed text is lost.
     */
    public OptionalValue<String> getValidatedUsername() {
        return validateUsername(true);
    }

    public boolean isUsernameValid() {
        return validateUsername(false).isPresent();
    }
}
