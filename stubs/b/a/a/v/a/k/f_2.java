// Stand-in for the libGDX engine: scene2d Drawable (obfuscated name). Something that draws itself
// in a rectangle; here nothing is drawn.
package b.a.a.v.a.k;

public interface f_2 {
    /** draw(batch, x, y, width, height) */
    default void t(com.badlogic.gdx.graphics.g2d.b_2 batch, float x, float y, float width, float height) {
    }

    default float getMinWidth() {
        return 0;
    }

    default float getMinHeight() {
        return 0;
    }
}
