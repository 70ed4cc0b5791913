// Stand-in for the libGDX engine: I18NBundle (real name). See n.
package com.badlogic.gdx.utils;

public class I18NBundle extends n {
    public I18NBundle() {
    }

    public String get(String key) {
        return f(key);
    }
}
