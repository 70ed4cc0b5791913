/*
 * Contract for anything exposing an int id and float x and y coordinates.
 */
package com.a2.prj1990.f.t.game;

public interface Positioned {
    int getId();

    float getX();

    float getY();
}
