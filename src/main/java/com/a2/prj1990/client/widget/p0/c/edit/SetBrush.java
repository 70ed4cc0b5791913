/*
 * Carries a brush as an event. The constructor throws NullPointerException when given null, so
 * getBrush never returns null.
 */
package com.a2.prj1990.client.widget.p0.c.edit;

import com.a2.prj1990.client.widget.editor.BlockBrush;

import java.util.Objects;

/**
 * Event carrying a brush.
 */
public class SetBrush extends b.a.a.v.a.k.c_2.a_2 {
    private final BlockBrush brush;

    public SetBrush(BlockBrush brush) {
        Objects.requireNonNull(brush, "brush cannot be null");
        this.brush = brush;
    }

    public BlockBrush getBrush() {
        return brush;
    }
}
