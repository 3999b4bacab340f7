/*
 * Derives device tilt from the accelerometer and magnetometer readings that it stores on the
 * shared OrientationTracker. Each event updates one reading. Once both exist and 350 ms have
 * passed since the last change, it computes pitch and roll through SensorManager and classifies
 * them into states 1 to 4. A change of state is recorded on the tracker and reported to its
 * callback, except for the first state after a reset.
 */
package app.text.span;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import util.NumberUtils;

public final class OrientationSensorListener implements SensorEventListener {

    public final OrientationTracker tracker;

    @Override public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override public final void onSensorChanged(SensorEvent event) {
        var tracker = this.tracker;
        var R = tracker.rotationMatrix;
        var angles = tracker.orientationAngles;
        // Values are cloned so that later events cannot overwrite the stored reading.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) tracker.gravity = event.values.clone();
        else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) tracker.geomagnetic = event.values.clone();
        // A rotation matrix needs both vectors, so nothing is evaluated until each sensor has
        // reported at least once.
        if (tracker.gravity == null || tracker.geomagnetic == null) return;
        // Re-evaluate no sooner than 350 ms after the last change
        if (SystemClock.elapsedRealtime() < tracker.lastChangeTime + 350L) return;

        SensorManager.getRotationMatrix(R, null, tracker.gravity, tracker.geomagnetic);
        SensorManager.getOrientation(R, angles);

        // getOrientation fills angles in radians; index 1 is pitch and index 2 is roll.
        var pitch = Math.toDegrees(angles[1]);
        var roll  = Math.toDegrees(angles[2]);
        // 0: keep the current state, 1: pitch below -45, 2: pitch above 45, 3: roll below -50, 4: roll above 50
        var landscapeOrientation = 0;
        // Pitch outranks roll. For example, pitch -60 gives state 1 whatever the roll, while pitch
        // 30 with roll 70 gives state 4.
        if (pitch < -45 && pitch > -135) landscapeOrientation = 1;
        else if (pitch > 45 && pitch < 135) landscapeOrientation = 2;
        else if (roll < -50) landscapeOrientation = 3;
        else if (roll > 50) landscapeOrientation = 4;
        else if (tracker.lastOrientation == 0) landscapeOrientation = 1;

        if (landscapeOrientation == 0) return;
        if (landscapeOrientation != tracker.lastOrientation) {
            // Leaving state 0 only records the state; callbacks fire only on later transitions.
            // Which callback fires depends on the value NumberUtils.ordinal returns.
            if (tracker.lastOrientation != 0 && tracker.callback != null) {
                switch (NumberUtils.ordinal(landscapeOrientation)) {
                case 0:
                    tracker.callback.onLandscapeRight();
                    break;
                case 1:
                    // no callback for this state
                    break;
                case 2:
                    tracker.callback.onLandscapeLeft();
                    break;
                case 3:
                    tracker.callback.onPortrait();
                    break;
                }
            }
            tracker.lastOrientation = landscapeOrientation;
            // The timestamp moves only on a change, so the 350 ms pause is counted from the last
            // transition, not from the last event.
            tracker.lastChangeTime = SystemClock.elapsedRealtime();
        }
    }

    public OrientationSensorListener(OrientationTracker tracker) {
        this.tracker = tracker;
    }
}
