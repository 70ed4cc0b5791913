// Stand-in for Guava collect.Lists under its obfuscated name: hands on to
// com.google.common.collect.Lists.
package iterators;

import java.util.List;

import com.google.common.collect.Lists;

public final class h1 {

    private h1() {
    }

    public static <T> List<T> h(List<T> list) {
        return Lists.reverse(list);
    }
}
