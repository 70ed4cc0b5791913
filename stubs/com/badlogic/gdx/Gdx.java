// Stand-in for the libGDX engine: Gdx (the service locator), real name. The Android backend
// (AndroidApplication) sets these fields and b.a.a.h to the same objects.
package com.badlogic.gdx;

public class Gdx {
    public static Files files;
    public static Input input;
}
