/*
 * Builds a separator from a named SeparatorWidgetStyle in the skin: the style's image is required
 * and its color is an optional tint. The resulting RegionImage is added to the inherited layout
 * table.
 */
package com.a2.prj1990.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;

import java.util.Objects;

public class SeparatorWidget extends BaseWidget2 {
    public SeparatorWidget(final Orientation orientation, final e_2 skin) {
        this(orientation, skin, "default");
    }

    public SeparatorWidget(final Orientation orientation, final e_2 skin, final String styleName) {
        Objects.requireNonNull(orientation, "orientation cannot be null");
        Objects.requireNonNull(skin, "skin cannot be null");

        // The two-argument constructor looks up the "default" style. A missing style or a style
        // without an image throws NullPointerException here, at construction.
        SeparatorWidgetStyle style = skin.o(styleName, SeparatorWidgetStyle.class);
        Objects.requireNonNull(style, "style was not found");
        Objects.requireNonNull(style.image, "image must be defined");

        RegionImage dropShadowImage = new RegionImage();
        dropShadowImage.f2(style.image);
        Color color = style.color;
        if (color != null) {
            dropShadowImage.H(color);
        }

        getLayoutTable().y2(dropShadowImage).o();
    }
}
