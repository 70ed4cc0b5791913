// Stand-in for Guava collect.ImmutableSet under its obfuscated name: hands on to
// com.google.common.collect.ImmutableSet.
package iterators;

import java.util.Collection;

import com.google.common.collect.ImmutableSet;

public final class a1 {

    private a1() {
    }

    public static <E> ImmutableSet<E> s(Collection<? extends E> elements) {
        return ImmutableSet.copyOf(elements);
    }
}
