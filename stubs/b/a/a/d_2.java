// Stand-in for the libGDX engine (no jar serves the obfuscated names): ApplicationListener.
package b.a.a;

public interface d_2 {
    void create();

    /** resize(width, height) */
    void f(int width, int height);

    /** render() */
    void h();

    void pause();

    void resume();

    void dispose();
}
