// Stand-in for the libGDX engine: Disposable (obfuscated name).
package com.badlogic.gdx.utils;

public interface j extends Disposable {
}
