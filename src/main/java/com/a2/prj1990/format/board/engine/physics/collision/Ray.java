/*
 * A ray held as a position and a direction; the copy constructor gives the copy its own Vector2
 * objects.
 */
package com.a2.prj1990.format.board.engine.physics.collision;

import com.badlogic.gdx.math.Vector2;

public class Ray {

    public final Vector2 position;
    public final Vector2 direction;

    public Ray() {
        position = new Vector2();
        direction = new Vector2();
    }

    public Ray(Ray o) {
        position = new Vector2(o.position);
        direction = new Vector2(o.direction);
    }

    @Override
    public String toString() {
        return position + " -> " + direction;
    }
}
