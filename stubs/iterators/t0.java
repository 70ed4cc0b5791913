// Stand-in for Guava collect.ImmutableListMultimap and its Builder (a_2) under their obfuscated
// names: a g1 that hands every call on to a com.google.common.collect.ImmutableListMultimap.
package iterators;

import com.google.common.collect.ForwardingListMultimap;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimap;

public final class t0<K, V> extends ForwardingListMultimap<K, V> implements g1<K, V> {

    private final ImmutableListMultimap<K, V> delegate;

    private t0(ImmutableListMultimap<K, V> delegate) {
        this.delegate = delegate;
    }

    public static <K, V> a_2<K, V> u() {
        return new a_2<>();
    }

    public static <K, V> t0<K, V> w(Multimap<? extends K, ? extends V> multimap) {
        return new t0<>(ImmutableListMultimap.copyOf(multimap));
    }

    public static <K, V> t0<K, V> z() {
        return new t0<>(ImmutableListMultimap.of());
    }

    @Override
    protected ListMultimap<K, V> delegate() {
        return delegate;
    }

    public static final class a_2<K, V> {

        private final ImmutableListMultimap.Builder<K, V> builder = ImmutableListMultimap.builder();

        public t0<K, V> e() {
            return new t0<>(builder.build());
        }

        @SafeVarargs
        public final a_2<K, V> g(K key, V... values) {
            builder.putAll(key, values);
            return this;
        }
    }
}
