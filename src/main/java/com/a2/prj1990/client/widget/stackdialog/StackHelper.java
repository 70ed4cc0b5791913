package com.a2.prj1990.client.widget.stackdialog;

/**
 * Default handling of a negative confirmation: pops the dialog's stack.
 **/
public final class StackHelper {

    /**
     * The listener is not used; this pops whatever stack the dialog was created with, and with a
     * WidgetStack it throws if that stack holds fewer than two dialogs.
     */
    public static void pop(ConfirmListener listener, ConfirmDialog dialog) {
        dialog.getManipulator().pop();
    }

}
