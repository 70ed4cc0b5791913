/*
 * Splash widget that places a logo, a hidden leaderboard widget and a hidden status widget. The
 * logo's height depends on progress, which starts at 0.5. When internet mode is on at
 * construction, an action added to the widget calls startLoading. startLoading shows the status
 * widget and requests the leaderboards. If the result holds records, it fills the board, animates
 * progress from 0.5 to 1 and fades the board in. v2 recomputes every position from progress on
 * each layout.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.j.a_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.LoadingWidget;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.widget.animation.UpdaterAction;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.rest.LeaderboardHandler;
import com.a2.prj1990.e.rest.LeaderboardService;
import com.a2.prj1990.f.leaderboard.LeaderboardList;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Scaling;

/**
 * Splash screen widget with the logo and the leaderboards.
 */
public class SplashScreen extends BaseWidget2 {
    private final RegionImage logo;
    private final LoadingWidget statusLabel;
    private final LeaderboardWidget progressBar;
    /**
     * Fraction of the logo's travel used in v2: 0.5 at start and 1 once the leaderboard animation
     * has finished.
     */
    private float progress;

    /**
     * Create a splash screen.
     */
    public SplashScreen() {
        GameManager gm = GameManager.current();

        logo = new RegionImage();
        logo.setRegion(gm.getAssets().r("atlas/project1990.atlas", TextureAtlas.class).d("logo"));
        logo.g2(Scaling.b);
        logo.b2();
        progress = 0.5f;
        a2(logo);

        progressBar = new LeaderboardWidget();
        progressBar.Q1(false);
        a2(progressBar);

        statusLabel = new LoadingWidget("");
        statusLabel.M1(100, 50);
        statusLabel.Q1(false);
        a2(statusLabel);

        // The leaderboard request is made only when internet mode is enabled at construction.
        // Otherwise this widget never requests it.
        if (gm.isInternetModeEnabled()) {
            N0(a_2.h(this::startLoading));
        }
    }

    private void startLoading() {
        GameManager gm = GameManager.current();
        LeaderboardService transport = gm.getTransport();

        statusLabel.Q1(true);

        LeaderboardHandler<LeaderboardList> complete = new LeaderboardHandler<LeaderboardList>() {
            private void updateProgress(float value) {
                // Maps the animation value from 0..1 onto progress 0.5..1; for example 0 gives
                // 0.5, 0.5 gives 0.75 and 1 gives 1. invalidate makes v2 run again with the new
                // value.
                progress = value * 0.5f + 0.5f;
                invalidate();
            }

            @Override
            public void onSuccess(LeaderboardList value) {
                statusLabel.Q1(false);
                // An empty result only hides the status widget, so the logo stays at progress 0.5
                // and the board stays hidden.
                if (value.isEmpty()) {
                    return;
                }

                progressBar.setRecords(value);

                // Slide the logo up, then fade the leaderboards in
                N0(a_2.m(
                        UpdaterAction.create(0.1f, Interpolation.a, this::updateProgress),
                        a_2.o(progressBar, a_2.b(0)),
                        a_2.o(progressBar, a_2.q(true)),
                        a_2.o(progressBar, a_2.c(1, 0.1f, Interpolation.a))
                ));
            }

            @Override
            public void onError(Throwable t) {
                statusLabel.Q1(false);
            }

            @Override
            public void onComplete() {
                statusLabel.Q1(false);
            }
        };

        // One request is made for each startLoading call; every handler method hides the status
        // widget again.
        transport.getLeaderboards(complete);
    }

    @Override
    public void v2() {
        super.v2();

        // With logo.b1() equal to 100 and b1() equal to 600, logoStartY is 52 and logoEndY is 448,
        // so progress 0.5 gives a logo y of 276 and progress 1 gives 500.
        float logoStartY = logo.b1() * 0.5f + 2;
        float logoEndY = b1() - logo.b1() - logoStartY;
        float logoY = logoStartY + logoEndY * progress;
        logo.T1(m1() * 0.5f, 1);
        logo.V1(logoY, 1);

        statusLabel.T1(m1() * 0.5f, 1);
        statusLabel.V1(logo.p1() * 0.5f, 1);

        progressBar.T1(m1() * 0.5f, 1);
        progressBar.U1(2);
        progressBar.R1(480);
        progressBar.G1(logo.p1() - logo.b1());
    }
}
