// Stand-in for Guava collect.Sets under its obfuscated name: hands on to
// com.google.common.collect.Sets.
package iterators;

import java.util.Set;

import com.google.common.collect.Sets;

public final class v1 {

    private v1() {
    }

    public static <E> Sets.SetView<E> a(Set<E> set1, Set<?> set2) {
        return Sets.difference(set1, set2);
    }
}
