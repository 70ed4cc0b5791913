/*
 * Holds a double array as a ValuesProvider that Jackson can build from, and write to, a JSON
 * property named values, so it round-trips under one name.
 */
package com.a2.prj1990.f.y.e0.sensor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class DoubleValues implements ValuesProvider {

    private final double[] values;

    @JsonCreator
    public DoubleValues(
            @JsonProperty("values") double... values
    ) {
        // Keeps the passed array itself, and getValues hands that same array back.
        this.values = values;
    }

    @Override
    @JsonGetter("values")
    public double[] getValues() {
        return this.values;
    }
}
