// Stand-in for the libGDX engine's Android backend: Preferences kept in Android
// SharedPreferences. Every write is applied at once, so flush has nothing left to do.
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;

/**
 * Unlike libGDX, where puts and removes wait in one editor until flush commits them, each write
 * here is applied on its own call.
 */
public class AndroidPreferences implements b.a.a.o {
    private final SharedPreferences preferences;

    public AndroidPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public void flush() {
    }

    @Override
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    @Override
    public int getInteger(String key) {
        return preferences.getInt(key, 0);
    }

    @Override
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    @Override
    public b.a.a.o putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return this;
    }

    @Override
    public b.a.a.o putInteger(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }

    @Override
    public b.a.a.o putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
