// Stand-in for the libGDX engine: Array (real name). See a_2.
package com.badlogic.gdx.utils;

public class Array<T> extends a_2<T> {
    public Array() {
    }

    /** addAll(array) */
    public void c(Array<? extends T> array) {
        addAll(array);
    }

    /** reverse() */
    public void r() {
        reverse();
    }
}
