// Stand-in for the libGDX engine: Disposable (real name).
package com.badlogic.gdx.utils;

public interface Disposable {
    void dispose();
}
