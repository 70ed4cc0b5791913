// Stand-in for the libGDX engine: scene2d ChangeListener (obfuscated name). Hears the change
// events that widgets fire (and that bubble up from children) and calls a(event, target).
package b.a.a.v.a.k;

public abstract class c_2 implements b.a.a.v.a.d_2 {
    /** ChangeEvent (obfuscated name): fired when a widget's value changes. */
    public static class a_2 extends b.a.a.v.a.c_2 {
        public a_2() {
        }
    }

    public c_2() {
    }

    @Override
    public boolean handle(b.a.a.v.a.c_2 event) {
        if (!(event instanceof a_2)) {
            return false;
        }
        a((a_2) event, event.getTarget());
        return false;
    }

    /** changed(event, actor): actor is the actor the event was fired at. */
    public abstract void a(a_2 event, b.a.a.v.a.b_2 actor);
}
