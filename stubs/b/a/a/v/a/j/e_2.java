// Stand-in for the libGDX engine: scene2d SequenceAction (obfuscated name). Runs its actions one
// after another; done when the last is done.
package b.a.a.v.a.j;

public class e_2 extends a_2.ParallelAction {
    private int index;

    public e_2() {
    }

    @Override
    public boolean act(float delta) {
        if (index >= actions.size()) {
            return true;
        }
        if (actions.get(index).act(delta)) {
            if (actor == null) {
                return true; // the action removed this sequence from its actor
            }
            index++;
            return index >= actions.size();
        }
        return false;
    }

    /** addAction */
    public void h(b.a.a.v.a.a_2 action) {
        actions.add(action);
        if (actor != null) {
            action.setActor(actor);
        }
    }

    @Override
    public void restart() {
        super.restart();
        index = 0;
    }
}
