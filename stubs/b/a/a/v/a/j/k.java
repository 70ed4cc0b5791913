// Stand-in for the libGDX engine: scene2d TouchableAction (obfuscated name): sets the target's
// touchable at once.
package b.a.a.v.a.j;

import b.a.a.v.a.i;

public class k extends b.a.a.v.a.a_2 {
    private i touchable;

    public k() {
    }

    public k(i touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean act(float delta) {
        target.O1(touchable);
        return true;
    }

    public void setTouchable(i touchable) {
        this.touchable = touchable;
    }
}
