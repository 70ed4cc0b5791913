/*
 * Builds a dialog on the widget stack that collects a name, width and height for a new world, each
 * in a field checked by its own validator. Pressing the create button reads all three fields. Only
 * when every one yields a value does it ask the repository for a fresh id, build the level with
 * DefaultWorldFactory, save it and switch the game to the world editor screen for that id. The
 * close button comes from BaseDialog's createBackButton.
 */
package com.a2.prj1990.client.widget.worldlist;

import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.ValidatedTextField;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screenstate.WorldScreenState;
import com.a2.prj1990.level.build.DefaultWorldFactory;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepositoryApi;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Objects;

/**
 * Dialog for creating new worlds.
 *
 */
public class NewWorldDialog extends BaseDialog
{
    /**
     * Repository that supplies new ids, the world count used for the default name, and the save
     * target.
     */
    private final WorldBlueprintRepositoryApi editorListController;
    private final TextButton closeButton;
    private final TextButton createButton;
    private final ValidatedTextField nameField;
    private final ValidatedTextField widthField;
    private final ValidatedTextField heightField;

    /**
     * Create a new instance.
     *
     * @param stackManipulator  The widget stack
     * @param editorListController The editor list controller
     */
    public NewWorldDialog(
            StackManipulator stackManipulator,
            WorldBlueprintRepositoryApi editorListController)
    {
        super(stackManipulator);

        // Checked before any widget is built, since the default name below already reads the
        // repository's id list.
        Objects.requireNonNull(editorListController, "editorListController cannot be null");
        this.editorListController = editorListController;

        GameManager gameManager = GameManager.current();
        I18NBundle strings = gameManager.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gameManager.getAssets().r("skin/ui.json", Skin.class);

        this.closeButton = createBackButton();
        this.createButton = new TextButton(strings.f(
                "com.a2.prj1990.client.editor.list.create"), skin);

        this.nameField = new ValidatedTextField(new NameValidator());
        this.nameField.setHint(strings.f("com.a2.prj1990.client.editor.list.name"));
        // Caps the name at 16 characters on top of the non-blank check done by NameValidator.
        this.nameField.setMaxLength(16);
        // The default name is numbered one past the count of existing ids, so with three saved
        // worlds the template receives 4.
        this.nameField.setText(strings.e(
                "com.a2.prj1990.client.editor.list.defaultName",
                editorListController.getIds().size() + 1));

        this.widthField = new ValidatedTextField(new WidthValidator());
        // The hint is formatted with the same 26 and 64 bounds that WidthValidator enforces; the
        // two must be changed together or the hint no longer matches what is accepted.
        this.widthField.setHint(strings.e(
                "com.a2.prj1990.client.editor.list.width",
                26,
                64));
        // Starts at 26, the smallest value both size validators accept, so the size fields are
        // valid as soon as the dialog opens.
        this.widthField.setIntText(26);

        this.heightField = new ValidatedTextField(new HeightValidator());
        this.heightField.setHint(strings.e(
                "com.a2.prj1990.client.editor.list.height",
                26,
                64));
        this.heightField.setIntText(26);

        Cell closeCell = getLayoutTable().y2(closeButton);
        closeCell.v(2f);
        closeCell.A(0f);
        closeCell.p();
        closeCell.C();

        Cell nameCell = getLayoutTable().y2(nameField);
        nameCell.v(2f);
        nameCell.p();
        nameCell.C();

        Cell widthCell = getLayoutTable().y2(widthField);
        widthCell.v(2f);
        widthCell.p();
        widthCell.C();

        Cell heightCell = getLayoutTable().y2(heightField);
        heightCell.v(2f);
        heightCell.p();
        heightCell.C();

        Cell spacerCell = getLayoutTable().x2();
        spacerCell.g();
        spacerCell.C();

        Cell createCell = getLayoutTable().y2(createButton);
        createCell.v(2f);
        createCell.x(0f);
        createCell.p();
        createCell.C();

        // Registered last, after all three fields exist, because the listener reads them on every
        // click.
        addCreateListener();
    }

    //
    // Private methods
    //

    private void addCreateListener()
    {
        createButton.P0(new d_2()
        {
            @Override
            public void n(f_2 event, float x, float y)
            {
                // Each field is read through an Optional; if any of the three comes back empty,
                // the click does nothing and the dialog stays where it is.
                String name = nameField
                        .getText()
                        .orElse(null);

                Integer width = widthField
                        .getIntValue()
                        .orElse(null);

                Integer height = heightField
                        .getIntValue()
                        .orElse(null);

                if (name != null && width != null && height != null)
                {
                    createWorld(name, width, height);
                }
            }
        });
    }

    private void createWorld(String name, int width, int height)
    {
        // The id is taken from the repository first so the same value names the saved level and
        // the editor screen opened below.
        String id = editorListController.newId();
        Level world = new DefaultWorldFactory().createWorld(id, name, width, height);
        // Saved before the screen change, so the editor screen is opened on an id the repository
        // already holds.
        editorListController.save(world);

        GameManager gameManager = GameManager.current();
        gameManager.setScreen(new WorldScreenState(
                gameManager,
                id));
    }
}
