/*
 * Builds one unit's row on the result screen: portrait, type, avatar, name and score, plus a ready
 * label when the unit is not local. Under that row sits a group listing the entities the unit
 * destroyed and the power-ups it took. The constructor lays out every cell and then calls
 * refreshView once, which fills the labels from the unit and populates both icon tables. Labels
 * are tinted soft-green from the skin only for the local player's own unit. After construction,
 * only the ready state changes, through setReady2.
 */
package com.a2.prj1990.client.widget.result;

import b.a.a.v.a.k.l;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.ContainerWidget;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.widget.TankPreview;
import com.a2.prj1990.client.widget.UnitIconWidget;
import com.a2.prj1990.client.widget.preview.PixelGridDrawable;
import com.a2.prj1990.format.Formats;
import com.a2.prj1990.format.GameResult;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.format.board.entity.EntityState;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.PowerUpType;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitState;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.List;
import java.util.Objects;

/**
 * Shows the result of a single unit: its player, score, destroyed entities and taken power ups
 */
public class UnitResultPanel extends BaseWidget2 {
	
	/**
	 * Used only to look up the owners of destroyed tanks when choosing icon tints.
	 */
	private final GameResult result;
	private final IntegralUnit<UnitState> unit;
	/**
	 * When true, the ready label is left out of the layout and updateReady does nothing.
	 */
	private final boolean isLocal;

	private final TankPreview portrait;
	private final Label typeLabel;
	private final RegionImage avatar;
	private final Label usernameLabel;
	private final Label scoreLabel;
	private final Label readyLabel;
	
	/**
	 * Both icon tables only grow: the fill methods add cells without clearing them, and they are
	 * only called once, from refreshView in the constructor.
	 */
	private final Table powerUpTable;
	private final Table destroyedTable;
	
	/**
	 * Both header labels are assigned partway through the constructor and later overwritten by the
	 * fill methods, with the count appended when the list is not empty.
	 */
	private final Label destroyedLabel;
	private final Label powerUpLabel;
	
	public UnitResultPanel(GameResult result, IntegralUnit<UnitState> unit, boolean isLocal) {
		this.result = Objects.requireNonNull(result, "result cannot be null");
		this.unit = Objects.requireNonNull(unit, "unit cannot be null");
		this.isLocal = isLocal;

		GameManager manager = GameManager.current();
		I18NBundle strings = manager.getAssets().r("i18n/strings", I18NBundle.class);
		Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);

		portrait = new TankPreview();
		typeLabel = new Label("", skin);
		avatar = new RegionImage();
		usernameLabel = new Label("", skin);
		scoreLabel = new Label("", skin);
		readyLabel = new Label(strings.f("com.a2.prj1990.client.common.ready"), skin);

		powerUpTable = new Table();
		powerUpTable.T2();
		destroyedTable = new Table();
		destroyedTable.T2();

		Cell cell = getLayoutTable().y2(portrait);
		cell.v(2.0f);
		cell.G(16.0f);
		cell = getLayoutTable().y2(typeLabel);
		cell.v(2.0f);
		cell.O(60.0f);
		cell = getLayoutTable().y2(avatar);
		cell.v(2.0f);
		cell.G(16.0f);
		
		cell = getLayoutTable().y2(usernameLabel);
		cell.t();
		cell.v(2.0f);
		cell.i();

		// Counts the top-row cells: portrait, type, avatar, name and score make 5, and the ready
		// label makes 6, so the detail group below spans the whole row.
		int span = 5;

		cell = getLayoutTable().y2(scoreLabel);
		cell.v(4.0f);

		if (!isLocal) {
			cell = getLayoutTable().y2(ContainerWidget.of(readyLabel));
			cell.v(4.0f);

			span = 6;
		}

		// Applies to whichever top-row cell was added last: the ready label when present,
		// otherwise the score.
		cell.C();

		// The headers go in the group's first row and the icon tables in its second, so each
		// header sits above its own icons.
		Table group = new Table();
		
		this.destroyedLabel = new Label(strings.f("com.a2.prj1990.client.result.destroyedEntities"), skin);
		
		cell = group.y2(this.destroyedLabel);
		cell.v(2.0f);
		cell.i();
		cell.N();
		cell.t();

		this.powerUpLabel = new Label(strings.f("com.a2.prj1990.client.result.takenPowerUps"), skin);
		
		cell = group.y2(this.powerUpLabel);
		cell.v(2.0f);
		cell.i();
		cell.N();
		cell.t();
		cell.C();

		cell = group.y2(destroyedTable);
		cell.v(2.0f);
		cell.M();
		cell.t();

		cell = group.y2(powerUpTable);
		cell.v(2.0f);
		cell.M();
		cell.t();
		cell.C();
		
		cell = getLayoutTable().y2(group);
		cell.p();
		cell.e(span);
		cell.C();

		// This must come last, because the fill methods write into destroyedLabel and
		// powerUpLabel, which are only assigned above.
		refreshView();
	}
	
	private Color getPlayerColor(Skin skin) {
		// Compares the local player's id with the unit's player id: the local player's own unit
		// gets the skin's soft-green, and every other unit gets the fixed constant from Color.
		return (GameManager.current().getLocalPlayer().getId() == this.unit.getPlayerId()) ? skin.r("soft-green") : Color.a;
	}
	
	private void fillPowerUps() {
		GameManager manager = GameManager.current();
		TextureAtlas atlas = manager.getAssets().r("atlas/project1990.atlas", TextureAtlas.class);
		I18NBundle strings = manager.getAssets().r("i18n/strings", I18NBundle.class);
		Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);

		String baseText = strings.f("com.a2.prj1990.client.result.takenPowerUps");
		List<PowerUpType> powerUps = this.unit.getUnit().getConsumedPowerUps();
		if (!powerUps.isEmpty()) {
			// With 3 power-ups, the header becomes the base text followed by " 3"; the empty case
			// keeps the base text alone.
			baseText += " " + powerUps.size();
			this.powerUpLabel.o2(baseText);

			int count = 0;
			for (PowerUpType type : powerUps) {
				Image image = new RegionImage();
				// The region name is built from the enum constant's name; a missing region throws,
				// which aborts building this panel.
				TextureAtlas.AtlasRegion region = atlas.d("power_up_" + type.name());
				if (region == null) {
					throw new IllegalArgumentException("Unknown power up: " + type);
				}

				image.f2(new l(region));

				Cell cell = this.powerUpTable.y2(image);
				cell.G(24.0f);
				cell.v(2.0f);

				// Start a new row after every nine icons
				if (++count == 9) {
					// With 20 icons, this gives rows of 9, 9 and 2; resetting count keeps the test
					// at exactly 9 for every row.
					cell.C();
					count = 0;
				}
			}
		} else {
			this.powerUpLabel.o2(baseText);
			// An empty list shows a single "none" label in place of icons.
			Label noneLabel = new Label(strings.f("com.a2.prj1990.client.result.none"), skin);
			Cell cell = this.powerUpTable.y2(noneLabel);
			cell.v(2.0f);
		}
	}

	private void fillDestroyed() {
		GameManager manager = GameManager.current();
		I18NBundle strings = manager.getAssets().r("i18n/strings", I18NBundle.class);
		Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);

		String destroyedBaseText = strings.f("com.a2.prj1990.client.result.destroyedEntities");
		List<EntityState> destroyed = this.unit.getUnit().getDestroyedEntities();
		if (!destroyed.isEmpty()) {
			destroyedBaseText += " " + destroyed.size();
			this.destroyedLabel.o2(destroyedBaseText);

			int count = 0;
			for (EntityState entity : destroyed) {
				UnitIconWidget unitIcon = new UnitIconWidget();
				
				// Color special handling for tanks
				if (entity.getType() == EntityType.TANK) {
					// Looks up the tank's owner in the result by player id; a missing unit or an
					// AI owner yields null, and the icon then keeps its default tint.
					TeamColor color = OptionalValue.ofNullable((IntegralUnit<?>) this.result.getUnits().get(entity.getPlayerId()))
							.map(PlayerFunction.INSTANCE)
							.filter(HumanPredicate.INSTANCE)
							.map(ColorFunction.INSTANCE)
							.orElse(null);
					
					if (color != null) {
						Color chosen = new Color(color.getColor());
						// Scale down a bit
						float[] a = new float[3];
						// The three values filled into a have the second one cut to a quarter (0.8
						// becomes 0.2) and are then written back into chosen.
						chosen.p(a);
						a[1] *= 0.25f;
						chosen.g(a);
						
						unitIcon.H(chosen);
					}
				}
				
				unitIcon.setUnit(entity.getType(), entity.getSubType(), null, entity.isFloating());

				Cell cell = this.destroyedTable.y2(unitIcon);
				cell.G(24.0f);
				cell.v(2.0f);

				// Start a new row after every nine icons
				if (++count == 9) {
					// Same nine-per-row wrapping as the power-up table.
					cell.C();
					count = 0;
				}
			}
		} else {
			this.destroyedLabel.o2(destroyedBaseText);
			Label noneLabel = new Label(strings.f("com.a2.prj1990.client.result.none"), skin);
			Cell cell = this.destroyedTable.y2(noneLabel);
			cell.v(2.0f);
		}
	}
	
	private void updateReady() {
		if (!this.isLocal) {
			// Only non-local units have a ready label in the layout, so local units are skipped.
			this.readyLabel.Q1(this.unit.getUnit().isReady());
		}
	}
	
	private void refreshView() {
		GameManager manager = GameManager.current();
		I18NBundle strings = manager.getAssets().r("i18n/strings", I18NBundle.class);
		Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);

		Player player = this.unit.getPlayer();
		// The portrait also shows whether the unit is dead.
		this.portrait.updatePlayer(player, this.unit.getUnit().isDead());

		Color playerColor = getPlayerColor(skin);

		// Update type based on unit
		this.typeLabel.o2(strings.f("com.a2.prj1990.client.common.playerType." + this.unit.getType().name()));
		this.typeLabel.H(playerColor);

		AvatarGrid avatar = player.getAvatar().orElse(null);
		// AI players never show an avatar, even if one is set; a human without one gets an empty
		// image.
		if (player.isAi() || avatar == null) {
			this.avatar.f2(null);
		} else {
			this.avatar.f2(new PixelGridDrawable(avatar));			
		}

		this.usernameLabel.o2(this.unit.getUsername());
		this.usernameLabel.H(playerColor);

		this.scoreLabel.o2(Formats.formatSpacedNumber(this.unit.getUnit().getScore()));
		this.scoreLabel.H(playerColor);

		updateReady();
		this.readyLabel.H(playerColor);

		// The two fill methods write to separate tables and labels, so their order does not
		// matter.
		fillDestroyed();
		fillPowerUps();
	}

	public IntegralUnit<UnitState> getUnit() {
		return unit;
	}
	
	public void setReady2(boolean state) {
		// Writes into the unit state itself, then updates only the ready label; for a local unit
		// the state changes but nothing on screen does.
		this.unit.getUnit().setReady(state);
		updateReady();
	}
	
}
