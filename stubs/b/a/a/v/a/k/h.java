// Stand-in for the libGDX engine: scene2d Layout (obfuscated name): an actor that sizes and places
// its content when validated.
package b.a.a.v.a.k;

public interface h {
    /** Marks the layout as needing to be done again. */
    void invalidate();

    /** validate: lays out now if invalid. */
    void X();

    /** getPrefWidth */
    float B();

    /** getPrefHeight */
    float L();

    default float getMinWidth() {
        return B();
    }

    default float getMinHeight() {
        return L();
    }

    /** 0 means no maximum. */
    default float getMaxWidth() {
        return 0;
    }

    default float getMaxHeight() {
        return 0;
    }

    /** setFillParent */
    void w2(boolean fillParent);
}
