package io.anyline2.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns the brightness that the plugins report, and the ambient light, into feedback: too dark or
 * too bright once a level was passed a number of times in a row, else OK.
 */
public class BrightnessHelper {

    public enum BrightnessFeedback {
        TOO_BRIGHT, TOO_DARK, OK
    }

    public interface BrightnessFeedbackListener {
        void onBrightnessFeedback(BrightnessFeedback brightnessFeedback);
    }

    private final BrightnessFeedbackListener listener;
    private BrightnessFeedback brightnessFeedback = BrightnessFeedback.OK;
    private int brightnessLow = 40;
    private int brightnessHigh = 220;
    private int ambientLow = 20;
    private int ambientHigh = 2000;
    private int brightnessLowCount = 3;
    private int brightnessHighCount = 3;
    private int ambientLowCount = 3;
    private int ambientHighCount = 3;
    private int darkReadings;
    private int brightReadings;
    private int darkAmbientReadings;
    private int brightAmbientReadings;
    private SensorManager sensorManager;

    private final SensorEventListener lightListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // For a light sensor, values[0] is the illuminance in lux. It is rounded to whole lux
            // before the comparison.
            int lux = Math.round(event.values[0]);
            // These count readings in a row. One reading inside the range resets the count to 0.
            darkAmbientReadings = lux < ambientLow ? darkAmbientReadings + 1 : 0;
            brightAmbientReadings = lux > ambientHigh ? brightAmbientReadings + 1 : 0;
            // Dark is checked before bright. The ambient sensor never reports OK; only
            // updateBrightness does.
            if (darkAmbientReadings >= ambientLowCount) {
                report(BrightnessFeedback.TOO_DARK);
            } else if (brightAmbientReadings >= ambientHighCount) {
                report(BrightnessFeedback.TOO_BRIGHT);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public BrightnessHelper(BrightnessFeedbackListener listener) {
        this.listener = listener;
    }

    public BrightnessFeedback getBrightnessFeedback() {
        return brightnessFeedback;
    }

    /** Also follows the ambient light sensor, where the device has one. */
    public void start(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) : null;
        if (light != null) {
            sensorManager.registerListener(lightListener, light, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(lightListener);
            // Clearing the manager makes a second stop do nothing. The counters reset so a streak
            // never spans a restart, but the last feedback is kept.
            sensorManager = null;
        }
        darkReadings = brightReadings = darkAmbientReadings = brightAmbientReadings = 0;
    }

    /** A brightness reading of the frames, 0 (black) to 255 (white). */
    public void updateBrightness(int brightness) {
        // With a low level of 40 and a count of 3, the readings 30, 35, 50 end at 0. Then 30, 35,
        // 38 report TOO_DARK on the third reading.
        darkReadings = brightness < brightnessLow ? darkReadings + 1 : 0;
        brightReadings = brightness > brightnessHigh ? brightReadings + 1 : 0;
        // Once the count is reached, every further reading in the streak reports the same feedback
        // again.
        if (darkReadings >= brightnessLowCount) {
            report(BrightnessFeedback.TOO_DARK);
        } else if (brightReadings >= brightnessHighCount) {
            report(BrightnessFeedback.TOO_BRIGHT);
        } else if (darkReadings == 0 && brightReadings == 0) {
            report(BrightnessFeedback.OK);
        }
    }

    private void report(BrightnessFeedback feedback) {
        // The listener is called on every report, including one that repeats the current feedback.
        brightnessFeedback = feedback;
        listener.onBrightnessFeedback(feedback);
    }

    public void setLevelsForAutoFlash(int brightnessLow, int brightnessHigh, int ambientLow, int ambientHigh) {
        this.brightnessLow = brightnessLow;
        this.brightnessHigh = brightnessHigh;
        this.ambientLow = ambientLow;
        this.ambientHigh = ambientHigh;
    }

    public void setCountsForAutoFlash(int brightnessLowCount, int brightnessHighCount, int ambientLowCount, int ambientHighCount) {
        this.brightnessLowCount = brightnessLowCount;
        this.brightnessHighCount = brightnessHighCount;
        this.ambientLowCount = ambientLowCount;
        this.ambientHighCount = ambientHighCount;
    }
}
