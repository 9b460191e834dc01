package io.anyline2.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.zxing.BarcodeFormat;

import io.anyline.plugin.result.Barcode;
import io.anyline.plugin.result.ExportedScanResult;
import io.anyline2.AnylineSdk;
import io.anyline2.ScanResult;
import io.anyline2.TestAssets;
import io.anyline2.TestImages;
import io.anyline2.core.AnylineException;
import io.anyline2.di.profiler.ScanPluginProfilerProvider;
import io.anyline2.image.AnylineImage;
import io.anyline2.model.ALRect;
import io.anyline2.plugin.profiler.FrameCounterScanPluginProfiler;
import io.anyline2.stub.LicenseActivationForTests;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanPluginTest {
    /**
     * Only QR_CODE and CODE_128 are listed. The EAN_13 test relies on that.
     */
    private static final String CONFIG = "{\"viewPluginConfig\": {\"pluginConfig\": {\"id\": \"barcode-plugin\", "
            + "\"barcodeConfig\": {\"barcodeFormats\": [\"QR_CODE\", \"CODE_128\"]}}}}";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These tests read results right after processImage(..., true) on the same thread, so plain
     * lists are used.
     */
    private final List<ScanResult> results = new ArrayList<>();
    private final List<JSONObject> skipped = new ArrayList<>();
    private ScanPlugin plugin;

    @Before
    public void startPluginBehindTheLicenceCheck() throws Exception {
        // Order matters. Assets go into this test's directory and the licence is marked before the
        // plugin is built, since building throws while the licence is inactive.
        AnylineSdk.INSTANCE.getAssetPathPrefix();
        TestAssets.syncInto(context);
        LicenseActivationForTests.markLicenseActiveForThisProcess();
        plugin = new ScanPlugin(new JSONObject(CONFIG));
        // Callbacks are set before start so no result is missed.
        plugin.resultReceived = results::add;
        plugin.runSkippedReceived = skipped::add;
        plugin.start();
    }

    @Test
    public void barcodeInTheImageComesBackAsScanResult() throws Exception {
        // A 200 px QR at (60, 20) fits the 320x240 frame: 260 ≤ 320 and 220 ≤ 240.
        plugin.processImage(TestImages.withBarcode("hello scan", BarcodeFormat.QR_CODE, 320, 240, 60, 20, 200), true);

        assertEquals(1, results.size());
        ScanResult result = results.get(0);
        assertEquals("barcode-plugin", result.getPluginId());
        Barcode barcode = result.getPluginResult().getBarcodeResult().getBarcodes().get(0);
        assertEquals("hello scan", barcode.getValue());
        assertEquals("QR_CODE", barcode.getFormat());
        assertEquals(8, barcode.getCoordinates().size());

        // A blank frame gives no result, only a run-skipped report.
        plugin.processImage(TestImages.blank(320, 240), true);
        assertEquals(1, results.size());
        assertEquals(1, skipped.size());
    }

    @Test
    public void barcodeOfAFormatTheConfigDoesNotListIsRunSkipped() throws Exception {
        // EAN_13 is not in the config list, so the decoded code is skipped rather than returned.
        plugin.processImage(TestImages.withBarcode("4006381333931", BarcodeFormat.EAN_13, 320, 240, 60, 60, 200), true);

        assertTrue(results.isEmpty());
        assertEquals(1, skipped.get(0).getInt("code"));
    }

    @Test
    public void onlyTheRegionOfInterestIsScanned() throws Exception {
        // This region covers x 0 to 100. The code is drawn from x 140 (240 wide, up to 380), so
        // nothing is found.
        plugin.setRegionOfInterest(new ALRect(0, 0, 100, 240));
        assertEquals(new ALRect(0, 0, 100, 240), plugin.getRegionOfInterest());
        plugin.processImage(TestImages.withBarcode("right side", BarcodeFormat.CODE_128, 400, 240, 140, 60, 240), true);
        assertTrue(results.isEmpty());

        // The region now spans x 120 to 400 and covers the code. The cutout takes the region's
        // width of 280.
        plugin.setRegionOfInterest(new ALRect(120, 0, 280, 240));
        plugin.processImage(TestImages.withBarcode("right side", BarcodeFormat.CODE_128, 400, 240, 140, 60, 240), true);
        ScanResult result = results.get(0);
        assertEquals("CODE_128", result.getPluginResult().getBarcodeResult().getBarcodes().get(0).getFormat());
        assertEquals(280, result.getCutoutImage().getWidth());
    }

    @Test
    public void scanResultExportsItsImagesAndReadsThemBack() throws Exception {
        plugin.processImage(TestImages.withBarcode("exported", BarcodeFormat.QR_CODE, 320, 240, 60, 20, 200), true);
        ScanResult result = results.get(0);

        File folder = new File(context.getFilesDir(), "export");
        // Each test has a fresh files directory, so mkdirs must create the folder.
        assertTrue(folder.mkdirs());
        ExportedScanResult saved = result.toExportedScanResultWithSavedImages(folder, new io.anyline.plugin.result.ExportedScanResultImageParameters());
        // The saved image name is relative to the export folder.
        assertTrue(new File(folder, saved.getImageContainer().getSaved().getImages().getImage()).isFile());
        ScanResult fromFiles = ScanResult.fromExportedScanResult(saved);
        assertEquals(320, fromFiles.getImage().getWidth());
        assertEquals("exported", fromFiles.getPluginResult().getBarcodeResult().getBarcodes().get(0).getValue());

        ExportedScanResult encoded = result.toExportedScanResultWithBase64EncodedImages(new io.anyline.plugin.result.ExportedScanResultImageParameters());
        ScanResult fromBase64 = ScanResult.fromExportedScanResult(encoded);
        assertEquals(240, fromBase64.getImage().getHeight());
        assertEquals(result.getCutoutImage().getWidth(), fromBase64.getCutoutImage().getWidth());
    }

    @Test
    public void cropOutsideTheImageIsAnError() throws Exception {
        AnylineImage image = TestImages.blank(100, 50);
        io.anyline.plugin.result.CropRect inside = new io.anyline.plugin.result.CropRect();
        inside.setX(10);
        inside.setY(10);
        inside.setWidth(90);
        inside.setHeight(40);
        // 10 + 90 reaches exactly the width of 100. One more pixel falls outside and throws.
        assertEquals(90, image.crop(inside).getWidth());
        inside.setWidth(91);
        assertThrows(AnylineException.class, () -> image.crop(inside));
    }

    @Test
    public void processedFramesAreReleasedUnlessRetained() throws Exception {
        AnylineImage first = TestImages.blank(64, 64);
        // Processing a later frame releases the earlier one's core image.
        plugin.processImage(first, true);
        plugin.processImage(TestImages.blank(64, 64), true);
        assertNull(first.getCoreImage());

        // The image handed out by getLastProcessedImage survives later frames.
        AnylineImage retained = plugin.getLastProcessedImage();
        plugin.processImage(TestImages.blank(64, 64), true);
        assertEquals(64, retained.getWidth());

        // The last handed-out image also survives dispose.
        AnylineImage handedOutLast = plugin.getLastProcessedImage();
        plugin.dispose();
        assertTrue(handedOutLast.getCoreImage() != null);
    }

    @Test
    public void disposeWaitsForAFrameInFlightWhoseResultStopsThePlugin() throws Exception {
        // cancelOnResult goes into the same pluginConfig, so the first result stops the plugin.
        ScanPlugin cancelling = new ScanPlugin(new JSONObject(CONFIG.replace("\"id\"", "\"cancelOnResult\": true, \"id\"")));
        cancelling.resultReceived = results::add;
        cancelling.start();
        CountDownLatch inFlight = new CountDownLatch(1);
        CountDownLatch proceed = new CountDownLatch(1);
        // The frame blocks in materialize until released, keeping it in flight while dispose is
        // called.
        AnylineImage frame = new AnylineImage(TestImages.withBarcode("in flight", BarcodeFormat.QR_CODE, 320, 240, 60, 20, 200).getData(), 320, 240) {
            @Override
            public void materialize() {
                inFlight.countDown();
                try {
                    proceed.await();
                } catch (InterruptedException ignored) {
                }
                super.materialize();
            }
        };
        cancelling.processImage(frame);
        assertTrue(inFlight.await(5, TimeUnit.SECONDS));
        Thread disposing = new Thread(cancelling::dispose);
        // A daemon thread, so a hung dispose cannot keep the JVM alive.
        disposing.setDaemon(true);
        disposing.start();
        // Gives dispose time to start waiting before the frame is let through.
        Thread.sleep(200);
        proceed.countDown();
        disposing.join(5000);
        // Dispose must finish once the frame completes, and that frame's result must leave the
        // plugin stopped.
        assertFalse(disposing.isAlive());
        assertFalse(cancelling.isStarted());
    }

    @Test
    public void profilerRatesAreFrameRatesWithinTheFirstSecond() throws Exception {
        FrameCounterScanPluginProfiler profiler = new FrameCounterScanPluginProfiler();
        // The provider is global, so it is reset in finally for the tests after this one.
        ScanPluginProfilerProvider.Factory.setInstance(() -> profiler);
        try {
            ScanPlugin profiled = new ScanPlugin(new JSONObject(CONFIG));
            profiled.start();
            profiled.processImage(TestImages.blank(64, 64), true);
            profiled.processImage(TestImages.blank(64, 64), true);
            // Two frames inside the first second give a rate of at least 2 fps. For example, 2
            // frames in 400 ms is 5 fps. isFinite rules out a zero duration.
            assertTrue(profiler.getDurationMillis() < 1000);
            assertTrue(Double.isFinite(profiler.getProcessedFps()) && profiler.getProcessedFps() >= 2.0);
        } finally {
            ScanPluginProfilerProvider.Factory.setInstance(null);
        }
    }
}
