/*
 * Holds the sensor readings, scratch arrays and last orientation state that its
 * OrientationSensorListener reads and updates. start registers that listener for the magnetic and
 * accelerometer sensors. A non-null callback marks the registered state, so a repeated start does
 * nothing. stop unregisters, then clears the readings and state, so the next start begins from
 * state 0 and its first detected orientation is recorded without a callback.
 */
package app.text.span;

import app.listeners.BaseActivity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public final class OrientationTracker {

    public float[] gravity, geomagnetic;
    /**
     * Reused on every evaluation, so the listener allocates no arrays per event.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] orientationAngles = new float[3];

    public long lastChangeTime;
    public int  lastOrientation;

    public OrientationCallback callback;

    public final OrientationSensorListener listener = new OrientationSensorListener(this);

    public final void start(BaseActivity activity, OrientationCallback callback) {
        // While a callback is set, a second start is ignored and its callback is dropped.
        if (this.callback == null) {
            var manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            var geomagneticSensor = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            var accelerationSensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // If the device lacks either sensor, nothing is registered and callback stays null, so
            // stop will skip unregistering.
            if (geomagneticSensor != null && accelerationSensor != null) {
                this.callback = callback;
                manager.registerListener(listener, geomagneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
                manager.registerListener(listener, accelerationSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public final void stop(BaseActivity activity) {
        if (callback != null) {
            try {
                var manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                // Unregisters the listener from all its sensors at once; any exception is
                // swallowed so the state below is still reset.
                manager.unregisterListener(listener);
            } catch (Exception e) {
                // just ignore
            }
            callback = null;
        }
        // The reset runs even when nothing was registered. lastChangeTime is kept.
        gravity = null;
        geomagnetic = null;
        lastOrientation = 0;
    }
}
