// Stand-in for the libGDX engine: Batch (obfuscated name; the members are on Batch).
package com.badlogic.gdx.graphics.g2d;

public interface b_2 extends Batch {
}
