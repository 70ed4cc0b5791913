/*
 * Dialog for renaming the level being edited. It fills a ValidatedTextField, checked by a
 * NameValidator and capped at 16 characters, with the level's current name. It then lays out a
 * back button, the field, an empty spacer cell and an apply button. Applying passes the field's
 * text to the editor's setMessage and pops this dialog off its stack. When getText yields an empty
 * Optional, nothing is applied and the dialog stays open.
 */
package com.a2.prj1990.client.widget.editor;

import b.a.a.v.a.f_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.ValidatedTextField;
import com.a2.prj1990.client.widget.function.EnabledButtonListener;
import com.a2.prj1990.client.widget.worldlist.NameValidator;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Objects;

public class WorldNameEditor extends BaseDialog {

    private final WorldEditor2 editorController;

    private final ValidatedTextField nameField;

    private final TextButton applyButton;

    public WorldNameEditor(final StackManipulator manipulator, final WorldEditor2 editorController) {
        super(manipulator);

        this.editorController = Objects.requireNonNull(editorController, "editorController cannot be null");

        final GameManager game = GameManager.current();
        final I18NBundle bundle = game.getAssets().r(
                "i18n/strings", I18NBundle.class);
        final Skin skin = game.getAssets().r(
                "skin/ui.json", Skin.class);

        // The level is read once here, only to seed the field. A name change made elsewhere while
        // the dialog is open does not update the text.
        final Level world = editorController.getWorld();

        final TextButton backButton = this.createBackButton();
        this.nameField = new ValidatedTextField(new NameValidator());
        this.nameField.setHint(bundle.f("com.a2.prj1990.client.editor.name"));
        // The length cap is set on the field itself, apart from the NameValidator passed to its
        // constructor.
        this.nameField.setMaxLength(16);
        this.nameField.setText(world.getName());
        this.applyButton = new TextButton(bundle.f("com.a2.prj1990.client.editor.apply"), skin);

        // The back button comes from BaseDialog's createBackButton. Its behaviour is not
        // configured in this class.
        final Cell backButtonCell = this.getLayoutTable().y2(backButton);
        backButtonCell.v(2.0f);
        backButtonCell.A(0.0f);
        backButtonCell.p();
        backButtonCell.C();

        final Cell textFieldCell = this.getLayoutTable().y2(this.nameField);
        textFieldCell.v(2.0f);
        textFieldCell.p();
        textFieldCell.C();

        // An empty cell with no actor, placed between the text field and the apply button. It is
        // the only cell here that gets g.
        final Cell spacerCell = this.getLayoutTable().x2();
        spacerCell.g();
        spacerCell.C();

        final Cell applyButtonCell = this.getLayoutTable().y2(this.applyButton);
        applyButtonCell.v(2.0f);
        applyButtonCell.x(0.0f);
        applyButtonCell.p();
        applyButtonCell.C();

        this.addApplyListener();
    }

    private void addApplyListener() {
        // The override is onEnabledClicked, and this class makes no f3 check of its own, unlike
        // the button listeners in the other editor panels.
        this.applyButton.P0(new EnabledButtonListener() {

            @Override
            public void onEnabledClicked(final f_2 event, final Button button, final float x, final float y) {
                // getText returns an Optional. orElse(null) turns its empty case into null, which
                // the check below treats as nothing to apply.
                final String text = WorldNameEditor.this.nameField.getText().orElse(null);
                if (text != null) {
                    // The name is handed to the editor before pop, so the editor already holds it
                    // by the time the dialog leaves the stack.
                    WorldNameEditor.this.editorController.setMessage(text);
                    WorldNameEditor.this.getManipulator().pop();
                }
            }

        });
    }

}
