// Stand-in for the libGDX engine: Preferences.
package b.a.a;

/**
 * Declares a key-value store of booleans, integers and strings whose put methods return the store,
 * so calls can chain.
 */
public interface o {
    boolean contains(String key);

    void flush();

    boolean getBoolean(String key);

    int getInteger(String key);

    String getString(String key, String defValue);

    o putBoolean(String key, boolean value);

    o putInteger(String key, int value);

    o putString(String key, String value);

    void remove(String key);
}
