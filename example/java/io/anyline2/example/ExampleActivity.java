package io.anyline2.example;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import io.anyline.test.config.FrameReplayCutoutSlideshowConfig;
import io.anyline2.AnylineSdk;
import io.anyline2.AssetUtil;
import io.anyline2.AssetUtilImpl;
import io.anyline2.ScanResult;
import io.anyline2.core.LicenseException;
import io.anyline2.di.camera.CustomCameraInterfaceProvider;
import io.anyline2.sdk.extension.test.FrameReplayCutoutSlideshowConfigExtensionKt;
import io.anyline2.view.ScanView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What an app using the library does: initialise the SDK with a licence key and, once that is
 * done, put a ScanView on screen with a barcode config and print each result.
 */
public class ExampleActivity extends ComponentActivity {
    public static final String EXTRA_LICENSE_KEY = "licenseKey";
    static final String CONFIG = "example_config.json";
    static final String FRAME_REPLAY = "frame_replay.json";

    /**
     * Copy-on-write, so another thread can read every message shown so far while show adds to it.
     * The list is never cleared.
     */
    final CopyOnWriteArrayList<String> shown = new CopyOnWriteArrayList<>();
    private TextView status;
    ScanView scanView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(status);
        setContentView(root);
        // When the licence is refused, the method returns before startScanning, so scanView stays
        // null. ExampleStart stops waiting when it sees that null.
        try {
            AnylineSdk.init(getIntent().getStringExtra(EXTRA_LICENSE_KEY), this);
        } catch (LicenseException e) {
            show("Licence refused: error " + e.errorCode() + " (" + e.reason() + ")");
            return;
        }
        startScanning();
    }

    /** Puts the ScanView on screen, with the frame replay camera when its config is in the assets. */
    void startScanning() {
        // A missing or unreadable replay config is only reported here; scanning still starts
        // below.
        try {
            if (AssetUtilImpl.assetExists(this, FRAME_REPLAY)) {
                FrameReplayCutoutSlideshowConfig replay = FrameReplayCutoutSlideshowConfigExtensionKt
                        .getFrameReplayCutoutSlideshowConfigFromJsonObject(AssetUtil.getAnylineAssetsJson(this, FRAME_REPLAY));
                CustomCameraInterfaceProvider.Factory.setFrameReplayCutoutSlideshowCustomCameraInstance(replay);
            }
        } catch (Exception e) {
            show("Frame replay not set up: " + e.getMessage());
        }
        scanView = new ScanView(this);
        ((FrameLayout) status.getParent()).addView(scanView, 0);
        scanView.init(CONFIG);
        // The handlers are set after init and before start.
        scanView.getScanViewPlugin().resultReceived = this::onResult;
        scanView.getScanViewPlugin().errorReceived = error -> show("Scan error: " + error);
        scanView.start();
        show("Scanning with " + CONFIG);
    }

    private void onResult(ScanResult result) {
        // Results may arrive off the main thread. show changes a TextView, so the call is posted
        // to the UI thread.
        runOnUiThread(() -> show("Result of " + result.getPluginId() + ": " + result.getResult()));
    }

    private void show(String text) {
        shown.add(text);
        status.setText(text);
        System.out.println("[example] " + text);
    }
}
