/*
 * Walks an actor tree depth-first from the given e_2. It calls invalidate and X on every node that
 * is an h, then recurses into each child that is itself an e_2. Other children, including null
 * ones, fail instanceof and are skipped.
 */
package com.a2.prj1990.client.widget;

import b.a.a.v.a.b_2;
import b.a.a.v.a.e_2;
import b.a.a.v.a.k.h;

import java.util.Objects;

public final class InvalidationUtils {
    public static void invalidateRecursively(final e_2 group) {
        Objects.requireNonNull(group, "group cannot be null");

        if (group instanceof h) {
            h widgetGroup = (h) group;
            widgetGroup.invalidate();
            widgetGroup.X();
        }

        for (b_2 child : group.l2()) {
            if (child instanceof e_2) {
                invalidateRecursively((e_2) child);
            }
        }
    }
}
