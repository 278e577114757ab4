package deposit;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Puts back the screenOrientation declared for the activity after showCamera locked it to the
 * current sensor orientation.
 */
public final class OrientationResetRunnable implements Runnable
{
    public final DepositFragment fragment;
/*=================================================================================================
    c o n s t r u c t o r
=================================================================================================*/
    public OrientationResetRunnable(DepositFragment fragment) {
        this.fragment = fragment;
    }
/*=================================================================================================
    o v e r r i d e    m e t h o d s
=================================================================================================*/
    public void run() {
        AppCompatActivity activity = this.fragment.activity;
        try {
            activity.setRequestedOrientation(
                    activity.getPackageManager().getActivityInfo(activity.getComponentName(),
                            PackageManager.GET_META_DATA).screenOrientation);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
