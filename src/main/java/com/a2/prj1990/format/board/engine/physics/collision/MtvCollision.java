/*
 * Stores whether an overlap occurred alongside a libGDX minimum translation vector whose depth and
 * normal are taken from the argument.
 */
package com.a2.prj1990.format.board.engine.physics.collision;

import com.badlogic.gdx.math.Intersector;

import java.util.Objects;

public class MtvCollision {

    private final boolean occurred;
    private final Intersector.MinimumTranslationVector mtv;

    public MtvCollision(boolean occurred, Intersector.MinimumTranslationVector mtv) {
        this.occurred = occurred;
        // A null mtv throws NullPointerException here; the stored vector is a fresh object, never
        // the argument itself.
        Objects.requireNonNull(mtv, "mtv cannot be null");
        this.mtv = new Intersector.MinimumTranslationVector();
        this.mtv.depth = mtv.depth;
        this.mtv.normal.s(mtv.normal);
    }

    public Intersector.MinimumTranslationVector getMtv() {
        return mtv;
    }

    public boolean isOccurred() {
        return occurred;
    }
}
