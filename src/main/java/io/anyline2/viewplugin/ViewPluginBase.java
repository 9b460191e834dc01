/*
 * Base for scan view plugins: it holds the events that listeners attach to, loads a beep sound
 * when constructed, and leaves to subclasses the child plugin lists, the image and barcode
 * provider subscriptions and the start, pause, resume and stop lifecycle. dispose() clears every
 * event field and releases the sound pool, after which playBeepSound() does nothing. vibrate()
 * checks the VIBRATE permission before it runs the device vibrator.
 */
package io.anyline2.viewplugin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline2.Event;
import io.anyline2.ScanResult;
import io.anyline2.di.SoundUtilProvider;
import io.anyline2.di.context.ContextProvider;
import io.anyline2.image.ImageProvider;
import io.anyline2.image.NativeBarcodeProvider;
import io.anyline2.sdk.ScanViewConfigHolder;
import io.anyline2.util.SoundUtil;
import io.anyline2.view.UIChangeListener;
import io.anyline2.view.UIChangeSizeNotifier;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public abstract class ViewPluginBase implements UIChangeSizeNotifier {

    protected static final String SOUND_BEEP = "anyline/sounds/beep.wav";

    /**
     * Public hooks for listeners; dispose() sets each one to null, so code that raises them after
     * disposal must check for null first.
     */
    public Event<ScanResult> resultReceived;
    public Event<List<ScanResult>> resultsReceived;
    public Event<JSONObject> uiFeedbackInfoReceived;
    public Event<JSONObject> runSkippedReceived;
    public Event<JSONObject> scanInfoReceived;
    public Event<JSONObject> visualFeedbackReceived;
    public Event<JSONObject> errorReceived;

    protected Event resultBeepOrVibrateTriggeredEvent;
    protected Event<Integer> brightnessUpdatedEvent;
    protected Event<List<String>> cutoutVisibilityChangedEvent;

    private SoundUtil soundUtil;
    protected final ScanViewConfigHolder scanViewConfigHolder;

    /**
     * Construction fails with IllegalArgumentException if the beep asset cannot be loaded, so
     * every subclass needs that asset to be packaged.
     */
    protected ViewPluginBase(ScanViewConfigHolder scanViewConfigHolder) {
        this.scanViewConfigHolder = scanViewConfigHolder;

        soundUtil = SoundUtilProvider.INSTANCE.provideSoundUtil();

        try {
            soundUtil.loadSoundFromAssets(SOUND_BEEP);
        } catch (IOException e) {
            throw new IllegalArgumentException(
                    "Sound file (" + SOUND_BEEP + ")" + "could not be opened or does not exist.");
        }
    }

    public abstract String id();

    public abstract List<ScanViewPlugin> getActiveScanViewPlugin();

    /**
     * Returns the first active plugin, or null when the subclass returns an empty list; a null
     * list would throw NullPointerException.
     */
    public ScanViewPlugin getFirstActiveScanViewPlugin() {
        List<ScanViewPlugin> activePlugins = getActiveScanViewPlugin();
        if (!activePlugins.isEmpty()) {
            return activePlugins.get(0);
        }
        return null;
    }

    public abstract List<ScanViewPlugin> children();

    public abstract void setUIChangeListener(UIChangeListener listener);

    public abstract void subscribeToImageProvider(ImageProvider imageProvider);

    public abstract void unsubscribeFromImageProvider(ImageProvider imageProvider);

    public abstract void subscribeToNativeBarcodeProvider(
            NativeBarcodeProvider barcodeProvider, List<BarcodeFormat> activeFormats);

    public abstract void unsubscribeFromNativeBarcodeProvider(NativeBarcodeProvider barcodeProvider);

    public abstract boolean isStarted();

    public abstract boolean isScanPluginRunning();

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    /**
     * A second call is harmless: soundUtil is already null, so the pool is not released twice.
     */
    public void dispose() {
        resultReceived = null;
        resultsReceived = null;
        uiFeedbackInfoReceived = null;
        runSkippedReceived = null;
        scanInfoReceived = null;
        visualFeedbackReceived = null;
        errorReceived = null;

        resultBeepOrVibrateTriggeredEvent = null;
        brightnessUpdatedEvent = null;
        cutoutVisibilityChangedEvent = null;

        if (soundUtil != null) {
            soundUtil.releaseSoundPool();
        }
        soundUtil = null;
    }

    /**
     * After dispose() soundUtil is null, so this silently plays nothing.
     */
    public void playBeepSound() {
        if (soundUtil != null) {
            soundUtil.playSound(SOUND_BEEP);
        }
    }

    public void vibrate() {
        Context context = ContextProvider.getInstance();
        int res =
                context.getPackageManager()
                        .checkPermission(Manifest.permission.VIBRATE, context.getPackageName());
        // A missing permission is raised as an exception rather than skipped, so an app that
        // vibrates on results must declare VIBRATE in its manifest.
        if (res != PackageManager.PERMISSION_GRANTED) {
            throw new RuntimeException(
                    "Vibrate on result enabled, but vibrate permission missing. Add permission <uses-permission android:name=\"android.permission.VIBRATE\"/>");
        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without vibration hardware skip this; the duration of 200 is in milliseconds.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(200);
        }
    }
}
