// Stand-in for the vendor's nudge SDK, which no registry serves.
package com.eltenix.nudgeGeo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The SDK's started location service. Locations were only ever sent to the vendor, so it just
 * stays started until stopped.
 */
public class LocationService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
