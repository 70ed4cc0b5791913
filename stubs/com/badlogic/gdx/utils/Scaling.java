// Stand-in for the libGDX engine: Scaling (real name). See j0.
package com.badlogic.gdx.utils;

public class Scaling extends j0 {
    /** fit */
    public static final Scaling b = new Scaling(FIT);
    /** stretch */
    public static final Scaling g = new Scaling(STRETCH);
    /** none */
    public static final Scaling j = new Scaling(NONE);

    protected Scaling(int kind) {
        super(kind);
    }
}
