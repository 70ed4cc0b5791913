// Stand-in for the libGDX engine: scene2d TextureRegionDrawable under its real name (the members
// live on b.a.a.v.a.k.l).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.n;

public class TextureRegionDrawable extends b.a.a.v.a.k.l {
    public TextureRegionDrawable(n region) {
        super(region);
    }
}
