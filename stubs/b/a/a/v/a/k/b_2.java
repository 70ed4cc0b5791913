// Stand-in for the libGDX engine: scene2d BaseDrawable (obfuscated name): a drawable with a
// minimum size. Nothing is drawn.
package b.a.a.v.a.k;

import com.badlogic.gdx.graphics.g2d.Batch;

public abstract class b_2 implements f_2 {
    private float minWidth;
    private float minHeight;

    public b_2() {
    }

    /** draw(batch, x, y, width, height): hands on to the real-name Batch overload. */
    @Override
    public void t(com.badlogic.gdx.graphics.g2d.b_2 batch, float x, float y, float width, float height) {
        t((Batch) batch, x, y, width, height);
    }

    /** draw for a real-name Batch; draws nothing. */
    public void t(Batch batch, float x, float y, float width, float height) {
    }

    /** setMinWidth */
    public void z(float minWidth) {
        this.minWidth = minWidth;
    }

    /** setMinHeight */
    public void p(float minHeight) {
        this.minHeight = minHeight;
    }

    @Override
    public float getMinWidth() {
        return minWidth;
    }

    @Override
    public float getMinHeight() {
        return minHeight;
    }
}
