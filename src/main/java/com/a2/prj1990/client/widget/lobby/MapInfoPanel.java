/*
 * Shows the lobby's current map: its localized name, a rendered preview and its size, with
 * previous and next buttons that only admins see. Events arrive through handle and go to a router
 * that sends LOBBY and WORLD events to two handlers. Both handlers update the shared world and
 * scrollable fields and then rebuild the view through refreshWorld. A button click only sends a
 * request through the session; the panel itself changes only when a LOBBY or WORLD event is
 * handled.
 */
package com.a2.prj1990.client.widget.lobby;

import b.a.a.v.a.f_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.LayoutUtils;
import com.a2.prj1990.client.widget.WorldRenderer;
import com.a2.prj1990.client.widget.function.EnabledButtonListener;
import com.a2.prj1990.format.ViewState;
import com.a2.prj1990.world.World;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.net.event.WorldState;
import com.a2.prj1990.f.t.game.WorldEvent;
import com.a2.prj1990.core.event.lobby.LobbyEvent;
import com.a2.prj1990.core.event.lobby.NextWorldEvent;
import com.a2.prj1990.core.event.lobby.PreviousWorldEvent;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.DefaultEventRouter;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.event.EventRouter;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;

import org.apache.commons.lang3.StringUtils;

import java.util.Locale;

/**
 * A widget showing information about a map
 */
public class MapInfoPanel extends BaseWidget2 implements EventHandler, Disposable {
	
	// Components
	
	private final Label nameLabel;
	/**
	 * Holds at most one WorldWidget; refreshWorld disposes its renderer and empties it before
	 * putting a new widget in.
	 */
	private final Container<WorldWidget> worldList;
	private final Label sizeLabel;
	private final TextButton previousButton;
	private final TextButton nextButton;
	
	// Internal
	
	private final EventRouter router;
	
	/**
	 * Null until the first lobby event; while it is null, refreshWorld leaves the labels and the
	 * container empty.
	 */
	private World world;
	/**
	 * Set from each lobby event and applied, negated, to both buttons on every refresh.
	 */
	private boolean scrollable;
	
	public MapInfoPanel() {
		GameManager manager = GameManager.current();
		
		Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);
		
		nameLabel = new Label("", skin);
		worldList = new Container<>();
		worldList.y2();
		sizeLabel = new Label("", skin);
		
		previousButton = new TextButton("<", skin);
		nextButton = new TextButton(">", skin);
		
		router = new DefaultEventRouter();
		
		world = null;
		scrollable = false;
		
		getLayoutTable().c3();
		
		Cell cell = getLayoutTable().y2(nameLabel);
		cell.t();
		cell.x(2.0f);
		cell.e(2);
		cell.C();
		cell = getLayoutTable().y2(worldList);
		
		cell.G(192);
		LayoutUtils.padVertical(cell, 2.0f);
		cell.e(2);
		cell.C();
		
		cell = getLayoutTable().y2(sizeLabel);
		cell.t();
		LayoutUtils.padVertical(cell, 2.0f);
		cell.e(2);
		cell.C();
		
		// The buttons are only placed in the layout for an admin, but they are still created and
		// bound below, so for other players they exist and are never shown.
		if (manager.getLocalPlayer().isAdmin()) {
			cell = getLayoutTable().y2(previousButton);
			cell.i();
			cell.m();
			LayoutUtils.padVertical(cell, 2.0f);
			cell.z(2.0f);
			
			cell = getLayoutTable().y2(nextButton);
			cell.i();
			cell.m();
			LayoutUtils.padVertical(cell, 2.0f);
			cell.y(2.0f);
			cell.C();
		}
		
		// These two handlers are what the router calls from handle, chosen by event type.
		router.addHandler(EventType.LOBBY, this::onLobbyMessage);
		router.addHandler(EventType.WORLD, this::onWorldMessage);
		
		bindButtons();
	}
	
	private void bindButtons() {
		this.previousButton.P0(new EnabledButtonListener() {
			@Override
			public void onEnabledClicked(f_2 event, Button actor, float x, float y) {
				// Request previous world
				PreviousWorldEvent outgoing = new PreviousWorldEvent();
				GameManager.current().getSession().send(outgoing);
			}
		});
		
		this.nextButton.P0(new EnabledButtonListener() {
			@Override
			public void onEnabledClicked(f_2 event, Button actor, float x, float y) {
				// Request next world
				NextWorldEvent outgoing = new NextWorldEvent();
				GameManager.current().getSession().send(outgoing);
			}
		});
	}
	
	private void onLobbyMessage(EventContext ctx) {
		LobbyEvent event = (LobbyEvent) ctx.getEvent();
		
		ViewState lobby = event.getLobby();
		// Update world/scrollable flag
		this.world = World.create(lobby.getWorld());
		// A lobby event replaces the world even when it is the same map, so the preview is rebuilt
		// on every lobby event.
		this.scrollable = lobby.isScrollable();
		refreshWorld();
		
		// The event is marked done only after the view has been refreshed.
		ctx.markDone();
	}
	
	private void onWorldMessage(EventContext ctx) {
		WorldEvent event = (WorldEvent) ctx.getEvent();
		
		WorldState worldState = event.getWorldDef();
		// Only a different world id rebuilds the view; a WORLD event for the map already shown
		// leaves everything as it is.
		if (!StringUtils.equals(worldState.getWorldId(), this.world.getWorldId())) {
			this.world = World.create(worldState);
			refreshWorld();
		}
		
		ctx.markDone();
	}
	
	private void refreshWorld() {
		nameLabel.o2("");
		// Releases the renderer of the widget that is about to be removed; it must run before the
		// container is emptied, because dispose reads the renderer from the container.
		dispose();
		worldList.E2(null);
		sizeLabel.o2("");
		if (this.world != null) {
			GameManager manager = GameManager.current();

			Locale platformLocale = manager.getPlatformSupport().getLocale();
			nameLabel.o2(this.world.getWorldName().getLocalized(platformLocale));
			
			WorldWidget widget = new WorldWidget(this.world);
			worldList.E2(widget);
			I18NBundle strings = manager.getAssets().r("i18n/strings", I18NBundle.class);
			// The bundle pattern gets the width first and the height second, so a 64 by 48 map
			// passes 64 and then 48.
			sizeLabel.o2(strings.e("com.a2.prj1990.client.lobby.mapSize", this.world.getWidth(), this.world.getHeight()));
		}
		
		// This runs whether or not a world is set, so the buttons always follow the scrollable
		// flag from the last lobby event.
		previousButton.k3(!this.scrollable);
		nextButton.k3(!this.scrollable);
	}
	
	@Override
	public float L() {
		// Never less than 300, whatever the superclass computes.
		return Math.max(super.L(), 300);
	}
	
	@Override
	public void dispose() {
		// Does nothing when the container holds no renderer, so it can run before any world has
		// been shown.
		WorldRenderer worldRenderer = this.worldList.A2();
		if (worldRenderer != null) {
			worldRenderer.dispose();
		}
	}
	
	@Override
	public void handle(EventContext context) {
		// Every event is forwarded, and the router calls onLobbyMessage or onWorldMessage for the
		// two registered types.
		router.handle(context);
	}
	
}
