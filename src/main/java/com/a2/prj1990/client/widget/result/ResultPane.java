/*
 * Lays out the result screen from two children built from the same ResultScreenConfiguration: a
 * ResultScreen and a ResultScreen2 widget stack. Each incoming event context is passed to both
 * children, ResultScreen first. Actions of the types ResultPanel creates for its scroll button and
 * AI toggle, PoolableChange and ToggleState, are handled in handleAction and turned into calls on
 * the ResultScreen.
 */
package com.a2.prj1990.client.widget.result;

import b.a.a.v.a.c_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.toggle.PoolableChange;
import com.a2.prj1990.client.widget.toggle.ToggleState;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.screenstate.ResultScreenConfiguration;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.utils.Disposable;

/**
 * Result screen.
 */
public class ResultPane extends BaseWidget2 implements EventHandler, Disposable {
    private ResultScreen infoPanel;
    private ResultScreen2 resultPanel;

    public ResultPane(final ResultScreenConfiguration configuration) {
        final TextureAtlas atlas = GameManager.current().getAssets().r("atlas/project1990.atlas", TextureAtlas.class);
        getBackground().h2(atlas.d("gray"));

        getLayoutTable().V2(12f);

        infoPanel = new ResultScreen(configuration);
        resultPanel = new ResultScreen2(configuration);

        Cell cell = getLayoutTable().y2(infoPanel);
        cell.z(2f);
        cell.o();

        cell = getLayoutTable().y2(resultPanel);
        cell.O(200f);
        cell.y(2f);
        cell.q();

        bindActions();
    }

    private void bindActions() {
        P0((action) -> handleAction(action));
    }

    /**
     * Returns true only for the two handled action types and false for any other action. A
     * ToggleState hands its checked flag to setVictory, while a PoolableChange carries no data and
     * just triggers refreshSummary.
     */
    private boolean handleAction(final c_2 action) {
        if(action instanceof PoolableChange) {
            infoPanel.refreshSummary();
            return true;
        } else if(action instanceof ToggleState) {
            final ToggleState ts = (ToggleState)action;
            infoPanel.setVictory(ts.isChecked());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void dispose() {
        resultPanel.dispose();
    }

    @Override
    public void handle(EventContext context) {
        // infoPanel sees each context before resultPanel does.
        infoPanel.handle(context);
        resultPanel.handle(context);
    }
}
