// Stand-in for Guava collect.ArrayListMultimap under its second obfuscated name: the same class as
// iterators.c0.
package b.b.a.b;

public class c0<K, V> extends iterators.c0<K, V> {

    public static <K, V> c0<K, V> G() {
        return new c0<>();
    }
}
