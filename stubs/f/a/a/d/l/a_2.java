// Stand-in for commons-lang3 mutable.MutableObject under its obfuscated name: an
// org.apache.commons.lang3.mutable.MutableObject with its getValue and setValue letters.
package f.a.a.d.l;

import org.apache.commons.lang3.mutable.MutableObject;

public class a_2<T> extends MutableObject<T> {

    private static final long serialVersionUID = 1L;

    public T b() {
        return getValue();
    }

    public void c(T value) {
        setValue(value);
    }
}
