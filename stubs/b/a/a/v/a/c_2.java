// Stand-in for the libGDX engine: scene2d Event (obfuscated name). Fired at a target actor, it
// passes its ancestors' capture listeners, then bubbles up through the listeners to the root.
package b.a.a.v.a;

public class c_2 {
    private h stage;
    private b_2 target;
    private b_2 listenerActor;
    private boolean bubbles = true;
    private boolean handled;
    private boolean stopped;
    private boolean cancelled;

    public c_2() {
    }

    /** Marks the event handled (a listener returned true). */
    public void handle() {
        handled = true;
    }

    /** Marks the event cancelled; it stops too. */
    public void cancel() {
        cancelled = true;
        stopped = true;
        handled = true;
    }

    /** Stops the event from reaching further listeners. */
    public void stop() {
        stopped = true;
    }

    /** Poolable.reset: clears every field. */
    public void reset() {
        stage = null;
        target = null;
        listenerActor = null;
        bubbles = true;
        handled = false;
        stopped = false;
        cancelled = false;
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

    public boolean getBubbles() {
        return bubbles;
    }

    public boolean isHandled() {
        return handled;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public h getStage() {
        return stage;
    }

    public void setStage(h stage) {
        this.stage = stage;
    }
}
