// Stand-in for commons-lang3 concurrent.BasicThreadFactory and its Builder (b_2) under their
// obfuscated names: b_2 is org.apache.commons.lang3.concurrent.BasicThreadFactory.Builder, and what
// it builds is the real BasicThreadFactory (a_2 only holds the builder).
package f.a.a.d.j;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public final class a_2 {

    private a_2() {
    }

    public static class b_2 extends BasicThreadFactory.Builder {

        public BasicThreadFactory f() {
            return build();
        }

        public b_2 g(boolean daemon) {
            daemon(daemon);
            return this;
        }

        public b_2 h(String namingPattern) {
            namingPattern(namingPattern);
            return this;
        }
    }
}
