/*
 * Integrates gyroscope angular speed into a rotation angle per axis and pushes it, scaled to a
 * progress, to every added panorama view. register gets the sensor service, listens at the fastest
 * rate and resets the angles and the time base. Each sensor event then adds speed times elapsed
 * time, clamps the angle to plus or minus MAX_ROTATE_RADIAN and divides by that bound, so views
 * get a value in [-1, 1]. Horizontal views follow the y axis and vertical ones the x axis.
 * unregister stops the events and drops the manager, so the next register fetches it again.
 */
package com.tencent.ads.legonative.widget.views;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.LinkedList;

/**
 * Turns the phone's turning (gyroscope) into the pan progress of the registered panorama views:
 * the angle turned since register, held within +/- MAX_ROTATE_RADIAN, becomes a progress in
 * [-1, 1] (turning about the y axis pans horizontal views, about the x axis vertical ones).
 */
public class GyroscopeObserver implements SensorEventListener {

    /**
     * Sensor timestamps are in nanoseconds; this factor turns their difference into seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    /**
     * pi/9 is 20 degrees, so turning 20 degrees either way from the starting angle reaches
     * progress 1 or -1.
     */
    private static final double MAX_ROTATE_RADIAN = Math.PI / 9;

    private SensorManager sensorManager;
    private long lastTimestamp;
    private double rotateRadianX;
    private double rotateRadianY;
    private final LinkedList<PanoramaImageView> views = new LinkedList<PanoramaImageView>();

    public void register(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
        lastTimestamp = 0;
        rotateRadianX = 0;
        rotateRadianY = 0;
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    void addPanoramaImageView(PanoramaImageView view) {
        // A view is added only once, and the newest view goes to the front.
        if (view != null && !views.contains(view)) {
            views.addFirst(view);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The first event after register only sets the time base, because there is no earlier
        // timestamp to measure the gap from.
        if (lastTimestamp == 0) {
            lastTimestamp = event.timestamp;
            return;
        }
        // Example: 0.5 rad/s about y over a 20 ms gap adds 0.01 rad, which moves horizontal views
        // by 0.01 / (pi/9), about 0.029.
        double seconds = (event.timestamp - lastTimestamp) * NS2S;
        lastTimestamp = event.timestamp;
        rotateRadianX = clamp(rotateRadianX + event.values[0] * seconds);
        rotateRadianY = clamp(rotateRadianY + event.values[1] * seconds);
        for (PanoramaImageView view : views) {
            if (view.getOrientation() == PanoramaImageView.ORIENTATION_HORIZONTAL) {
                view.updateProgress((float) (rotateRadianY / MAX_ROTATE_RADIAN));
            } else if (view.getOrientation() == PanoramaImageView.ORIENTATION_VERTICAL) {
                view.updateProgress((float) (rotateRadianX / MAX_ROTATE_RADIAN));
            }
        }
    }

    private static double clamp(double radian) {
        return Math.max(-MAX_ROTATE_RADIAN, Math.min(MAX_ROTATE_RADIAN, radian));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
