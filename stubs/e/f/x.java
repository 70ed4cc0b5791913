// Stand-in for the Kotlin standard library's kotlin.collections.MapsKt under its obfuscated name:
// hands on to MapsKt.
package e.f;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class x {

    private x() {
    }

    public static <K, V> Map<K, V> d() {
        return MapsKt.emptyMap();
    }
}
