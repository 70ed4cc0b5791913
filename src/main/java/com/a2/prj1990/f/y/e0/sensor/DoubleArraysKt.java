/*
 * Concatenates double arrays into one new array in argument order: a first pass sums the lengths,
 * and a second pass copies each array in at a running offset.
 */
package com.a2.prj1990.f.y.e0.sensor;

import kotlin.collections.ArraysKt;

public final class DoubleArraysKt {
    public static final double[] joinArrays(double[]... arrays) {
        int totalCapacity = 0;
        for (double[] a : arrays) {
            totalCapacity += a.length;
        }

        double[] result = new double[totalCapacity];

        int position = 0;
        for (double[] a : arrays) {
            // Lengths 2 and 3 give a 5-slot result, and the second array lands at offset 2.
            ArraysKt.copyInto(a, result, position, 0, a.length);
            position += a.length;
        }

        return result;
    }
}
