// Stand-in for the libGDX engine: scene2d Actions (obfuscated name): factories of the actions the
// code runs (alpha, delay, parallel, sequence, run, scaleTo, removeActor, visible, touchable,
// targeting). Alpha is the colour's M.
package b.a.a.v.a.j;

import b.a.a.v.a.i;
import com.badlogic.gdx.math.Interpolation;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds scene2d-style actions. Each factory returns a new instance, whereas libGDX's Actions
 * takes them from a Pool and hands them back when they finish. The timed actions read the target's
 * start value on their first act and blend towards the end value by the progress. A parallel
 * action acts on every child each frame until all of them report done, and n adds its actions to a
 * sequence in argument order.
 */
public class a_2 {
    /** Fades the target's alpha to a value. */
    public static class AlphaAction extends j {
        private final float end;
        private float start;

        public AlphaAction(float end, float duration, Interpolation interpolation) {
            super(duration, interpolation);
            this.end = end;
        }

        @Override
        protected void begin() {
            start = target.A0().M;
        }

        @Override
        protected void l(float percent) {
            target.A0().M = start + (end - start) * percent;
        }
    }

    /** Scales the target to a size. */
    public static class ScaleToAction extends j {
        private final float endX, endY;
        private float startX, startY;

        public ScaleToAction(float x, float y, float duration, Interpolation interpolation) {
            super(duration, interpolation);
            this.endX = x;
            this.endY = y;
        }

        @Override
        protected void begin() {
            startX = target.getScaleX();
            startY = target.getScaleY();
        }

        @Override
        protected void l(float percent) {
            target.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
        }
    }

    /** Runs its actions together; done when all are done. */
    public static class ParallelAction extends b.a.a.v.a.a_2 {
        protected final List<b.a.a.v.a.a_2> actions = new ArrayList<>();
        private boolean complete;

        public ParallelAction(b.a.a.v.a.a_2... actions) {
            for (b.a.a.v.a.a_2 action : actions) {
                this.actions.add(action);
            }
        }

        @Override
        public boolean act(float delta) {
            if (complete) {
                return true;
            }
            complete = true;
            for (b.a.a.v.a.a_2 action : new ArrayList<>(actions)) {
                if (!action.act(delta)) {
                    complete = false;
                }
                if (actor == null) {
                    return true; // the action removed this one from its actor
                }
            }
            return complete;
        }

        @Override
        public void setActor(b.a.a.v.a.b_2 actor) {
            for (b.a.a.v.a.a_2 action : actions) {
                action.setActor(actor);
            }
            super.setActor(actor);
        }

        @Override
        public void restart() {
            complete = false;
            for (b.a.a.v.a.a_2 action : actions) {
                action.restart();
            }
        }
    }

    /** Runs a Runnable once. */
    public static class RunnableAction extends b.a.a.v.a.a_2 {
        private final Runnable runnable;
        private boolean ran;

        public RunnableAction(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public boolean act(float delta) {
            if (!ran) {
                ran = true;
                runnable.run();
            }
            return true;
        }

        @Override
        public void restart() {
            ran = false;
        }
    }

    /** Removes the target from its parent once. */
    public static class RemoveActorAction extends b.a.a.v.a.a_2 {
        private boolean removed;

        @Override
        public boolean act(float delta) {
            if (!removed) {
                removed = true;
                target.C1();
            }
            return true;
        }

        @Override
        public void restart() {
            removed = false;
        }
    }

    /** Shows or hides the target. */
    public static class VisibleAction extends b.a.a.v.a.a_2 {
        private final boolean visible;

        public VisibleAction(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean act(float delta) {
            target.Q1(visible);
            return true;
        }
    }

    /** alpha(a): sets the alpha at once. */
    public static b.a.a.v.a.a_2 b(float a) {
        return new AlphaAction(a, 0, null);
    }

    /** alpha(a, duration, interpolation) */
    public static b.a.a.v.a.a_2 c(float a, float duration, Interpolation interpolation) {
        return new AlphaAction(a, duration, interpolation);
    }

    /** delay(duration) */
    public static b.a.a.v.a.a_2 d(float duration) {
        return new c_2(duration);
    }

    /** parallel(a, b) */
    public static b.a.a.v.a.a_2 e(b.a.a.v.a.a_2 a, b.a.a.v.a.a_2 b) {
        return new ParallelAction(a, b);
    }

    /** parallel(a, b, c) */
    public static b.a.a.v.a.a_2 f(b.a.a.v.a.a_2 a, b.a.a.v.a.a_2 b, b.a.a.v.a.a_2 c) {
        return new ParallelAction(a, b, c);
    }

    /** removeActor() */
    public static b.a.a.v.a.a_2 g() {
        return new RemoveActorAction();
    }

    /** run(runnable) */
    public static b.a.a.v.a.a_2 h(Runnable runnable) {
        return new RunnableAction(runnable);
    }

    /** scaleTo(x, y, duration, interpolation) */
    public static b.a.a.v.a.a_2 i(float x, float y, float duration, Interpolation interpolation) {
        return new ScaleToAction(x, y, duration, interpolation);
    }

    /** sequence() */
    public static e_2 j() {
        return new e_2();
    }

    /** sequence(a, b) */
    public static b.a.a.v.a.a_2 k(b.a.a.v.a.a_2 a, b.a.a.v.a.a_2 b) {
        return n(a, b);
    }

    /** sequence(a, b, c) */
    public static b.a.a.v.a.a_2 l(b.a.a.v.a.a_2 a, b.a.a.v.a.a_2 b, b.a.a.v.a.a_2 c) {
        return n(a, b, c);
    }

    /** sequence(a, b, c, d) */
    public static b.a.a.v.a.a_2 m(b.a.a.v.a.a_2 a, b.a.a.v.a.a_2 b, b.a.a.v.a.a_2 c, b.a.a.v.a.a_2 d) {
        return n(a, b, c, d);
    }

    /** sequence(actions...) */
    public static b.a.a.v.a.a_2 n(b.a.a.v.a.a_2... actions) {
        e_2 sequence = new e_2();
        for (b.a.a.v.a.a_2 action : actions) {
            sequence.h(action);
        }
        return sequence;
    }

    /** targeting(actor, action): the action changes the given actor instead of its own. */
    public static b.a.a.v.a.a_2 o(b.a.a.v.a.b_2 target, b.a.a.v.a.a_2 action) {
        action.setTarget(target);
        return action;
    }

    /** touchable(touchable) */
    public static k p(i touchable) {
        return new k(touchable);
    }

    /** visible(visible) */
    public static b.a.a.v.a.a_2 q(boolean visible) {
        return new VisibleAction(visible);
    }
}
