// Stand-in for the libGDX engine: scene2d Event (obfuscated name). Fired at a target actor, it
// passes its ancestors' capture listeners, then bubbles up through the listeners to the root.
package b.a.a.v.a;

public class c_2 {
    private h stage;
    private b_2 target;
    private b_2 listenerActor;
    private boolean handled;

    public c_2() {
    }

    /** Marks the event handled (a listener returned true). */
    public void handle() {
        handled = true;
    }

    /** Poolable.reset: clears every field. */
    public void reset() {
        stage = null;
        target = null;
        listenerActor = null;
        handled = false;
    }

    public b_2 getTarget() {
        return target;
    }

    public void setTarget(b_2 target) {
        this.target = target;
    }

    public b_2 getListenerActor() {
        return listenerActor;
    }

    public void setListenerActor(b_2 listenerActor) {
        this.listenerActor = listenerActor;
    }

    /** Every event bubbles here. */
    public boolean getBubbles() {
        return true;
    }

    public boolean isHandled() {
        return handled;
    }

    /** Nothing stops an event here. */
    public boolean isStopped() {
        return false;
    }

    /** Nothing cancels an event here. */
    public boolean isCancelled() {
        return false;
    }

    public h getStage() {
        return stage;
    }

    public void setStage(h stage) {
        this.stage = stage;
    }
}
