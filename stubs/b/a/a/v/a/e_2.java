// Stand-in for the libGDX engine: scene2d Group (obfuscated name). Holds child actors in drawing
// order (the last is drawn last and hit first); draw, act and hit walk the children.
package b.a.a.v.a;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.a_2;

public class e_2 extends b_2 {
    private final a_2<b_2> children = new a_2<>();

    public e_2() {
    }

    /** getChildren: the live list; sorting it reorders the children. */
    public a_2<b_2> l2() {
        return children;
    }

    /** addActor: moves the actor here from any parent it had, at the end. */
    public void a2(b_2 actor) {
        takeFromOldParent(actor);
        children.add(actor);
        adopt(actor);
    }

    /** addActorAt(index, actor) */
    public void b2(int index, b_2 actor) {
        takeFromOldParent(actor);
        if (index >= children.size) {
            children.add(actor);
        } else {
            children.insert(Math.max(0, index), actor);
        }
        adopt(actor);
    }

    /** removeActor: also drops the focus the stage gave the actor. */
    public boolean n2(b_2 actor) {
        int index = children.indexOf(actor, true);
        if (index == -1) {
            return false;
        }
        p2(index, true);
        return true;
    }

    /** removeActorAt(index, unfocus) */
    public b_2 p2(int index, boolean unfocus) {
        b_2 actor = children.removeIndex(index);
        if (unfocus && j1() != null) {
            j1().unfocus(actor);
        }
        actor.setParent(null);
        actor.setStage(null);
        childrenChanged();
        return actor;
    }

    /** clear: removes every child; the group keeps its listeners and actions. */
    public void R0() {
        h stage = j1();
        while (children.size > 0) {
            b_2 actor = children.removeIndex(children.size - 1);
            if (stage != null) {
                stage.unfocus(actor);
            }
            actor.setParent(null);
            actor.setStage(null);
        }
        childrenChanged();
    }

    /** Called after a child was added or removed. */
    protected void childrenChanged() {
    }

    private void takeFromOldParent(b_2 actor) {
        e_2 old = actor.f1();
        int index = old == null ? -1 : old.l2().indexOf(actor, true);
        if (index != -1) {
            old.p2(index, false);
        }
    }

    private void adopt(b_2 actor) {
        actor.setParent(this);
        actor.setStage(j1());
        childrenChanged();
    }

    /** Hands the stage on to every child. */
    @Override
    public void setStage(h stage) {
        super.setStage(stage);
        for (int n = 0; n < children.size; n++) {
            children.get(n).setStage(stage);
        }
    }

    /** act: this group's actions, then each child's. */
    @Override
    public void M0(float delta) {
        super.M0(delta);
        for (Object child : children.toArray()) {
            ((b_2) child).M0(delta);
        }
    }

    /** draw: walks the visible children (nothing is drawn). */
    @Override
    public void i(Batch batch, float parentAlpha) {
        float alpha = parentAlpha * A0().M;
        for (int n = 0; n < children.size; n++) {
            b_2 child = children.get(n);
            if (!child.u1()) {
                continue;
            }
            if (batch instanceof com.badlogic.gdx.graphics.g2d.b_2) {
                child.i((com.badlogic.gdx.graphics.g2d.b_2) batch, alpha);
            } else {
                child.i(batch, alpha);
            }
        }
    }

    /**
     * hit: the topmost child (last first) under the point, else this group itself. A disabled or
     * hidden group hits nothing; childrenOnly lets its children be hit but not itself.
     */
    @Override
    public b_2 s1(float x, float y, boolean touchable) {
        if (touchable && getTouchable() == i.disabled) {
            return null;
        }
        if (!u1()) {
            return null;
        }
        Vector2 point = new Vector2();
        for (int n = children.size - 1; n >= 0; n--) {
            b_2 child = children.get(n);
            point.q(x, y);
            child.parentToLocalCoordinates(point);
            b_2 hit = child.s1(point.i, point.j, touchable);
            if (hit != null) {
                return hit;
            }
        }
        return super.s1(x, y, touchable);
    }
}
