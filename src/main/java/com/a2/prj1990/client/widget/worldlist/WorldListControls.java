/*
 * Holds the button column beside the world list and turns each press into a repository call or a
 * screen change. The selected world arrives through setSelectedWorld, and updateButtonStates ties
 * export, edit, duplicate and delete to whether one is set. New worlds come from three paths: the
 * new button pushes NewWorldDialog onto the same stack, the server button copies a bundled
 * template, and import hands picked content to the repository. Delete first pushes a ConfirmDialog
 * onto the stack and removes the world only once it is confirmed.
 */
package com.a2.prj1990.client.widget.worldlist;

import b.a.a.s.a_2;
import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.Orientation;
import com.a2.prj1990.client.widget.SeparatorWidget;
import com.a2.prj1990.client.widget.function.EnabledButtonListener;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.ConfirmDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screenstate.WorldScreenState;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.LevelFile;
import com.a2.prj1990.world.blueprint.NamedContent;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepositoryApi;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Objects;

/**
 * Buttons to import, export, create, edit, duplicate and delete the worlds of the editor list.
 *
 */
public class WorldListControls extends BaseDialog
{
    /**
     * Repository behind every action: import, export file lookup, template loading, saving,
     * duplicating and deleting.
     */
    private final WorldBlueprintRepositoryApi controller;
    private final TextButton backButton;
    private final TextButton importButton;
    private final TextButton exportButton;
    private final TextButton serverButton;
    private final TextButton newButton;
    private final TextButton editButton;
    private final TextButton duplicateButton;
    private final TextButton deleteButton;

    /**
     * Null until the list reports a selection, and set back to null whenever the list reports
     * none.
     */
    private Level selectedWorld;

    /**
     * Create a new instance.
     *
     * @param stackManipulator The widget stack
     * @param controller  The editor repository API
     */
    public WorldListControls(
            StackManipulator stackManipulator,
            WorldBlueprintRepositoryApi controller)
    {
        super(stackManipulator);
        Objects.requireNonNull(controller, "editorListController cannot be null");
        this.controller = controller;

        GameManager gameManager = GameManager.current();
        I18NBundle strings = gameManager.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gameManager
                .getAssets()
                .r("skin/ui.json", Skin.class);

        this.backButton = new TextButton(
                strings.f("com.a2.prj1990.client.common.back"),
                skin);

        this.importButton = new TextButton(
                strings.f("com.a2.prj1990.client.editor.list.import"),
                skin);

        this.exportButton = new TextButton(
                strings.f("com.a2.prj1990.client.editor.list.export"),
                skin);

        this.serverButton = new TextButton(
                strings.f("com.a2.prj1990.client.editor.list.forServer"),
                skin);

        this.newButton = new TextButton(
                strings.f("com.a2.prj1990.client.editor.list.new"),
                skin);

        this.editButton = new TextButton(
                strings.f("com.a2.prj1990.client.editor.list.edit"),
                skin);

        this.duplicateButton = new TextButton(
                strings.f("com.a2.prj1990.client.editor.list.duplicate"),
                skin);

        this.deleteButton = new TextButton(
                strings.f("com.a2.prj1990.client.editor.list.delete"),
                skin);

        // Cells are added in this order: back, a spacer, import and export, a separator, the
        // server button, another separator, then new, edit, duplicate and delete.
        Cell backCell = getLayoutTable().y2(backButton);
        backCell.v(2f);
        backCell.A(0f);
        backCell.p();
        backCell.C();

        Cell spacerCell = getLayoutTable().x2();
        spacerCell.g();
        spacerCell.C();

        Cell importCell = getLayoutTable().y2(importButton);
        importCell.v(2f);
        importCell.p();
        importCell.C();

        Cell exportCell = getLayoutTable().y2(exportButton);
        exportCell.v(2f);
        exportCell.p();
        exportCell.C();

        // Both separators below share this orientation.
        Orientation orientation = Orientation.HORIZONTAL;

        Cell firstSeparatorCell = getLayoutTable().y2(new SeparatorWidget(
                orientation,
                skin,
                "dark-gray"));
        firstSeparatorCell.v(2f);
        firstSeparatorCell.p();
        firstSeparatorCell.C();

        Cell serverCell = getLayoutTable().y2(serverButton);
        serverCell.v(2f);
        serverCell.p();
        serverCell.C();

        Cell secondSeparatorCell = getLayoutTable().y2(new SeparatorWidget(
                orientation,
                skin,
                "dark-gray"));
        secondSeparatorCell.v(2f);
        secondSeparatorCell.p();
        secondSeparatorCell.C();

        Cell newCell = getLayoutTable().y2(newButton);
        newCell.v(2f);
        newCell.p();
        newCell.C();

        Cell editCell = getLayoutTable().y2(editButton);
        editCell.v(2f);
        editCell.p();
        editCell.C();

        Cell duplicateCell = getLayoutTable().y2(duplicateButton);
        duplicateCell.v(2f);
        duplicateCell.p();
        duplicateCell.C();

        Cell deleteCell = getLayoutTable().y2(deleteButton);
        deleteCell.v(2f);
        deleteCell.x(0f);
        deleteCell.p();
        deleteCell.C();

        // Run once here while selectedWorld is still null, so the selection-dependent buttons
        // start in their no-world state before any list event arrives.
        updateButtonStates();

        bindButtons();
    }

    /**
     * Called when a new level is selected via the list.
     *
     * @param world The level
     */
    public void setSelectedWorld(Level world)
    {
        // Called from WorldListWindow.setWorld whenever WorldListPanel sees a WorldSupplier event;
        // null is a valid argument and means no selection.
        this.selectedWorld = world;

        updateButtonStates();
    }

    //
    // Private methods
    //

    private void bindButtons()
    {
        // Back goes to the start screen regardless of the selection.
        backButton.P0(new d_2()
        {
            @Override
            public void n(f_2 event, float x, float y)
            {
                GameManager.current().showStartScreen();
            }
        });

        importButton.P0(new EnabledButtonListener()
        {
            private void importBlueprint(NamedContent blueprint)
            {
                controller.importContent(blueprint);
            }

            // The picked content can be null; only a non-null blueprint is imported, and the
            // import itself is passed to b.a.a.h.a.postRunnable instead of running inside the
            // picker callback.
            private void importIfPresent(NamedContent blueprint)
            {
                if (blueprint != null)
                {
                    b.a.a.h.a.postRunnable(() -> importBlueprint(blueprint));
                }
            }

            @Override
            public void onEnabledClicked(f_2 event, Button actor, float x, float y)
            {
                GameManager.current()
                        .getPlatformSupport()
                        .pickFile(this::importIfPresent);
            }
        });

        exportButton.P0(new EnabledButtonListener()
        {
            @Override
            public void onEnabledClicked(f_2 event, Button actor, float x, float y)
            {
                // Checked at click time because the listener reads the field when pressed, not
                // when bound.
                if (selectedWorld != null)
                {
                    // The repository resolves the stored file for this id, which the platform
                    // support then shares.
                    LevelFile file = controller.getWorldFile(selectedWorld.getId());
                    GameManager.current()
                            .getPlatformSupport()
                            .shareFile(file);
                }
            }
        });

        serverButton.P0(new EnabledButtonListener()
        {
            // Unlike the other EnabledButtonListener bindings, this one overrides n itself and
            // calls createDefaultWorld from there.
            @Override
            public void n(f_2 event, float x, float y)
            {
                createDefaultWorld();
            }
        });

        newButton.P0(new d_2()
        {
            @Override
            public void n(f_2 event, float x, float y)
            {
                // Pushed with the same stack manipulator, so the dialog sits on top of these
                // controls in the same WidgetStack.
                getManipulator().push(new NewWorldDialog(
                        getManipulator(),
                        controller));
            }
        });

        editButton.P0(new EnabledButtonListener()
        {
            @Override
            public void onEnabledClicked(f_2 event, Button actor, float x, float y)
            {
                if (selectedWorld != null)
                {
                    GameManager gameManager = GameManager.current();

                    // Opens the editor screen on the selected world's id.
                    gameManager.setScreen(new WorldScreenState(
                            gameManager,
                            selectedWorld.getId()));
                }
            }
        });

        duplicateButton.P0(new EnabledButtonListener()
        {
            @Override
            public void onEnabledClicked(f_2 event, Button actor, float x, float y)
            {
                // Only the id is passed; the repository makes the copy.
                controller.duplicate(selectedWorld.getId());
            }
        });

        deleteButton.P0(new EnabledButtonListener()
        {
            // Reads selectedWorld when the confirmation fires, not when delete was clicked, then
            // pops the confirmation dialog off the stack.
            private void confirmDelete(ConfirmDialog ignored)
            {
                controller.delete(selectedWorld.getId());
                getManipulator().pop();
            }

            @Override
            public void onEnabledClicked(f_2 event, Button actor, float x, float y)
            {
                // Nothing is deleted on click; deletion waits for the dialog's listener.
                ConfirmDialog ld = new ConfirmDialog(getManipulator());
                ld.setListener(dialog -> confirmDelete(dialog));

                getManipulator().push(ld);
            }
        });
    }

    private void createDefaultWorld()
    {
        GameManager gameManager = GameManager.current();

        // Uses the same numbered default name as NewWorldDialog, one past the current id count, so
        // with five stored worlds the copy is numbered 6.
        String defaultName = gameManager.getAssets().r("i18n/strings", I18NBundle.class).e(
                "com.a2.prj1990.client.editor.list.defaultName",
                controller.getIds().size() + 1);

        // The template is read from an internal asset path through b.a.a.h.e.internal and parsed
        // by the repository's loadWorld.
        a_2 template = b.a.a.h.e.internal("wb/public-server-template.json");

        Level template1 = controller.loadWorld(template);
        final String id = controller.newId();
        // The copy gets a fresh id and the current time as its timestamp, so if the save raises a
        // saved event, WorldEntryList, which orders newest first, places it at the top.
        Level world1 = template1.copy(id, System.currentTimeMillis());
        world1.setName(defaultName);

        // Saved before the screen change so the editor screen is opened on an id the repository
        // already holds.
        controller.save(world1);

        gameManager.setScreen(new WorldScreenState(
                gameManager,
                id));
    }

    /**
     * Export, edit, duplicate and delete each have true passed to k3 when no world is selected and
     * false otherwise; back, import, server and new are left alone.
     */
    private void updateButtonStates()
    {
        exportButton.k3(selectedWorld == null);
        editButton.k3(selectedWorld == null);
        duplicateButton.k3(selectedWorld == null);
        deleteButton.k3(selectedWorld == null);
    }
}
