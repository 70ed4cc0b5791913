/*
 * Builds the in-game menu dialog. It holds disconnect and settings buttons, a player list, a
 * minimap, a DebugWidget built from the time limit when the configuration enables one, and a
 * metrics window. World changes are passed on to the player list and minimap. handle collects AI
 * and engine metrics from VISUALIZATION events into two maps, and M0 merges them with the game
 * manager's debug info into the text of a MetricsOverlay. Whether metrics are shown at all is
 * fixed at construction from a platform setting, while onShow2 re-reads isShowGameMetrics from the
 * client settings.
 */
package com.a2.prj1990.client.widget.game;

import b.a.a.v.a.f_2;
import b.a.a.v.a.i;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.SettingsPanel;
import com.a2.prj1990.client.widget.WorldRenderer;
import com.a2.prj1990.client.widget.minimap.MinimapSwitcher;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.game.VisualizationEvent;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.screenstate.GameScreenConfiguration;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.g;
import com.badlogic.gdx.utils.I18NBundle;

import org.apache.commons.lang3.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class GameMenuWidget extends BaseDialog implements WorldChangeListener {

    private final PlayerListWidget playerList;
    private final MinimapSwitcher minimap;

    /**
     * Read once from the platform settings, defaulting to false. When it is false, metricsWindow
     * is never passed to a2 and M0 skips building the text, whatever onShow2 later sets.
     */
    private final boolean showMetrics;
    private final MetricsOverlay metricsLabel;
    private final String metricsHeader;
    /**
     * Insertion-ordered, so the overlay lists keys in the order the properties map yields them.
     * Each map is cleared and refilled wholesale by its own VISUALIZATION event and is never
     * merged across events.
     */
    private final Map<String, Object> aiMetrics;
    private final Map<String, Object> engineMetrics;

    private final boolean timeLimitEnabled;
    private final DebugWidget extraWidget;

    /**
     * Holds metricsLabel; its Q1 flag starts from showMetrics and is overwritten by onShow2.
     */
    private final g metricsWindow;

    private final TextButton disconnectButton;
    private final TextButton settingsButton;

    public GameMenuWidget(StackManipulator stackManipulator, GameScreenConfiguration gameScreenConfiguration) {
        super(stackManipulator);
        Objects.requireNonNull(gameScreenConfiguration, "gameScreenConfiguration cannot be null");
        GameManager gameManager = GameManager.current();
        I18NBundle strings = gameManager.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gameManager.getAssets().r("skin/ui.json", Skin.class);

        disconnectButton = new TextButton(strings.f("com.a2.prj1990.client.game.disconnect"), skin);
        settingsButton = new TextButton(strings.f("com.a2.prj1990.client.game.settings"), skin);
        playerList = new PlayerListWidget();
        minimap = new MinimapSwitcher();

        showMetrics = gameManager.getPlatformSupport().getSettings().getBoolean("com.a2.prj1990.client.showGameMetrics", false);
        metricsLabel = new MetricsOverlay();
        metricsHeader = strings.f("com.a2.prj1990.client.game.systemGameMetrics");
        aiMetrics = new LinkedHashMap<>();
        engineMetrics = new LinkedHashMap<>();

        getLayoutTable().y2(disconnectButton).v(2).A(0).p().C();
        getLayoutTable().y2(settingsButton).v(2).p().C();
        getLayoutTable().y2(playerList).v(2).p().C();
        getLayoutTable().x2().j().C();
        // widgetCell is kept so the final padding step reaches the last cell in the column: the
        // minimap's, or the time-limit widget's when that is added below it.
        Cell widgetCell = getLayoutTable().y2(minimap).G(160).v(2);
        widgetCell.C();

        timeLimitEnabled = gameScreenConfiguration.isTimeLimitEnabled();
        if (gameScreenConfiguration.isTimeLimitEnabled()) {
            // extraWidget is non-null exactly when the time limit is enabled.
            extraWidget = new DebugWidget(gameScreenConfiguration.getTimeLimit());
            widgetCell = getLayoutTable().y2(extraWidget).v(2).p();
            widgetCell.C();
        } else {
            extraWidget = null;
        }

        // the last cell in the column gets no bottom padding
        widgetCell.x(0);

        metricsWindow = new g();
        metricsWindow.w2(true);
        metricsWindow.O1(i.disabled);
        metricsWindow.Q1(showMetrics);
        metricsWindow.C2();
        metricsWindow.y2(metricsLabel).p();

        if (showMetrics) {
            a2(metricsWindow);
        }

        addButtonListeners();
    }

    /**
     * Disconnect opens showConfirmDialog. Settings builds a fresh SettingsPanel on every click and
     * pushes it onto getManipulator().
     */
    private void addButtonListeners() {
        disconnectButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                showConfirmDialog();
            }
        });

        settingsButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                SettingsPanel settingsPanel = new SettingsPanel(getManipulator());
                getManipulator().push(settingsPanel);
            }
        });
    }

    /**
     * Applies the client setting isShowGameMetrics to the metrics window through the same Q1 call
     * the constructor makes with showMetrics. M0 still builds no text while showMetrics is false.
     */
    @Override
    protected void onShow2() {
        super.onShow2();

        ClientSettings settings = GameManager.current().getSettings();
        metricsWindow.Q1(settings.isShowGameMetrics());
    }

    @Override
    public void onWorldChanged(WorldRenderer worldRenderer) {
        playerList.onWorldChanged(worldRenderer);
        minimap.onWorldChanged(worldRenderer);
    }

    /**
     * Rebuilds the metrics text from scratch on every call, but only when showMetrics is set and
     * metricsWindow.u1() is true.
     */
    @Override
    public void M0(float delta) {
        super.M0(delta);

        if (showMetrics && metricsWindow.u1()) {
            StringBuilder metricsText = new StringBuilder();
            GameManager gameManager = GameManager.current();

            metricsText.append(metricsHeader);

            // Later maps win on a shared key, but the key keeps its first position, since
            // LinkedHashMap keeps insertion order on re-insertion. If debug info and engine
            // metrics both hold "fps", the line appears among the debug entries with the engine
            // value.
            Map<String, Object> combined = new LinkedHashMap<>();
            combined.putAll(gameManager.getDebugInfo());
            combined.putAll(aiMetrics);
            combined.putAll(engineMetrics);

            // The result is the header followed by one "key: value" line per entry, e.g. the
            // header then "ai_state: idle". With all three maps empty, only the header is shown.
            for (Map.Entry<String, Object> entry : combined.entrySet()) {
                metricsText.append(System.lineSeparator());
                metricsText.append(entry.getKey());
                metricsText.append(": ");
                metricsText.append(entry.getValue());
            }

            metricsLabel.setMetricsText(metricsText);
        }
    }

    /**
     * Runs the dialog's own handling first, then the time-limit widget, then metric capture.
     * Events of other types, or visualizations with other names, pass through without markDone.
     */
    @Override
    public void handle(EventContext ec) {
        super.handle(ec);

        if (timeLimitEnabled && extraWidget != null) {
            extraWidget.handle(ec);
        }

        if (ec.getEventType() == EventType.VISUALIZATION) {
            // The cast relies on VISUALIZATION events carrying a VisualizationEvent.
            VisualizationEvent ve = (VisualizationEvent) ec.getEvent();
            Map<String, String> properties = ve.getVisualization().getProperties();

            // StringUtils.equals is null-safe, so a visualization with no name matches neither
            // branch. Only keys beginning "ai_" are kept: {ai_target=3, tick=7} leaves just
            // ai_target, and a null key fails startsWith and is dropped.
            if (StringUtils.equals(ve.getName(), "server_ai")) {
                aiMetrics.clear();
                for (Map.Entry<String, String> entry : properties.entrySet()) {
                    if (StringUtils.startsWith(entry.getKey(), "ai_")) {
                        aiMetrics.put(entry.getKey(), entry.getValue());
                    }
                }

                ec.markDone();
            }

            // Engine properties are copied without any key filter.
            if (StringUtils.equals(ve.getName(), "server_engine")) {
                engineMetrics.clear();
                engineMetrics.putAll(ve.getVisualization().getProperties());
                ec.markDone();
            }
        }
    }
}
