package com.a2.prj1990.client.widget.stackdialog;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectEvent;

/**
 * Confirmation listener that pops the dialog on "no" and sends an {@link AuxiliaryDisconnectEvent} on "yes"
 */
public final class DialogCloseListener implements ConfirmListener {

    /**
     * Shared stateless instance; the private constructor keeps it the only one, so every confirm
     * dialog can reuse it.
     */
    public static final DialogCloseListener INSTANCE = new DialogCloseListener();

    private DialogCloseListener() {
    }

    @Override
    public void onNo(ConfirmDialog confirmDialog) {
        StackHelper.pop(this, confirmDialog);
    }

    @Override
    public final void onYes(ConfirmDialog dialog) {
        // The dialog is not popped on "yes"; only the disconnect event is sent.
        GameManager.current().getSession()
                .send(new AuxiliaryDisconnectEvent());
    }

}
