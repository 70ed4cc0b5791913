// Stand-in for the libGDX engine: scene2d Action (obfuscated name). An action changes its actor
// (or its target actor) over the calls of act(delta); act returns true once it is done.
package b.a.a.v.a;

public abstract class a_2 {
    protected b_2 actor;
    protected b_2 target;

    public a_2() {
    }

    /** Updates the action; returns true when it is complete. */
    public abstract boolean act(float delta);

    /** Puts the action back at its start. */
    public void restart() {
    }

    /** Sets the actor the action belongs to; also the target unless one was set. */
    public void setActor(b_2 actor) {
        this.actor = actor;
        if (target == null) {
            setTarget(actor);
        }
    }

    public b_2 getTarget() {
        return target;
    }

    /** Sets the actor the action changes. */
    public void setTarget(b_2 target) {
        this.target = target;
    }
}
