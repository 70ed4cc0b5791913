/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.a2.prj1990.f.y.e0.sensor;

public class EmptyMarker {
}
