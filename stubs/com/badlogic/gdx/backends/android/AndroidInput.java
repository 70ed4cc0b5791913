// Stand-in for the libGDX engine's Android backend: Input. Touches on the view (screen pixels, y
// down from the top) and key presses go to the InputProcessor at once, on the main thread.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.badlogic.gdx.InputProcessor;

/**
 * Each touch or key event is delivered to the current InputProcessor from inside the Android
 * callback, before it returns; libGDX instead queues these events and hands them to the processor
 * on its render thread just before each frame.
 */
public class AndroidInput implements com.badlogic.gdx.Input {
    private final View view;
    private InputProcessor processor;

    public AndroidInput(View view) {
        this.view = view;
    }

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void setOnscreenKeyboardVisible(boolean visible) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (visible) {
            view.requestFocus();
            manager.showSoftInput(view, 0);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hands a touch event to the processor; returns whether it was handled. */
    boolean onTouch(MotionEvent event) {
        InputProcessor target = processor;
        if (target == null) {
            return false;
        }
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                return target.touchDown((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                return target.touchUp((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
            case MotionEvent.ACTION_MOVE: {
                boolean handled = false;
                for (int i = 0; i < event.getPointerCount(); i++) {
                    handled |= target.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                }
                return handled;
            }
            default:
                return false;
        }
    }

    /** Hands a key press to the processor (keyDown, then keyTyped for a character). */
    boolean onKeyDown(int keyCode, KeyEvent event) {
        InputProcessor target = processor;
        if (target == null) {
            return false;
        }
        boolean handled = target.keyDown(keyCode);
        char character = keyCode == KeyEvent.KEYCODE_DEL ? '\b'
                : keyCode == KeyEvent.KEYCODE_FORWARD_DEL ? (char) 127
                : (char) event.getUnicodeChar();
        if (character != 0) {
            handled |= target.keyTyped(character);
        }
        return handled;
    }

    boolean onKeyUp(int keyCode, KeyEvent event) {
        InputProcessor target = processor;
        return target != null && target.keyUp(keyCode);
    }
}
