/*
 * Receives the deposit status response, dismisses the loading dialog on the main thread, and reads
 * the "URL" field to queue a PdfRequest on the network executor. When the file is ready, it is
 * exposed through the app's RDCFileProvider authority and opened with a PDF view intent. If no
 * viewer is installed, a long toast says so. Request errors and response-reading failures are
 * shown through ShowMessageTask with the exception's message.
 */
package com.alvetec.rdcframework.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.cylavel.ofxclmobile.catholicfcu.R;

import executors.AppExecutors;

import androidx.core.content.FileProvider;

import java.io.File;

import app.deposit3.NetworkQueue;
import app.deposit3.PdfRequest;

import org.json.JSONObject;

import app.camera.ShowMessageTask;

public final class PdfOpenCallback implements NetworkQueue.ItemTag {
    final Runnable dismissTask;
    final DepositHistoryActivity.DepositAdapter adapter;

    public PdfOpenCallback(DepositHistoryActivity.DepositAdapter adapter, DismissDialogTask dismissTask) {
        this.adapter = adapter;
        this.dismissTask = dismissTask;
    }

    @Override
    public final void onError(Exception error) {
        // The dismissal is posted ahead of the message, so the loading dialog is closed before the
        // error is shown.
        AppExecutors.getInstance().mainThread.execute(dismissTask);
        error.toString();
        DepositHistoryActivity activity = adapter.activity;
        // getMessage can be null for an exception created without a message; it is passed on as
        // is.
        String message = error.getMessage();
        AppExecutors.getInstance().mainThread.execute(new ShowMessageTask(activity, "", message));
    }

    @Override
    public final void onResponse(JSONObject result) {
        AppExecutors.getInstance().mainThread.execute(dismissTask);

        try {
            // A response without "URL" throws here. The exception is printed and its message is
            // shown to the user, and the dialog has already been dismissed.
            String PdfURL = result.getString("URL");
            NetworkQueue queue = NetworkQueue.getInstance();
            NetworkQueue.TaskTag callback = new NetworkQueue.TaskTag() {
                @Override
                public final void onFileReady(File outFile) {
                    try {
                        Context context = adapter.activity;
                        // The authority is the package name followed by ".RDCFileProvider" and
                        // must match a file provider the app declares.
                        Uri uri = FileProvider.getUriForFile(context, String.format("%s.RDCFileProvider", context.getPackageName()), outFile);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(uri, "application/pdf");
                        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_GRANT_READ_URI_PERMISSION
                        intent.setFlags(67108865);
                        adapter.activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppExecutors.getInstance().mainThread.execute(new Runnable() {
                            @Override
                            public final void run() {
                                DepositHistoryActivity activity = adapter.activity;
                                String message = activity.getResources().getString(R.string.rdc_no_pdf_viewer);
                                Toast.makeText(activity, message, 1).show();
                            }
                        });
                    }

                }
            };
            // The request URL is logged only when the queue's debugLogging setting is on.
            if (queue.settings.debugLogging) {
                Log.d("RDCFramework", String.format("NetworkQueue: getPDF %s", PdfURL));
            }
            queue.executors.networkExecutor.execute(new PdfRequest(queue, PdfURL, callback));
        } catch (Exception e) {
            e.printStackTrace();
            AppExecutors.getInstance().mainThread.execute(new ShowMessageTask(adapter.activity, "", e.getMessage()));
        }

    }
}
