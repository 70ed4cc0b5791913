// Stand-in for the libGDX engine: Align (bit flags; the code also passes the raw values).
package com.badlogic.gdx.utils;

public class Align {
    public static final int center = 1 << 0;
    public static final int top = 1 << 1;
    public static final int right = 1 << 4;
}
