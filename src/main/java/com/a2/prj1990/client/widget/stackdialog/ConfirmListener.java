package com.a2.prj1990.client.widget.stackdialog;

/**
 * Listener for user responses to ConfirmDialogs
 */
public interface ConfirmListener {

    /**
     * Handle a negative confirmation response
     *
     * @param dialog ConfirmDialog reference to be handled
     */
    default void onNo(ConfirmDialog dialog) {
        StackHelper.pop(this, dialog);
    }

    /**
     * Handle a positive confirmation response
     *
     * @param dialog ConfirmDialog reference to be handled
     */
    void onYes(ConfirmDialog dialog);

}
