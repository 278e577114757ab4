package app.di;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The application as the object graph sees it: the AboutViewModel shows appVersion.
 */
public class MfmApplication extends Application {
    /**
     * The versionName of the installed package, read in onCreate; "" when the package manager
     * does not know it.
     */
    public String appVersion = "";

    /**
     * How many times the app has been started, this start included; kept in MfmStorage under
     * "appLaunchNumber". The login permission prompt counts launches with it.
     */
    public int appLaunchNumber;

    @Override
    public void onCreate() {
        super.onCreate();
        MfmStorage storage = new MfmStorage(this);
        appLaunchNumber = storage.getInt("appLaunchNumber") + 1;
        storage.putInt("appLaunchNumber", appLaunchNumber);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (packageInfo.versionName != null) {
                appVersion = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
    }
}
