// Stand-in for the libGDX engine: scene2d DelayAction (obfuscated name). Waits for its duration,
// then runs the action it wraps, if any.
package b.a.a.v.a.j;

public class c_2 extends b.a.a.v.a.a_2 {
    private float duration;
    private float time;
    private b.a.a.v.a.a_2 action;

    public c_2(float duration) {
        this.duration = duration;
    }

    @Override
    public boolean act(float delta) {
        return h(delta);
    }

    /** delegate(delta): counts the time, then runs the wrapped action; true once all is done. */
    protected boolean h(float delta) {
        if (time < duration) {
            time += delta;
            if (time < duration) {
                return false;
            }
            delta = time - duration;
        }
        return action == null || action.act(delta);
    }

    /** getDuration */
    public float i() {
        return duration;
    }

    /** getTime */
    public float j() {
        return time;
    }

    public void setAction(b.a.a.v.a.a_2 action) {
        this.action = action;
        if (action != null && actor != null) {
            action.setActor(actor);
        }
    }

    @Override
    public void setActor(b.a.a.v.a.b_2 actor) {
        if (action != null) {
            action.setActor(actor);
        }
        super.setActor(actor);
    }

    @Override
    public void setTarget(b.a.a.v.a.b_2 target) {
        if (action != null) {
            action.setTarget(target);
        }
        super.setTarget(target);
    }

    @Override
    public void restart() {
        time = 0;
        if (action != null) {
            action.restart();
        }
    }
}
