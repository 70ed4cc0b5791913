// Stand-in for Guava collect.ArrayListMultimap under its obfuscated name: a g1 that hands every
// call on to a com.google.common.collect.ArrayListMultimap.
package iterators;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ForwardingListMultimap;
import com.google.common.collect.ListMultimap;

public class c0<K, V> extends ForwardingListMultimap<K, V> implements g1<K, V> {

    private final ListMultimap<K, V> delegate = ArrayListMultimap.create();

    protected c0() {
    }

    public static <K, V> c0<K, V> G() {
        return new c0<>();
    }

    @Override
    protected ListMultimap<K, V> delegate() {
        return delegate;
    }
}
