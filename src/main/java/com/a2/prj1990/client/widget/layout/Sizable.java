package com.a2.prj1990.client.widget.layout;

import com.badlogic.gdx.math.o;

/**
 * Implementors expose a scale factor and a position of type o.
 */
public interface Sizable {
    void setScale(float scale);

    float getScale();

    o getPosition();
}
