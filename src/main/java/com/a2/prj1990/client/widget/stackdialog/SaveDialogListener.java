/*
 * Receives the no or yes choice clicked in a SaveChangesDialog.
 */
package com.a2.prj1990.client.widget.stackdialog;

public interface SaveDialogListener {

    void onNo(SaveChangesDialog dialog);

    void onYes(SaveChangesDialog dialog);

}
