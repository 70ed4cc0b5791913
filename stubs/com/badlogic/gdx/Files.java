// Stand-in for the libGDX engine: Files (the type of Gdx.files).
package com.badlogic.gdx;

public interface Files {
    /** A read-only file among the app's Android assets. */
    b.a.a.s.a_2 internal(String path);

    /** A file under the app's files folder. */
    b.a.a.s.a_2 local(String path);
}
