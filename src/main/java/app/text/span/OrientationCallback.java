/*
 * Receives the three orientation states that OrientationSensorListener reports.
 */
package app.text.span;

public interface OrientationCallback {
    void onPortrait();

    void onLandscapeLeft();

    void onLandscapeRight();
}
