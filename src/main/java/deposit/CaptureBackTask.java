package deposit;

import android.graphics.Bitmap;

import com.alvetec.rdcframework.activities.CameraActivity;
import app.deposit2.DepositCheck;
import app.deposit3.NetworkQueue;

/** Once the back's images are stored: sends the back to the server (it checks the endorsement). */
public final class CaptureBackTask implements Runnable {
    public final CameraActivity activity;
    public final Bitmap image;

    public CaptureBackTask(CameraActivity activity, Bitmap image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void run() {
        DepositCheck check = activity.depositViewModel.getDepositCheck().getValue();
        if (check != null) {
            NetworkQueue.getInstance().submit(check, activity.depositItem, 2);
        }
    }
}
