// Stand-in for the libGDX engine: scene2d DelayAction (obfuscated name). Waits for its duration.
package b.a.a.v.a.j;

public class c_2 extends b.a.a.v.a.a_2 {
    private float duration;
    private float time;

    public c_2(float duration) {
        this.duration = duration;
    }

    @Override
    public boolean act(float delta) {
        return h(delta);
    }

    /** delegate(delta): counts the time; true once the duration has passed. */
    protected boolean h(float delta) {
        if (time < duration) {
            time += delta;
        }
        return time >= duration;
    }

    /** getDuration */
    public float i() {
        return duration;
    }

    /** getTime */
    public float j() {
        return time;
    }

    @Override
    public void restart() {
        time = 0;
    }
}
