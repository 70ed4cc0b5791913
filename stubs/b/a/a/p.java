// Stand-in for the libGDX engine: Screen (only render is called through this type).
package b.a.a;

public interface p {
    /** render(delta) */
    void a(float delta);
}
