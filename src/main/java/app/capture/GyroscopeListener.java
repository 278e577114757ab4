/*
 * Tracks whether the device is held still from gyroscope readings: each event sets stable only
 * when all three axes' rates are under STILL, and isStable returns the latest answer. The class
 * does not register itself with sensorManager, and registered turns true only once an event
 * arrives.
 */
package app.capture;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Whether the device is held still: the gyroscope's rotation rate stays under a threshold. */
public final class GyroscopeListener implements SensorEventListener {
    /** Radians a second on any axis. */
    static final float STILL = 0.15f;

    public final SensorManager sensorManager;
    public final Sensor gyroscope;
    public volatile boolean stable;
    public volatile boolean registered;

    public GyroscopeListener(Activity activity) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Null on a device without a gyroscope.
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    public boolean isStable() {
        return stable;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        registered = true;
        // For example, rates of 0.1, 0.2 and 0.0 give false, because one axis is at 0.15 or more.
        stable = Math.abs(event.values[0]) < STILL && Math.abs(event.values[1]) < STILL && Math.abs(event.values[2]) < STILL;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
