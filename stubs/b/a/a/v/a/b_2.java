// Stand-in for the libGDX engine: scene2d Actor under its obfuscated name. The members live on
// com.badlogic.gdx.scenes.scene2d.Actor; every engine actor is both.
package b.a.a.v.a;

public class b_2 extends com.badlogic.gdx.scenes.scene2d.Actor {
    public b_2() {
    }
}
