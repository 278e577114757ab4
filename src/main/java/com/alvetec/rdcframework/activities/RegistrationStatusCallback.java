/*
 * Handles the end of a registration network call. On success or error it posts one shared task to
 * the main thread, which dismisses and clears any loading dialog, then reads the status from the
 * session state. Status 2 closes the activity. Status 3 refreshes the options menu, shows the
 * pending message and hides the bottom bar; any other status leaves the screen unchanged.
 */
package com.alvetec.rdcframework.activities;

import android.view.View;

import com.cylavel.ofxclmobile.catholicfcu.R;

import executors.AppExecutors;

import helpers.ChoiceUtils;

import app.deposit3.NetworkQueue;

public final class RegistrationStatusCallback implements NetworkQueue.ResultCallback {
    final RegistrationActivity activity;
    final Runnable statusTask;

    public RegistrationStatusCallback(final RegistrationActivity activity) {
        this.activity = activity;

        this.statusTask = new Runnable() {
            @Override
            public final void run() {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                    // Clearing the field stops a second run of this task from dismissing the same
                    // dialog again.
                    activity.loadingDialog = null;
                }

                int status = ChoiceUtils.getStatus(activity.depositSession.state);
                switch (status) {
                    case 2:
                        activity.finish();
                        break;
                    case 3:
                        activity.self.invalidateOptionsMenu();
                        String pendingMessage = activity.getResources().getString(R.string.rdc_deposit_reg_pending);
                        activity.loadHtml(pendingMessage);
                        activity.bottomBar.setVisibility(View.GONE);
                }

            }
        };
    }

    @Override
    public final void onError(Exception error) {
        AppExecutors.getInstance().mainThread.execute(statusTask);
    }

    @Override
    public final void onSuccess() {
        AppExecutors.getInstance().mainThread.execute(statusTask);
        // On success the bottom bar is hidden directly, without waiting for the posted status
        // task.
        activity.bottomBar.setVisibility(View.GONE);
    }
}
