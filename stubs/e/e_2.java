// Stand-in for the Kotlin standard library's Unit under its obfuscated name: a holds
// kotlin.Unit.INSTANCE itself, so Java lambdas typed to return Unit can return it.
package e;

import kotlin.Unit;

public final class e_2 {

    public static final Unit a = Unit.INSTANCE;

    private e_2() {
    }
}
