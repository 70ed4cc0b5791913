/*
 * Builds the result dialog that sits on a widget stack. It holds a world preview, a
 * scroll-to-player button, an AI show/hide toggle, an optional ready button and a disconnect
 * button. Three layout cells start out empty and are filled by event handlers: WORLD events put
 * the world panel in the first one, and RESULT events fill the second and third depending on
 * whether the local player is in the result and whether it has AI units. A private router
 * dispatches READY, RESULT and WORLD events after BaseDialog has handled each context.
 */
package com.a2.prj1990.client.widget.result;

import b.a.a.v.a.b_2;
import b.a.a.v.a.f_2;
import b.a.a.v.a.k.c_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.LayoutUtils;
import com.a2.prj1990.client.widget.ReadyButton;
import com.a2.prj1990.client.widget.ToggleTextButton;
import com.a2.prj1990.client.widget.toggle.PoolableChange;
import com.a2.prj1990.client.widget.toggle.ToggleState;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.DefaultEventRouter;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventRouter;
import com.a2.prj1990.e.screenstate.ResultScreenConfiguration;
import com.a2.prj1990.format.GameResult;
import com.a2.prj1990.format.PlayerType;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.core.event.result.ResultEvent;
import com.a2.prj1990.core.event.lobby.ReadyMessage;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitState;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Objects;

/**
 * Game result dialog.
 */
public class ResultPanel extends BaseDialog {

    /**
     * Read again on every RESULT event, so isAwaitingReadinessDisabled and
     * isAbilityToHideAiPlayersDisabled decide the footer layout for each result.
     */
    private final ResultScreenConfiguration configuration;

    private final WorldInfoPanel worldPanel;
    private final TextButton scrollButton;
    private final ToggleTextButton aiToggle;
    private final ReadyButton readyBox;
    private final TextButton disconnectButton;

    private final EventRouter eventDispatcher;

    public ResultPanel(final StackManipulator stackManipulator, final ResultScreenConfiguration resultScreenConfiguration) {
        super(stackManipulator);

        this.configuration = Objects.requireNonNull(resultScreenConfiguration, "resultScreenConfiguration cannot be null");

        final GameManager manager = GameManager.current();
        final I18NBundle i18n = manager.getAssets().r("i18n/strings", I18NBundle.class);
        final Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);

        worldPanel = new WorldInfoPanel();
        scrollButton = new TextButton(i18n.get("com.a2.prj1990.client.result.scrollToPlayer"), skin);
        aiToggle = new ToggleTextButton(i18n.get("com.a2.prj1990.client.result.showAiPlayers"), i18n.get("com.a2.prj1990.client.result.hideAiPlayers"), skin);
        // readyBox starts with Q1(false). onResultEvent calls Q1(true) only when the local player
        // has a unit in the result.
        readyBox = new ReadyButton(false, skin);
        readyBox.Q1(false);
        disconnectButton = new TextButton(i18n.get("com.a2.prj1990.client.result.disconnect"), skin);

        // These three empty cells are the slots the handlers reach through getCell(0), getCell(1)
        // and getCell(2). Removing or reordering them shifts what each handler fills.
        getLayoutTable().x2().C();  // Eat up
        getLayoutTable().x2().C();  // Eat up
        getLayoutTable().x2().C();  // Eat up

        Cell cell = getLayoutTable().x2();
        cell.j();
        cell.C();

        // With readiness awaiting disabled, readyBox never enters the layout, and onResultEvent
        // also leaves it untouched.
        if(!resultScreenConfiguration.isAwaitingReadinessDisabled()) {
            cell = getLayoutTable().y2(readyBox);
            cell.v(2f);
            cell.p();
            cell.C();
        }
        cell = getLayoutTable().y2(disconnectButton);
        cell.v(2f);
        cell.x(0f);
        cell.p();
        cell.C();

        eventDispatcher = new DefaultEventRouter();

        eventDispatcher.addHandler(EventType.READY, ctx -> onReadyEvent(ctx));
        eventDispatcher.addHandler(EventType.RESULT, ctx -> onResultEvent(ctx));
        eventDispatcher.addHandler(EventType.WORLD, ctx -> onWorldEvent(ctx));

        initListeners();
    }

    private void initListeners() {
        scrollButton.P0(new d_2() {
            @Override
            public void n(final f_2 event, final float x, final float y) {
                // Raises a PoolableChange action. ResultPane.handleAction answers it with
                // infoPanel.refreshSummary().
                Y0(new PoolableChange());
            }
        });

        aiToggle.P0(new c_2() {
            @Override
            public void a(final c_2.a_2 event, final b_2 actor) {
                final ToggleState state = new ToggleState();
                // The action carries aiToggle.e3() as its checked flag. ResultPane passes that
                // flag on to setVictory.
                state.setChecked(aiToggle.e3());
                Y0(state);
            }
        });

        readyBox.P0(new d_2() {
            @Override
            public void n(final f_2 event, final float x, final float y) {
                super.n(event, x, y);

                final GameManager manager = GameManager.current();
                final ReadyMessage msg = new ReadyMessage();
                msg.setId(manager.getLocalPlayer().getId());
                // Asks for the opposite of the box's current readiness. The box itself is not
                // changed here; it only follows a later READY event for the local id in
                // onReadyEvent.
                msg.setReady(!readyBox.isReady());
                manager.getSession().send(msg);
            }
        });

        disconnectButton.P0(new d_2() {
            @Override
            public void n(final f_2 event, final float x, final float y) {
                super.n(event, x, y);

                showConfirmDialog();
            }
        });
    }

    private void onReadyEvent(final EventContext ctx) {
        final ReadyMessage msg = (ReadyMessage) ctx.getEvent();
        final GameManager manager = GameManager.current();

        // READY events for other players are marked done without touching the box.
        if(msg.getId() == manager.getLocalPlayer().getId()) {
            readyBox.setReady(msg.isReady());
        }
        ctx.markDone();
    }

    private void onResultEvent(final EventContext ctx) {
        final ResultEvent event = (ResultEvent) ctx.getEvent();
        final GameResult result = event.getResult();
        final Cell cell = getCell(1);

        final GameManager manager = GameManager.current();

        // When the local player has no unit in the result, the scroll button is not placed, the
        // cell is only centered through LayoutUtils, and the ready box gets Q1(false).
        if(result.getUnitById(manager.getLocalPlayer().getId()).isPresent()) {
            cell.E(scrollButton);
            cell.v(2f);
            cell.p();

            if(!configuration.isAwaitingReadinessDisabled()) {
                readyBox.Q1(true);
            }
        } else {
            LayoutUtils.center(cell);

            if(!configuration.isAwaitingReadinessDisabled()) {
                readyBox.Q1(false);
            }
        }

        final Cell aiCell = getCell(2);

        // The AI toggle is placed only when hiding is allowed and at least one unit has
        // PlayerType.AI. Otherwise cell 2 is only centered.
        if(configuration.isAbilityToHideAiPlayersDisabled() || !hasAiUnits(result)) {
            LayoutUtils.center(aiCell);
        } else {
            aiCell.E(aiToggle);
            aiCell.v(2f);
            aiCell.p();
        }

        ctx.markDone();
    }

    private void onWorldEvent(final EventContext ctx) {
        // No markDone here, because the WORLD handler inside worldPanel marks the context done.
        // The panel is put into cell 0 on every WORLD event, including repeats for the same world.
        worldPanel.handle(ctx);

        final Cell cell = getCell(0);

        cell.E(worldPanel);
        cell.v(2f);
        cell.p();
    }

    private boolean hasAiUnits(final GameResult result) {
        // Returns false for a result with no units.
        for(final IntegralUnit<UnitState> unit : result.getUnits().values()) {
            if(unit.getType() == PlayerType.AI) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        super.dispose();
        // worldPanel is disposed explicitly so that its WorldWidget is released along with the
        // dialog.
        worldPanel.dispose();
    }

    @Override
    public void handle(EventContext ctx) {
        // BaseDialog handles each context before this dialog's own router does.
        super.handle(ctx);
        eventDispatcher.handle(ctx);
    }
}
