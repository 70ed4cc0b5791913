// Stand-in for commons-lang3 tuple.Pair under its obfuscated name: an immutable
// org.apache.commons.lang3.tuple.Pair, which gives equals, hashCode, compareTo and Map.Entry.
package f.a.a.d.n;

import org.apache.commons.lang3.tuple.Pair;

public final class b_2<L, R> extends Pair<L, R> {

    private static final long serialVersionUID = 1L;

    private final L left;
    private final R right;

    private b_2(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public static <L, R> b_2<L, R> e(L left, R right) {
        return new b_2<>(left, right);
    }

    public L c() {
        return getLeft();
    }

    public R d() {
        return getRight();
    }

    @Override
    public L getLeft() {
        return left;
    }

    @Override
    public R getRight() {
        return right;
    }

    @Override
    public R setValue(R value) {
        throw new UnsupportedOperationException();
    }
}
