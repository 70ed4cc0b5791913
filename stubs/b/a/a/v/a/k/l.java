// Stand-in for the libGDX engine: scene2d TextureRegionDrawable (obfuscated name): a drawable of a
// texture region, as large as the region at least; nothing is drawn.
package b.a.a.v.a.k;

import com.badlogic.gdx.graphics.g2d.n;

public class l extends b_2 {
    private n region;

    public l(n region) {
        setRegion(region);
    }

    public n getRegion() {
        return region;
    }

    public void setRegion(n region) {
        this.region = region;
        if (region != null) {
            z(region.getRegionWidth());
            p(region.getRegionHeight());
        }
    }
}
