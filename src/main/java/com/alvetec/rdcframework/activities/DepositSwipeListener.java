/*
 * Handles a swiped deposit history row. For a deposit labelled "Deleted" it shows a message with
 * the deposit's reference. Otherwise it shows a loading dialog and queues a DepositStatusRequest
 * on the network executor. PdfOpenCallback receives the response, dismisses the dialog and opens
 * the deposit PDF.
 */
package com.alvetec.rdcframework.activities;

import com.cylavel.ofxclmobile.catholicfcu.R;

import dialogs.LoadingDialog;

import executors.AppExecutors;

import app.deposit2.DepositItemDraft;

import app.deposit3.DepositStatusRequest;
import app.deposit3.NetworkQueue;

import app.camera.IndexListener;
import app.camera.ShowMessageTask;

public final class DepositSwipeListener implements IndexListener {
    final DepositHistoryActivity.DepositAdapter adapter;

    public DepositSwipeListener(DepositHistoryActivity.DepositAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemSwiped(int position) {
        DepositHistoryActivity.DepositAdapter adapter = this.adapter;
        // The only case skipped is position 0 with an empty list, so an empty adapter is never
        // indexed.
        if (position != 0 || adapter.items.size() != 0) {
            DepositItemDraft item = (DepositItemDraft)adapter.items.get(position);
            DepositHistoryActivity activity = adapter.activity;
            // The label must equal the exact string "Deleted" for the message path; any other
            // label requests the deposit status.
            if (item.label.equals("Deleted")) {
                DepositHistoryActivity historyActivity = activity.host;
                String message = historyActivity.getResources().getString(R.string.rdc_deposit_deleted);
                String reference = item.reference;
                AppExecutors.getInstance().mainThread.execute(new ShowMessageTask(historyActivity, message, reference));
            } else {
                // The dialog is shown before the request is queued and is dismissed by the
                // DismissDialogTask that PdfOpenCallback posts to the main thread on both response
                // and error.
                LoadingDialog loadingDialog = new LoadingDialog(activity.host, activity.getResources().getString(R.string.rdc_loading));
                loadingDialog.show();
                DismissDialogTask callback = new DismissDialogTask(loadingDialog);
                NetworkQueue queue = NetworkQueue.getInstance();
                long itemId = item.itemId;
                String label = item.label;
                final PdfOpenCallback cb = new PdfOpenCallback(adapter, callback);
                boolean debugLogging = queue.settings.debugLogging;
                queue.executors.networkExecutor.execute(new DepositStatusRequest(itemId, label, cb));
            }

        }
    }
}
