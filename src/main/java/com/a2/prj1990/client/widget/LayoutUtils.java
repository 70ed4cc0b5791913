package com.a2.prj1990.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.h;

public final class LayoutUtils {
    /**
     * Changes the given cell in place and returns nothing.
     */
    public static void center(final b_2<?> cell) {
        cell.d();
        cell.w(h.a);
        cell.I(h.a);
    }

    /**
     * The same padding goes on both sides, and the same cell is returned so calls can be chained.
     */
    public static <T extends b.a.a.v.a.b_2> b_2<T> padHorizontal(
            final b_2<T> cell, final float padding) {
        cell.y(padding);
        cell.z(padding);
        return cell;
    }

    public static <T extends b.a.a.v.a.b_2> b_2<T> padVertical(
            final b_2<T> cell, final float padding) {
        cell.A(padding);
        cell.x(padding);
        return cell;
    }
}
