/*
 * Map editor sidebar dialog that owns the brush state and keeps its widgets in step with it and
 * with the level being edited. The constructor lays out the back and properties buttons, name
 * label, navigation panel, palette, size widgets and world-size and team panels, then seeds a
 * BLOCK_BRICK brush of size 2 into every brush widget. Palette ReplaceBlock and picker Size events
 * update the BlockBrush and fire SetBrush with a copy; the first M0 call fires the starting
 * SetBrush. Editor events refresh the map name, world size and team counts.
 */
package com.a2.prj1990.client.widget.editor;

import b.a.a.v.a.k.c_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.LayoutUtils;
import com.a2.prj1990.client.widget.function.EnabledButtonListener;
import com.a2.prj1990.client.widget.p0.c.edit.ReplaceBlock;
import com.a2.prj1990.client.widget.p0.c.edit.SetBrush;
import com.a2.prj1990.client.widget.p0.c.edit.Size;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.SaveChangesDialog;
import com.a2.prj1990.client.widget.stackdialog.SaveDialogListener;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.game.level.editor.build.events.BlockListSetting;
import com.a2.prj1990.game.level.editor.build.events.LevelName;
import com.a2.prj1990.game.level.editor.build.events.LevelSetting;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.a2.prj1990.game.level.editor.build.model.LevelView;
import com.a2.prj1990.events.core.Event;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepositoryApi;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Objects;

public class MapEditorSidebar extends BaseDialog {

	private final I18NBundle strings;

	private final TextButton propertiesButton;
	private final TextButton backButton;
	private final DisabledAwareLabel mapNameLabel;
	private final BrushSizeWidget brushSizeWidget;
	private final TeamScorePanel teamScorePanel;
	private final BrushInfoWidget brushWidget;
	private final BrushSizePicker brushSizePicker;
	private final BlockPalette blockPalette;


	private final WorldBlueprintRepositoryApi storageController;
	private final WorldEditor2 editorController;
	/**
	 * Only copy() results leave this dialog, inside SetBrush events.
	 */
	private final BlockBrush brushState;
	private WorldSizePanel worldSizePanel;

	/**
	 * Set by M0 once the starting SetBrush is out.
	 */
	private boolean initialEventSent;

	public MapEditorSidebar(final StackManipulator stackManipulator,
	                        final WorldBlueprintRepositoryApi editorStorageController,
	                        final WorldEditor2 editorController) {
		super(stackManipulator);

		this.storageController = Objects.requireNonNull(editorStorageController, "editorStorageController cannot be null");
		this.editorController = Objects.requireNonNull(editorController, "editorController cannot be null");

		var game = GameManager.current();
		this.strings = game.getAssets().r("i18n/strings", I18NBundle.class);
		var skin = game.getAssets().r("skin/ui.json", Skin.class);

		backButton = new TextButton(strings.f("com.a2.prj1990.client.common.back"), skin);
		mapNameLabel = new DisabledAwareLabel("", skin);
		mapNameLabel.j2(Align.center);
		propertiesButton = new TextButton(strings.f("com.a2.prj1990.client.editor.properties"), skin);
		final var buttonsPanels = new NavigationButtonsPanel(editorController);
		brushWidget = new BrushInfoWidget(skin);
		blockPalette = new BlockPalette();
		brushSizeWidget = new BrushSizeWidget(skin);
		brushSizePicker = new BrushSizePicker();
		worldSizePanel = new WorldSizePanel();
		teamScorePanel = new TeamScorePanel();

		getLayoutTable().y2(backButton).v(2f).A(0f).p().C();
		getLayoutTable().y2(mapNameLabel).v(2f).p().C();
		getLayoutTable().y2(buttonsPanels).v(2f).p().C();
		getLayoutTable().y2(propertiesButton).v(2f).p().C();
		getLayoutTable().y2(brushWidget).v(2f).p().C();
		getLayoutTable().y2(blockPalette).v(2f).p().r(112f).C();
		getLayoutTable().y2(brushSizeWidget).v(2f).p().C();
		getLayoutTable().y2(brushSizePicker).v(2f).p().C();

		getLayoutTable().x2().g().C();

		LayoutUtils.padHorizontal(getLayoutTable().y2(worldSizePanel), 2f).p().C();
		LayoutUtils.padHorizontal(getLayoutTable().y2(teamScorePanel), 2f).x(0f).t().C();

		// The brush is set first and the widgets are seeded from it; the picker needs setBlock
		// before setSelectedSize. Size 2 works only while BLOCK_BRICK has getSize() 1, since
		// otherwise the picker offers only size 1 and setSelectedSize(2) throws.
		brushState = new BlockBrush();
		brushState.setBlock(BlockType.BLOCK_BRICK);
		brushState.setSize(2);

		brushWidget.setBrushBlock(brushState.getBlock());
		blockPalette.selectBlock(brushState.getBlock());
		brushSizeWidget.setSize(brushState.getSize());
		brushSizePicker.setBlock(brushState.getBlock());
		brushSizePicker.setSelectedSize(brushState.getSize());

		initialEventSent = false;

		// Panels start from the current blueprint; the editor listener added below covers later
		// changes.
		final var level = editorController.getBlueprint();
		setMapName(level.getName());
		refreshInfo(level);
		refreshProperties(level);
		bindButtonListeners();
		// The listener's first argument is the editor and its second the event.
		editorController.addListener((e, b) -> onEditorEvent(e, b));
	}

	private void bindButtonListeners() {
		backButton.P0(new d_2() {
			@Override
			public void n(final b.a.a.v.a.f_2 event,
			              final float x,
			              final float y) {
				// A save prompt appears only while isRunning() is true; No and Yes each exit
				// through a new EditorExitHandler, without or with saving, and a stopped editor
				// exits without saving or asking.
				if (editorController.isRunning()) {
					final var confirmStorage = new SaveChangesDialog(getManipulator(), true);
					confirmStorage.setListener(new SaveDialogListener() {
						@Override
						public void onNo(final SaveChangesDialog dialog) {
							new EditorExitHandler(storageController, editorController).exitEditor(false);
						}

						@Override
						public void onYes(final SaveChangesDialog dialog) {
							new EditorExitHandler(storageController, editorController).exitEditor(true);
						}
					});
					getManipulator().push(confirmStorage);
				} else {
					new EditorExitHandler(storageController, editorController).exitEditor(false);
				}
			}
		});
		propertiesButton.P0(new EnabledButtonListener() {
			@Override
			public void onEnabledClicked(b.a.a.v.a.f_2 event, Button button, float x, float y) {
				// The level name editor is pushed onto the same dialog stack as this sidebar.
				var editor = new WorldNameEditor(getManipulator(), editorController);
				getManipulator().push(editor);
			}
		});
		blockPalette.P0(new c_2() {
			@Override
			public void a(c_2.a_2 event, b.a.a.v.a.b_2 actor) {
				if (event instanceof ReplaceBlock) {
					var replaceEvent = (ReplaceBlock) event;
						// A block already on the brush is ignored. The picker's size is read
						// before setBlock rebuilds it, kept if the new block still allows it,
						// otherwise reset to 1 in picker, label and brushState; e.g. size 3 and a
						// block offering only size 1 gives 3 > 1, so 1 is used.
						if (brushState.getBlock() != replaceEvent.getNewBlock()) {
							brushState.setBlock(replaceEvent.getNewBlock());
							int size = brushSizePicker.getSelectedSize();
							brushWidget.setBrushBlock(replaceEvent.getNewBlock());
							brushSizePicker.setBlock(replaceEvent.getNewBlock());
							if (size <= brushSizePicker.getMaxSize()) {
								brushSizePicker.setSelectedSize(size);
								brushSizeWidget.setSize(size);
							} else {
								brushSizePicker.setSelectedSize(1);
								brushSizeWidget.setSize(1);
								brushState.setSize(1);
							}
							// Sent only after all widgets and brushState agree.
							Y0(new SetBrush(brushState.copy()));
					}
				}
			}

		});
		brushSizePicker.P0(new c_2() {
			@Override
			public void a(c_2.a_2 event, b.a.a.v.a.b_2 actor) {
				if (event instanceof Size) {
					var selected = (Size) event;
					// The new size comes from getHeight(); the picker built the event as Size(old,
					// new). An unchanged size sends no SetBrush.
					if (brushState.getSize() != selected.getHeight()) {
						brushState.setSize(selected.getHeight());
						brushSizeWidget.setSize(selected.getHeight());
						Y0(new SetBrush(brushState.copy()));
					}
				}
			}
		});
	}

	/**
	 * LevelSetting refreshes world size and team counts from the event's level; BlockListSetting
	 * refreshes only team counts, read from the editor's blueprint; LevelName only updates the
	 * name label; other events are ignored.
	 */
	private void onEditorEvent(final WorldEditor2 editor, final Event event) {
		final LevelView level;
		if (event instanceof LevelSetting) {
			var levelSettingEvent = (LevelSetting) event;
			refreshInfo(levelSettingEvent.getLevel());
			level = levelSettingEvent.getLevel();
		} else if (event instanceof BlockListSetting) {
			level = editorController.getBlueprint();
		} else {
			if (event instanceof LevelName) {
				setMapName(((LevelName) event).getName());
			}
			return;
		}


		refreshProperties(level);
	}

	private void setMapName(final String mapName) {
		mapNameLabel.o2(mapName);
	}

	private void refreshInfo(final LevelView level) {
		worldSizePanel.updateSize(level);
	}

	private void refreshProperties(final LevelView level) {
		teamScorePanel.updateTeamCounts(level);
	}

	@Override
	public void M0(float delta) {
		super.M0(delta);
		// announce the starting brush once, on the first update
		if (!initialEventSent) {
			initialEventSent = true;
			// Sending here rather than in the constructor lets listeners attached after
			// construction receive the starting brush.
			Y0(new SetBrush(brushState.copy()));
		}
	}
}
