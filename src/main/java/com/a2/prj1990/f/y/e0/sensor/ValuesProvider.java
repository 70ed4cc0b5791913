/*
 * A single-method contract for anything that supplies a double array, implemented by DoubleValues.
 */
package com.a2.prj1990.f.y.e0.sensor;

public interface ValuesProvider {
    double[] getValues();
}
