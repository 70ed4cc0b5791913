/*
 * Shows a white-noise screen with a dead-staff image above a NoSignalLabel. The noise frames come
 * from the atlas's white_noise regions in LOOP mode. Each M0 call adds its delta to stateTime and
 * sets the frame for that time as the background region, so the noise keeps cycling.
 */
package com.a2.prj1990.client.widget.minimap;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.RegionImage;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.utils.j0;

public class NoSignalWidget extends BaseWidget2 {

    private final a_2<com.badlogic.gdx.graphics.g2d.n> noiseFrames;

    /**
     * Accumulates every delta and is never reset; large values still map to a frame because the
     * sequence uses LOOP mode.
     */
    private float stateTime;

    public NoSignalWidget() {
        m textureAtlas = GameManager.current().getAssets().r("atlas/project1990.atlas", m.class);

        com.badlogic.gdx.utils.a_2 whiteNoiseRegions = textureAtlas.m("white_noise");
        noiseFrames = new a_2<>(0.033333335F, whiteNoiseRegions);
        noiseFrames.e(a_2.b_2.LOOP);
        stateTime = 0.0F;

        RegionImage background = getBackground();
        background.g2(j0.g);
        // The first noise region shows only until the first M0 call replaces it.
        background.setRegion((com.badlogic.gdx.graphics.g2d.n) whiteNoiseRegions.get(0));

        RegionImage staffImage = new RegionImage();
        staffImage.setRegion(textureAtlas.d("framed_staff_dead"));

        NoSignalLabel noSignalLabel = new NoSignalLabel();

        b_2 staffCell = getLayoutTable().y2(staffImage);
        staffCell.v(2.0F);
        staffCell.G(48.0F);
        staffCell.C();

        b_2 labelCell = getLayoutTable().y2(noSignalLabel);
        labelCell.v(2.0F);
        labelCell.C();
    }

    @Override
    public void M0(float delta) {
        super.M0(delta);

        stateTime += delta;

        com.badlogic.gdx.graphics.g2d.n keyFrame = noiseFrames.b(stateTime);
        getBackground().setRegion(keyFrame);
    }

}
