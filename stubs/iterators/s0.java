// Stand-in for Guava collect.ImmutableList and its Builder (b_2) under their obfuscated names:
// each member hands on to com.google.common.collect.ImmutableList.
package iterators;

import java.util.Collection;

import com.google.common.collect.ImmutableList;

public final class s0 {

    private s0() {
    }

    public static <E> ImmutableList<E> A(E e1, E e2) {
        return ImmutableList.of(e1, e2);
    }

    public static <E> b_2<E> o() {
        return new b_2<>();
    }

    public static <E> ImmutableList<E> s(Collection<? extends E> elements) {
        return ImmutableList.copyOf(elements);
    }

    public static <E> ImmutableList<E> t(E[] elements) {
        return ImmutableList.copyOf(elements);
    }

    public static <E> ImmutableList<E> y() {
        return ImmutableList.of();
    }

    public static <E> ImmutableList<E> z(E element) {
        return ImmutableList.of(element);
    }

    public static final class b_2<E> {

        private final ImmutableList.Builder<E> builder = ImmutableList.builder();

        public b_2<E> b(E element) {
            builder.add(element);
            return this;
        }

        public ImmutableList<E> c() {
            return builder.build();
        }
    }
}
