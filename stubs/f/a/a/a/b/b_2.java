// Stand-in for commons-collections4 comparators.NullComparator under its obfuscated name: it is
// org.apache.commons.collections4.comparators.NullComparator (nulls high, natural order).
package f.a.a.a.b;

import org.apache.commons.collections4.comparators.NullComparator;

public class b_2<E> extends NullComparator<E> {

    private static final long serialVersionUID = 1L;
}
