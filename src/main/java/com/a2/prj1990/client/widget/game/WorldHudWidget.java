/*
 * Lays out the in-game HUD over the world view: a ScoreboardWidget overlay, a MessageLog sidebar,
 * a ToggleWidget card panel and a ToastPanel. When chat is disabled, the overlay and card panel
 * are built but never passed to a2. Events go to the world view and sidebar. GAME_START shows the
 * localized world name as a toast whose callback reveals the panels, while WORLD reveals them at
 * once. Enable and disable events set panelProgress, which v2 uses to shift the sidebar in compact
 * layout.
 */
package com.a2.prj1990.client.widget.game;

import b.a.a.v.a.b_2;
import b.a.a.v.a.i;
import b.a.a.v.a.k.c_2;

import com.a2.prj1990.client.widget.ready.DisableEvent;
import com.a2.prj1990.client.widget.ready.EnableEvent;
import com.a2.prj1990.client.widget.ready.ToggleWidget;
import com.a2.prj1990.client.widget.scoreboard.ScoreboardWidget;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.world.World;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.api.ScreenHost;
import com.a2.prj1990.e.screenstate.GameScreenConfiguration;
import com.badlogic.gdx.scenes.scene2d.ui.k;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import com.a2.prj1990.format.util.OptionalValue;

public class WorldHudWidget extends k implements EventHandler, Disposable {

    private final WorldWidget worldView;
    private final ScoreboardWidget dimOverlay;
    private final MessageLog sidebar;
    private final ToggleWidget cardPanel;
    private final ToastPanel toast;

    /**
     * Taken from isMobile at construction; only v2 reads it.
     */
    private final boolean compactLayout;

    /**
     * Either 0 or 1, set by the state listener. v2 multiplies cardPanel.b1() by it to get the
     * sidebar offset.
     */
    private float panelProgress;

    public WorldHudWidget(GameScreenConfiguration gameScreenConfiguration, World world) {
        compactLayout = GameManager.current().getPlatformSupport().isMobile();
        worldView = new WorldWidget(world);
        worldView.c2(true);
        a2(worldView);

        dimOverlay = new ScoreboardWidget();
        dimOverlay.w2(true);
        dimOverlay.O1(i.childrenOnly);
        dimOverlay.Q1(false);

        if (!gameScreenConfiguration.isChatDisabled()) {
            a2(dimOverlay);
        }

        sidebar = new MessageLog();
        a2(sidebar);

        cardPanel = new ToggleWidget();
        cardPanel.Q1(false);

        if (!gameScreenConfiguration.isChatDisabled()) {
            a2(cardPanel);
        }

        toast = new ToastPanel();
        toast.w2(true);
        a2(toast);

        panelProgress = 0;

        addStateListener();
    }

    private void onGameStart(EventContext ec) {
        ScreenHost screenHost = GameManager.current().getPlatformSupport();
        String localizedName = worldView.getWorld().getWorldName().getLocalized(screenHost.getLocale());
        toast.showMessage(localizedName, this::showPanels);
        ec.markDone();
    }

    private void showPanels() {
        cardPanel.Q1(true);
        dimOverlay.Q1(true);
    }

    private void addStateListener() {
        P0(new c_2() {
            @Override
            public void a(c_2.a_2 event, b_2 actor) {
                // Events other than DisableEvent and EnableEvent return early, so they neither
                // change the sidebar nor call invalidate.
                if (event instanceof DisableEvent) {
                    panelProgress = 1.0f;
                    sidebar.collapse();
                } else if (event instanceof EnableEvent) {
                    panelProgress = 0.0f;
                    sidebar.expand();
                } else {
                    return;
                }

                invalidate();
            }
        });
    }

    public WorldWidget getWorldView() {
        return worldView;
    }

    @Override
    public void M0(float delta) {
        super.M0(delta);

        World world = worldView.getWorld();
        OptionalValue<Entity> targetEntity = worldView.getTargetEntity();

        // Repopulated on every call with the current world and target, passing null when no entity
        // is targeted.
        dimOverlay.populate(world, targetEntity.orElse(null));
    }

    @Override
    public void dispose() {
        // Only the world view is disposed.
        getWorldView().dispose();
    }

    @Override
    public void handle(EventContext ec) {
        worldView.handle(ec);
        sidebar.handle(ec);

        if (ec.getEventType() == EventType.GAME_START) {
            onGameStart(ec);
        } else if (ec.getEventType() == EventType.WORLD) {
            cardPanel.Q1(true);
            dimOverlay.Q1(true);
        }
    }

    @Override
    public void v2() {
        super.v2();

        cardPanel.M1(m1(), cardPanel.L());
        cardPanel.J1(0, b1() - cardPanel.b1());

        // In compact layout, the sidebar's top sits at b1() - 2 - minimapBias. With b1() 720 and
        // cardPanel.b1() 100, that is 718 when progress is 0 and 618 when it is 1. Otherwise U1(2)
        // is used and the bias has no effect.
        final float minimapBias = cardPanel.b1() * panelProgress;

        sidebar.R1(m1() - 2);
        sidebar.G1(192);
        sidebar.S1(2);

        if (compactLayout) {
            sidebar.V1(b1() - 2 - minimapBias, Align.top);
        } else {
            sidebar.U1(2);
        }
    }
}
