// Stand-in for Guava collect.ListMultimap under its obfuscated name: a
// com.google.common.collect.ListMultimap with its asMap letter.
package iterators;

import java.util.Collection;
import java.util.Map;

import com.google.common.collect.ListMultimap;

public interface g1<K, V> extends ListMultimap<K, V> {

    default Map<K, Collection<V>> b() {
        return asMap();
    }
}
