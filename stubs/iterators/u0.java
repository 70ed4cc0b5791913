// Stand-in for Guava collect.ImmutableMap and its Builder (a_2) under their obfuscated names: each
// member hands on to com.google.common.collect.ImmutableMap.
package iterators;

import com.google.common.collect.ImmutableMap;

public final class u0 {

    private u0() {
    }

    public static <K, V> a_2<K, V> b() {
        return new a_2<>();
    }

    public static <K, V> ImmutableMap<K, V> t(K k1, V v1) {
        return ImmutableMap.of(k1, v1);
    }

    public static <K, V> ImmutableMap<K, V> u(K k1, V v1, K k2, V v2, K k3, V v3) {
        return ImmutableMap.of(k1, v1, k2, v2, k3, v3);
    }

    public static final class a_2<K, V> {

        private final ImmutableMap.Builder<K, V> builder = ImmutableMap.builder();

        public ImmutableMap<K, V> a() {
            return builder.build();
        }

        public a_2<K, V> c(K key, V value) {
            builder.put(key, value);
            return this;
        }
    }
}
