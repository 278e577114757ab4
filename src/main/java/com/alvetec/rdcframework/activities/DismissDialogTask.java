/*
 * Wraps a loading dialog's dismissal in a Runnable so it can be posted to the main thread
 * executor.
 */
package com.alvetec.rdcframework.activities;

import dialogs.LoadingDialog;

public final class DismissDialogTask implements Runnable {
    final LoadingDialog dialog;

    public DismissDialogTask(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
