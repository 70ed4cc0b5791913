/*
 * Base class for dialogs that live on a StackManipulator, which each dialog keeps and its
 * subclasses reach through getManipulator. It offers a back button that pops that stack when
 * clicked. It also has a helper that pushes a ConfirmDialog wired to the shared
 * DialogCloseListener, so "no" pops it and "yes" sends a disconnect event. The show and hide hooks
 * only log, and dispose and handle do nothing, leaving real behaviour to subclasses.
 */
package com.a2.prj1990.client.widget.stackdialog;

import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.connect.AboutWindow;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.Objects;

/**
 * Base class for dialogs shown in a widget stack
 */
public class BaseDialog extends BaseWidget2 implements EventHandler, Disposable {

    private static final Logger LOG = LogManager.getLogger(BaseDialog.class);
    /**
     * Never null, checked in the constructor; every button and helper here acts on this same
     * stack.
     */
    private final StackManipulator manipulator;

    public BaseDialog(StackManipulator manipulator) {
        Objects.requireNonNull(manipulator, "manipulator cannot be null");
        this.manipulator = manipulator;
    }

    protected StackManipulator getManipulator() {
        return manipulator;
    }

    /**
     * Each call builds a new button, and the caller must add it to a layout itself.
     */
    protected TextButton createBackButton() {
        final GameManager gm = GameManager.current();
        final I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        final Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);
        TextButton backButton = new TextButton(
                strings.get("com.a2.prj1990.client.connect.back"), skin);
        // The handler runs the parent n first and then pops, so the pop follows whatever the base
        // listener does.
        backButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                super.n(event, x, y);
                getManipulator().pop();
            }
        });
        return backButton;
    }

    /**
     * Logs the runtime subclass's simple name, so a subclass that overrides this without calling
     * super loses the log line.
     */
    protected void onHide2() {
        LOG.debug("{}#onHide()", getClass().getSimpleName());
    }

    protected void onShow2() {
        LOG.debug("{}#onShow()", getClass().getSimpleName());
    }

    /**
     * Each call pushes a new ConfirmDialog onto this dialog's own stack; all such dialogs share
     * the singleton listener.
     */
    protected void showConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getManipulator());
        dialog.setListener(DialogCloseListener.INSTANCE);
        getManipulator().push(dialog);
    }

    @Override
    public void dispose() {
        // DO-NOTHING by default
    }

    @Override
    public void v2() {
        super.v2();
        H1(1);
    }

    @Override
    public void handle(EventContext context) {
        // DO-NOTHING by default
    }

}
