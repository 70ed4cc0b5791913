/*
 * Skin style for SeparatorWidget: image is required, color optional.
 */
package com.a2.prj1990.client.widget;

import b.a.a.v.a.k.f_2;

import com.badlogic.gdx.graphics.Color;

public class SeparatorWidgetStyle {
    public f_2 image;

    public Color color;
}
