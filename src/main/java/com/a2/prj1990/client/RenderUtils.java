/*
 * Static drawing helpers that clear the screen to a color, measure a stage's width and set a batch
 * color with a separate fourth value. Each method throws NullPointerException for a null argument
 * before touching any graphics state.
 */
package com.a2.prj1990.client;

import b.a.a.h;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.o;

import java.util.Objects;

/**
 * Provides utility methods for convenience.
 */
public final class RenderUtils {
    public static void clearScreen(Color color) {
        Objects.requireNonNull(color, "color cannot be null");
        h.g.glClearColor(color.J, color.K, color.L, color.M);
        // color buffer bit
        h.g.glClear(16384);
    }

    public static float getStageWidth(b.a.a.v.a.h stage) {
        Objects.requireNonNull(stage, "stage cannot be null");
        // The points (0,0) and (1,1) each go through stage.U0 with batch.Q(), and the width is the
        // difference between their i fields.
        o left = new o(0.0f, 0.0f);
        o right = new o(1.0f, 1.0f);

        b_2 batch = stage.q0();
        stage.U0(left, batch.Q());
        stage.U0(right, batch.Q());
        return right.i - left.i;
    }

    public static void setBatchColor(Batch batch, Color color, float a) {
        Objects.requireNonNull(batch, "batch cannot be null");
        Objects.requireNonNull(color, "color cannot be null");
        // The fourth value comes from a, not from the color.
        batch.j0(color.J, color.K, color.L, a);
    }
}
