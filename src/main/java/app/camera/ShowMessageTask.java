package app.camera;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.cylavel.ofxclmobile.catholicfcu.R;

/** Shows a message with a title and an OK button (run on the main thread). */
public final class ShowMessageTask implements Runnable {
    public final Activity activity;
    public final String title;
    public final String message;

    public ShowMessageTask(Activity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(R.string.rdc_ok, null).show();
    }
}
