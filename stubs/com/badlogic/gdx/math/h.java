// Stand-in for the libGDX engine: Intersector (obfuscated name; only its nested
// MinimumTranslationVector is used).
package com.badlogic.gdx.math;

public class h {
    /** MinimumTranslationVector (obfuscated name). */
    public static class a_2 extends Intersector.MinimumTranslationVector {
        public a_2() {
        }
    }
}
