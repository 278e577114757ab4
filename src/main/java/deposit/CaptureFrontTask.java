/*
 * Sends the front of the deposit check held by the camera activity's view model to NetworkQueue,
 * run as a Runnable.
 */
package deposit;

import com.alvetec.rdcframework.activities.CameraActivity;

import app.deposit2.DepositCheck;
import app.deposit3.NetworkQueue;

/** Once the front's images are stored: sends the front to the server. */
public final class CaptureFrontTask implements Runnable {
    public final CameraActivity activity;

    public CaptureFrontTask(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DepositCheck check = activity.depositViewModel.getDepositCheck().getValue();
        // Nothing is queued while no check is held. 1 here and 2 in CaptureBackTask mark the front
        // and the back.
        if (check != null) {
            NetworkQueue.getInstance().submit(check, activity.depositItem, 1);
        }
    }
}
