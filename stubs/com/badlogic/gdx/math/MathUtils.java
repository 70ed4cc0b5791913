// Stand-in for the libGDX engine: MathUtils (real class name; real and obfuscated members).
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
    /** The generator behind every random method (both MathUtils names share it). */
    public static Random random = new Random();

    /** ceil: the smallest int not below value. */
    public static int a(float value) {
        return (int) Math.ceil(value);
    }

    /** clamp(value, min, max) */
    public static float c(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static double clamp(double value, double min, double max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    /** floor: the largest int not above value. */
    public static int floor(float value) {
        return (int) Math.floor(value);
    }

    /** random(start, end): a float from start (inclusive) to end (exclusive). */
    public static float m(float start, float end) {
        return start + random.nextFloat() * (end - start);
    }

    /** randomBoolean(chance): true with the given probability. */
    public static boolean p(float chance) {
        return random.nextFloat() < chance;
    }

    public static boolean randomBoolean(float chance) {
        return p(chance);
    }

    /** round: the nearest whole number. */
    public static float q(float value) {
        return (float) Math.floor(value + 0.5f);
    }

    /** random(range): an int from 0 to range, both inclusive. */
    public static int random(int range) {
        return random.nextInt(range + 1);
    }

    /** random(start, end): an int from start to end, both inclusive. */
    public static int random(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }
}
