package com.a2.prj1990.client.widget.layout;

import com.badlogic.gdx.math.Vector2;

/**
 * Implementors expose a scale factor and a position of type Vector2.
 */
public interface Sizable {
    void setScale(float scale);

    float getScale();

    Vector2 getPosition();
}
