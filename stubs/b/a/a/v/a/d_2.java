// Stand-in for the libGDX engine: scene2d EventListener (obfuscated name).
package b.a.a.v.a;

public interface d_2 {
    /** Returns true when the listener handled the event. */
    boolean handle(c_2 event);
}
