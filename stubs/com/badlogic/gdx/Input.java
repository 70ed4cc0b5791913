// Stand-in for the libGDX engine: Input (the type of Gdx.input) and its key codes.
package com.badlogic.gdx;

public interface Input {
    void setInputProcessor(InputProcessor processor);

    void setOnscreenKeyboardVisible(boolean visible);

    /** Key codes (the Android key codes, as the engine uses them). */
    class Keys {
        public static final int DPAD_UP = 19;
        public static final int DPAD_DOWN = 20;
        public static final int DPAD_LEFT = 21;
        public static final int DPAD_RIGHT = 22;
        public static final int TAB = 61;
        public static final int SPACE = 62;
    }
}
