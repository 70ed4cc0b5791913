/*
 * Renders the world and reacts to world events. It picks sounds depending on whether the local
 * player's tank is involved, adds artillery and score visualizations to the entity list, and
 * passes entities and visualization data to the renderer. handle sets notifyPending on WORLD
 * events and on any event that ends up marked done. Each M0 call then delivers at most one
 * notification to the registered WorldChangeListeners. The camera is a WorldWidgetBounds when the
 * fullMapView system property is true, and otherwise a CameraFollower that follows
 * getTargetEntity.
 */
package com.a2.prj1990.client.widget.game;

import b.a.a.r.d_2;

import com.a2.prj1990.client.widget.WorldRenderer;
import com.a2.prj1990.client.widget.layout.Sizable;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.client.Sounds;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.event.WorldEventHandler;
import com.a2.prj1990.e.sound.SoundService;
import com.a2.prj1990.visual.ArtilleryStrikeVisualization;
import com.a2.prj1990.visual.ScoreVisualization;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.board.VisualizationData;
import com.a2.prj1990.format.board.WorldEventListener;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.world.World;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.game.PlayerEvent;
import com.a2.prj1990.format.util.OptionalValue;

import org.apache.commons.lang3.BooleanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WorldWidget extends WorldRenderer implements WorldEventListener, EventHandler {
	private final WorldEventHandler eventHandler;
	private final Sizable           sizing;
	
	private final List<WorldChangeListener> worldChangeListeners;
	
	private boolean worldReceived;
	private boolean notifyPending;
	
	private Player localPlayer;
	
	private final d_2 blockDestructionSound;
	private final d_2 blockRicochetSound;
	private final d_2 explosionType1Sound;
	private final d_2 explosionType2Sound;
	private final d_2 tankDowngradedSound;
	private final d_2 frostSound;
	private final d_2 getBonusSound;
	private final d_2 putBonusSound;
	private final d_2 shotSound;
	private final d_2 lifeUpSound;
	private final d_2 gameStartSound;
	
	/**
	 * Creates a new WorldWidget instance.
	 * Requires the GameManager instance.
	 */
	public WorldWidget(World world) {
		super(world);
		
		GameManager manager = GameManager.current();
		gameStartSound         = manager.getAssets().r("sound/game_start.wav", d_2.class);
		blockDestructionSound  = manager.getAssets().r(Sounds.blockDestructionSound, d_2.class);
		blockRicochetSound     = manager.getAssets().r(Sounds.blockRicochetSound   , d_2.class);
		explosionType1Sound    = manager.getAssets().r(Sounds.explosionType1Sound  , d_2.class);
		explosionType2Sound    = manager.getAssets().r(Sounds.explosionType2Sound  , d_2.class);
		tankDowngradedSound    = manager.getAssets().r(Sounds.tankDowngradedSound  , d_2.class);
		frostSound             = manager.getAssets().r("sound/frost.wav"           , d_2.class);
		getBonusSound          = manager.getAssets().r("sound/get_bonus.wav"       , d_2.class);
		putBonusSound          = manager.getAssets().r("sound/put_bonus.wav"       , d_2.class);
		shotSound              = manager.getAssets().r("sound/shot.wav"            , d_2.class);
		lifeUpSound            = manager.getAssets().r("sound/life_up.wav"         , d_2.class);
		
		eventHandler = new WorldEventHandler(world, this);
		// BooleanUtils.toBoolean accepts values such as "true", "yes" or "on" in any case; a
		// missing property gives false and so a CameraFollower.
		sizing = BooleanUtils.toBoolean(System.getProperty("com.a2.prj1990.client.fullMapView")) ? new WorldWidgetBounds(this) : new CameraFollower(this);
		
		worldReceived = false;
		
		worldChangeListeners = new ArrayList<>();
	}
	
	/**
	 * Checks if any of the given values corresponds to the ID of the local tank.
	 */
	private boolean isTargetEntity(int value1, int value2) {
		// -1 is the third id, so this matches only the first two unless the target's id is -1.
		return isAnyTargetEntity(value1, value2, -1);
	}
	
	/**
	 * Checks if any of the given values corresponds to the ID of the local tank.
	 */
	private boolean isAnyTargetEntity(int value1, int value2, int value3) {
		Entity target = getTargetEntity().orElse(null);
		// With no target entity every target-filtered sound stays silent.
		if (target == null) return false;
		return target.getEntityId() == value1 || target.getEntityId() == value2 || target.getEntityId() == value3;
	}
	
	private void notifyWorldChanged() {
		for (WorldChangeListener worldChangeListener : worldChangeListeners) {
			worldChangeListener.onWorldChanged(this);
		}
	}
	
	/**
	 * Adds a world change listener.
	 * If the world have not changed, the listener will never fire.
	 */
	public void addWorldChangeListener(WorldChangeListener worldChangeListener) {
		Objects.requireNonNull(worldChangeListener, "worldChangeListener cannot be null");
		worldChangeListeners.add(worldChangeListener);
	}
	
	@Override
	public void M0(float delta) {
		super.M0(delta);
		
		// Nothing is delivered before the first WORLD event; after that, however many events set
		// the flag between two M0 calls, listeners fire once, and the flag is cleared before they
		// run.
		if (worldReceived && (getTargetEntity() != null) && notifyPending) {
			notifyPending = false;
			notifyWorldChanged();
		}
	}
	
	@Override
	public void block(int x, int y, byte prevType, byte newType) {
	}
	
	@Override
	public void entity(Entity entity) {
		addEntity(entity);
	}
	
	@Override
	public void event(int entityId, int otherEntityId, int thirdEntityId, int eventType) {
		SoundService soundService = GameManager.current().getSoundSystem();
		d_2 sound;
		
		// Types 1 to 4 play only when the target entity is the first or second id. Type 5 picks
		// between two explosions, types 6 and 7 always play, type 8 picks life-up for the target
		// and get-bonus otherwise, type 9 checks all three ids, and any other type is silent.
		if (eventType == 2) {
			if (!isTargetEntity(entityId, otherEntityId)) {
				return;
			}
			sound = blockDestructionSound;
		} else if (eventType == 3) {
			if (!isTargetEntity(entityId, otherEntityId)) {
				return;
			}
			sound = blockRicochetSound;
		} else if (eventType == 4) {
			if (!isTargetEntity(entityId, otherEntityId)) {
				return;
			}
			sound = frostSound;
		} else if (eventType == 5) {
			// The lookup may find nothing, and then only the target-tank test can choose
			// explosionType2Sound.
			Entity entity = getWorld().getEntities().getById(entityId).orElse(null);
			Team spawn = getTargetSpawn().orElse(null);
			Entity host = getTargetEntity().orElse(null);
			if ((host != null && host.getEntityId() == entityId) ||
					(spawn != null && entity != null && entity.getType() == EntityType.STAFF && entity.getTeam() == spawn)) {
				sound = explosionType2Sound;
			} else {
				sound = explosionType1Sound;
			}
		} else if (eventType == 6) {
			sound = getBonusSound;
		} else if (eventType == 7) {
			sound = putBonusSound;
		} else if (eventType == 1) {
			if (!isTargetEntity(entityId, otherEntityId)) {
				return;
			}
			sound = shotSound;
		} else if (eventType == 8) {
			if (!isTargetEntity(entityId, otherEntityId)) {
				sound = getBonusSound;
			} else {
				sound = lifeUpSound;
			}
		} else if (eventType == 9) {
			if (!isAnyTargetEntity(entityId, otherEntityId, thirdEntityId)) {
				return;
			}
			sound = tankDowngradedSound;
		} else {
			return;
		}
		
		soundService.play(sound);
	}
	
	@Override
	public void explosion(int strikeType, float x, float y) {
		getEntityList().add(new ArtilleryStrikeVisualization(strikeType, x, y));
	}
	
	@Override
	protected Sizable getTileSheet() {
		return sizing;
	}
	
	@Override
	public OptionalValue<Entity> getTargetEntity() {
		// localPlayer is set only by PLAYER events; until one arrives, the tank is looked up
		// through GameManager's local player, and the result is empty when that is null.
		if (localPlayer != null) {
			return getWorld().getEntities().getByPlayerId(localPlayer.getId());
		} else {
			return OptionalValue.ofNullable(GameManager.current().getLocalPlayer())
			                    .map(player -> player.getId())
			                    .flatMap(getWorld().getEntities()::getByPlayerId);
		}
	}
	
	@Override
	public OptionalValue<Team> getTargetSpawn() {
		// Reading the team from the player record gives a team even when no tank entity exists for
		// that player.
		if (localPlayer != null) {
			return OptionalValue.ofNullable(localPlayer.getTeam());
		} else {
			return getTargetEntity().map(Entity::getTeam);
		}
	}
	
	@Override
	public void handle(EventContext context) {
		// WORLD events are not marked done here, so the delegated eventHandler still sees them as
		// pending.
		if (context.getEventType() == EventType.WORLD) {
			worldReceived = true;
			notifyPending = true;
		} else if (context.getEventType() == EventType.PLAYER) {
			PlayerEvent event = (PlayerEvent) context.getEvent();
			Player player     = event.getPlayer();
			
			// Only a PLAYER event carrying the local player's id replaces localPlayer;
			// GameManager's local player is dereferenced here without a null check.
			if (GameManager.current().getLocalPlayer().getId() == player.getId()) {
				localPlayer = player;
			}
			
			context.markDone();
		} else if (context.getEventType() == EventType.GAME_START) {
			GameManager.current().getSoundSystem().play(gameStartSound);
			context.markDone();
		}
		
		// Delegate:
		eventHandler.handle(context);
		
		// Any context that is done, whether from PLAYER, GAME_START or eventHandler, requests a
		// listener notification on the next M0.
		if (context.isDone()) {
			notifyPending = true;
		}
	}
	
	@Override
	public void score(int tankId, float x, float y) {
		getEntityList().add(new ScoreVisualization(tankId, x, y));
	}
	
	@Override
	public void tooManyActions() {
		b.a.a.h.b.requestRendering();
	}
	
	@Override
	public void visualization(int entityId, VisualizationData visualizationData) {
		// Visualization data is applied to the entity with the given id through the renderer's
		// applyToEntity.
		applyToEntity(entityId, visualizationData);
	}
}
