// Stand-in for the libGDX engine: Base64Coder (standard Base64 with padding; hands on to
// java.util.Base64).
package com.badlogic.gdx.utils;

import java.util.Base64;

public class Base64Coder {
    /** Decodes Base64 text; throws IllegalArgumentException on text that is not Base64. */
    public static byte[] decode(String s) {
        return Base64.getDecoder().decode(s);
    }

    /** Encodes the first length bytes of in. */
    public static char[] encode(byte[] in, int length) {
        byte[] bytes = length == in.length ? in : java.util.Arrays.copyOf(in, length);
        return Base64.getEncoder().encodeToString(bytes).toCharArray();
    }
}
