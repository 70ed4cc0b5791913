// Stand-in for the libGDX engine: scene2d TemporalAction (obfuscated name). Runs for a duration;
// each act hands the progress (0..1, through the interpolation) to l(percent).
package b.a.a.v.a.j;

import com.badlogic.gdx.math.Interpolation;

public abstract class j extends b.a.a.v.a.a_2 {
    private float duration;
    private float time;
    private Interpolation interpolation;
    private boolean began;
    private boolean complete;

    public j() {
    }

    public j(float duration, Interpolation interpolation) {
        this.duration = duration;
        this.interpolation = interpolation;
    }

    @Override
    public boolean act(float delta) {
        if (complete) {
            return true;
        }
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = complete ? 1 : time / duration;
        if (interpolation != null) {
            percent = interpolation.b(0, 1, percent);
        }
        l(percent);
        if (complete) {
            end();
        }
        return complete;
    }

    /** Called before the first update. */
    protected void begin() {
    }

    /** Called after the last update. */
    protected void end() {
    }

    /** update(percent) */
    protected abstract void l(float percent);

    @Override
    public void restart() {
        time = 0;
        began = false;
        complete = false;
    }
}
