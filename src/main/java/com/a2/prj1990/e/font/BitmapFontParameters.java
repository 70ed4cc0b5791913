/*
 * Adds no fields; BitmapFontLoader takes it as its parameter type.
 */
package com.a2.prj1990.e.font;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.g2d.d_2;

public class BitmapFontParameters extends AssetLoaderParameters<d_2> {
}
