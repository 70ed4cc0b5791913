// Stand-in for the libGDX engine: scene2d InputEvent (obfuscated name, holding the members; the
// stage creates com.badlogic.gdx.scenes.scene2d.InputEvent instances, which are both). Stage
// coordinates are y up.
package b.a.a.v.a;

import com.badlogic.gdx.math.Vector2;

public class f_2 extends c_2 {
    /** The kinds of input event. */
    public enum Type {
        touchDown, touchUp, touchDragged, mouseMoved, enter, exit, scrolled, keyDown, keyUp, keyTyped
    }

    private Type type;
    private float stageX, stageY;
    private float scrollAmountX, scrollAmountY;
    private int pointer, button, keyCode;
    private char character;
    private b_2 relatedActor;
    private boolean touchFocus = true;

    public f_2() {
    }

    /** getListenerActor */
    public b_2 b() {
        return getListenerActor();
    }

    /** isHandled: whether a listener already handled the event (the game's input checks). */
    public boolean g() {
        return isHandled();
    }

    /** getKeyCode */
    public int p() {
        return keyCode;
    }

    @Override
    public void reset() {
        super.reset();
        type = null;
        stageX = stageY = scrollAmountX = scrollAmountY = 0;
        pointer = button = keyCode = 0;
        character = 0;
        relatedActor = null;
        touchFocus = true;
    }

    /** The event's stage point in the given actor's coordinates. */
    public Vector2 toCoordinates(b_2 actor, Vector2 point) {
        point.q(stageX, stageY);
        actor.stageToLocalCoordinates(point);
        return point;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public float getStageX() {
        return stageX;
    }

    public float getStageY() {
        return stageY;
    }

    public void setStagePoint(float stageX, float stageY) {
        this.stageX = stageX;
        this.stageY = stageY;
    }

    public int getPointer() {
        return pointer;
    }

    public void setPointer(int pointer) {
        this.pointer = pointer;
    }

    public int getButton() {
        return button;
    }

    public void setButton(int button) {
        this.button = button;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public char getCharacter() {
        return character;
    }

    public void setCharacter(char character) {
        this.character = character;
    }

    public float getScrollAmountX() {
        return scrollAmountX;
    }

    public float getScrollAmountY() {
        return scrollAmountY;
    }

    public void setScrollAmount(float amountX, float amountY) {
        this.scrollAmountX = amountX;
        this.scrollAmountY = amountY;
    }

    /** For enter and exit: the actor the pointer came from or went to. */
    public b_2 getRelatedActor() {
        return relatedActor;
    }

    public void setRelatedActor(b_2 relatedActor) {
        this.relatedActor = relatedActor;
    }

    public boolean getTouchFocus() {
        return touchFocus;
    }
}
