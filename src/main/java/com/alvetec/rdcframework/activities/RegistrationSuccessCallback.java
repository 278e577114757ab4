/*
 * After a registration call, on success and on error alike, posts one task to the main thread. The
 * task dismisses and clears any loading dialog and then loads the registration message into the
 * activity as HTML.
 */
package com.alvetec.rdcframework.activities;

import com.cylavel.ofxclmobile.catholicfcu.R;

import executors.AppExecutors;

import app.deposit3.NetworkQueue;

public final class RegistrationSuccessCallback implements NetworkQueue.ResultCallback {
    final Runnable refreshTask;
    final RegistrationActivity activity;

    public RegistrationSuccessCallback(final RegistrationActivity activity) {
        this.activity = activity;

        this.refreshTask = new Runnable() {
            @Override
            public final void run() {
                // Any failure while dismissing is ignored so the message is still loaded; clearing
                // the field makes later runs skip the dismissal.
                try {
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                        activity.loadingDialog = null;
                    }
                } catch (Exception e) {
                }
                String message = activity.getResources().getString(R.string.rdc_deposit_registration);
                activity.loadHtml(message);
            }
        };
    }

    @Override
    public final void onError(Exception error) {
        AppExecutors.getInstance().mainThread.execute(refreshTask);
    }

    @Override
    public final void onSuccess() {
        AppExecutors.getInstance().mainThread.execute(refreshTask);
    }
}
