// Stand-in for the libGDX engine: scene2d Touchable (obfuscated name). childrenOnly: the actor is
// not hit itself, but its children are.
package b.a.a.v.a;

public enum i {
    enabled, disabled, childrenOnly
}
