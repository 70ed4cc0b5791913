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

    /** setFillParent */
    void w2(boolean fillParent);
}
