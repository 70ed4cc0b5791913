/*
 * Shows the world from WORLD events as a title label with the world's localized name, above a
 * container holding a WorldWidget. The world is rebuilt only when the incoming world id differs
 * from the current one. Each rebuild disposes the previous WorldWidget before placing a new one.
 * WORLD is the only event type registered on its router.
 */
package com.a2.prj1990.client.widget.result;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.LayoutUtils;
import com.a2.prj1990.client.widget.lobby.WorldWidget;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.DefaultEventRouter;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.event.EventRouter;
import com.a2.prj1990.world.World;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.net.event.WorldState;
import com.a2.prj1990.f.t.game.WorldEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;

import org.apache.commons.lang3.StringUtils;

import java.util.Locale;

/**
 * World info panel, displays the world name and a world widget.
 */
public class WorldInfoPanel extends BaseWidget2 implements EventHandler, Disposable {

    private final Label titleLabel;
    private final Container<WorldWidget> worldDisplay;
    private final EventRouter eventDispatcher;

    /**
     * Null until the first WORLD event, and that null case forces the first build.
     */
    private World currentWorld;

    public WorldInfoPanel() {
        final Skin skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);

        titleLabel = new Label("", skin);
        worldDisplay = new Container<>();
        worldDisplay.y2();
        eventDispatcher = new DefaultEventRouter();

        currentWorld = null;

        getLayoutTable().c3();

        Cell cell = getLayoutTable().y2(titleLabel);
        cell.t();
        cell.x(2f);
        cell.C();

        cell = getLayoutTable().y2(worldDisplay);
        cell.G(192f);
        LayoutUtils.padVertical(cell, 2f);
        cell.C();

        eventDispatcher.addHandler(EventType.WORLD, ctx -> onWorldEvent(ctx));
    }

    /**
     * A new World is built on the first event, or when StringUtils.equals returns false for the new
     * and current world ids. Otherwise the widget already shown is kept.
     */
    private void onWorldEvent(final EventContext ctx) {
        final WorldEvent event = (WorldEvent) ctx.getEvent();
        final WorldState worldDef = event.getWorldDef();

        // StringUtils.equals treats two null ids as equal, so that case does not rebuild.
        if((currentWorld == null) || !StringUtils.equals(worldDef.getWorldId(), currentWorld.getWorldId())) {
            currentWorld = World.create(worldDef);
            refreshWorld();
        }
        ctx.markDone();
    }

    private void refreshWorld() {
        titleLabel.o2("");
        // dispose() takes the widget from worldDisplay.A2(), so it runs before the E2(null) call.
        // This releases the old WorldWidget before a new one is created.
        dispose();
        worldDisplay.E2(null);

        if(currentWorld != null) {
            // The name is localized with the platform locale taken from GameManager.
            final Locale locale = GameManager.current().getPlatformSupport().getLocale();

            titleLabel.o2(currentWorld.getWorldName().getLocalized(locale));

            final WorldWidget worldWidget = new WorldWidget(currentWorld);
            worldWidget.setDebugVisualization(false);
            worldDisplay.E2(worldWidget);
        }
    }

    @Override
    public void dispose() {
        final WorldWidget world = worldDisplay.A2();

        // Does nothing when the container holds no widget, for example before the first world is
        // shown.
        if(world != null) {
            world.dispose();
        }
    }

    @Override
    public void handle(final EventContext ctx) {
        eventDispatcher.handle(ctx);
    }
}
