// Stand-in for the libGDX engine: ShaderProgram. Plain: no shader is compiled.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.utils.Disposable;

public class r implements Disposable {
    @Override
    public void dispose() {
    }
}
