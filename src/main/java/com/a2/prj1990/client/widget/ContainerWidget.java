/*
 * Subclass of c_2 whose constructor hands the given actor to E2; the static of factory does the
 * same while letting the compiler infer T.
 */
package com.a2.prj1990.client.widget;

import b.a.a.v.a.b_2;

import com.badlogic.gdx.scenes.scene2d.ui.c_2;

public class ContainerWidget<T extends b_2> extends c_2<T> {
    public ContainerWidget(final T actor) {
        E2(actor);
    }

    public static <T extends b_2> ContainerWidget<T> of(final T actor) {
        return new ContainerWidget<>(actor);
    }
}
