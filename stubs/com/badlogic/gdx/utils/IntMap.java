// Stand-in for the libGDX engine: IntMap, a map from int keys (hands on to java.util.HashMap).
package com.badlogic.gdx.utils;

import java.util.HashMap;
import java.util.Map;

public class IntMap<V> {
    private final Map<Integer, V> map = new HashMap<>();

    public IntMap() {
    }

    /** put: returns the old value, or null. */
    public V f(int key, V value) {
        return map.put(key, value);
    }

    public V get(int key) {
        return map.get(key);
    }

    public void clear() {
        map.clear();
    }
}
