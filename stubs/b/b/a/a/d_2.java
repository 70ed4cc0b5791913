// Stand-in for Guava base.Preconditions under its obfuscated name: hands on to
// com.google.common.base.Preconditions.
package b.b.a.a;

import com.google.common.base.Preconditions;

public final class d_2 {

    private d_2() {
    }

    public static <T> T h(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
