package io.anyline2.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Pair
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewTreeLifecycleOwner
import io.anyline.plugin.config.BarcodeFormat
import io.anyline.plugin.config.PluginConfig
import io.anyline.plugin.config.ScanViewConfiguration
import io.anyline.plugin.config.ViewPluginConfig
import io.anyline.plugin.result.BarcodeResult
import io.anyline2.Event
import io.anyline2.di.camera.CustomCameraInterfaceProvider
import io.anyline2.di.context.ContextProvider
import io.anyline2.image.ImageReceiverContent
import io.anyline2.model.AbstractAnylineImage
import io.anyline2.sdk.extension.defaultLensFacing
import io.anyline2.sdk.extension.isCameraXRequired
import io.anyline2.sdk.extension.test.getFrameReplayCutoutSlideshowConfigFromJsonObject
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Hand-made lifecycle owner. It is set to RESUMED in setup so lifecycle-bound camera work may
     * start.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }
    /**
     * Open callbacks may arrive off the test thread, hence a copy-on-write list.
     */
    private val opened = CopyOnWriteArrayList<CameraController>()
    private lateinit var cameraView: CameraView

    @Before
    fun hostTheCameraView() {
        ContextProvider.setInstance(context)
        owner.registry.currentState = Lifecycle.State.RESUMED
        cameraView = CameraView(context, null, 0, false)
        ViewTreeLifecycleOwner.set(cameraView, owner)
        // Measured and laid out at 720x1280. The replay test expects frames of that size and a
        // frameWidth of 720.
        cameraView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        cameraView.layout(0, 0, 720, 1280)
        cameraView.setCameraOpenListener(object : CameraOpenListener {
            override fun onCameraOpened(cameraController: CameraController, orientation: Int, faceOrientWise: Int) {
                opened.add(cameraController)
            }

            override fun onCameraError(e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Built from default scan-view and camera configs, so configs differ only in the strategy a
     * test sets.
     */
    private fun preferredConfig(strategy: CameraControllerStrategy) =
        CameraConfig.fromScanViewCameraConfig(ScanViewConfiguration(), io.anyline.plugin.config.CameraConfig()).apply {
            cameraControllerStrategy = strategy
        }

    /**
     * Polls for up to 30 seconds and returns quietly on timeout. The asserts after it report the
     * failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun frameReplayCameraDeliversFramesAndTheirBarcodes() {
        // The replayed frame belongs to plugin id "barcode". The view plugin config below uses the
        // same id, so its cutout applies.
        CustomCameraInterfaceProvider.Factory.setFrameReplayCutoutSlideshowCustomCameraInstance(
            getFrameReplayCutoutSlideshowConfigFromJsonObject(JSONObject(
                """{"cutoutImageConfigs": [{"pluginId": "barcode", "imageInfo": [{"imagePath": "frames/qr_code.png"}]}]}"""))!!
        )
        val camera = CustomCameraInterfaceProvider.Factory.instance!!.provideCustomCameraInterface(context, owner.lifecycle)
        val controller = cameraView.initCameraController(preferredConfig(CameraControllerStrategy.fromCustomCameraInterface(camera)))
        val frames = CopyOnWriteArrayList<String>()
        val barcodes = CopyOnWriteArrayList<BarcodeResult>()
        cameraView.addImageReceivedEventListener(Event<ImageReceiverContent> { frames.add("${it.anylineImage.width}x${it.anylineImage.height}") })
        // Only QR_CODE results are delivered to this listener.
        cameraView.addNativeBarcodeReceivedEventListener(Event<Pair<AbstractAnylineImage, BarcodeResult>> { barcodes.add(it.second) }, listOf(BarcodeFormat.QR_CODE))
        val plugin = ViewPluginConfig().apply { pluginConfig = PluginConfig().apply { id = "barcode" } }
        // A 600x600 cutout inside the 720x1280 view.
        controller.setAvailableCutouts(context, listOf(Pair(plugin, Rect(60, 200, 660, 800))))

        assertTrue(cameraView.openCameraInBackground())
        waitFor { barcodes.isNotEmpty() }
        // Released before any assert, so the replay camera stops whether the asserts pass or not.
        controller.releaseCamera()

        // Exactly one open callback, for this controller.
        assertEquals(listOf(controller), opened.toList())
        assertEquals("720x1280", frames.first())
        assertEquals(720, cameraView.frameWidth)
        val barcode = barcodes.first().barcodes.single()
        assertEquals("Anyline frame replay 1", barcode.value)
        assertEquals("QR_CODE", barcode.format)
    }

    @Test
    fun cameraXPathBindsTheDeviceCameraAndReportsItOpened() {
        // Registers back-facing camera "0" and grants CAMERA, so the CameraX path has a device
        // camera to bind.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

        // The view is set into a started activity before the camera opens.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(cameraView)
        val controller = cameraView.initCameraController(preferredConfig(CameraControllerStrategy.defaultStrategy()))
        assertTrue(controller is CameraControllerX)
        assertTrue(cameraView.openCameraInBackground())
        // Runs the queued CameraX binding work so the open callback has fired before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(listOf(controller), opened.toList())
        assertEquals(CameraFeatures.LensFacing.BACK, controller.cameraLensFacing)
    }

    @Test
    fun cameraChoiceFollowsTheConfig() {
        assertTrue(CameraControllerStrategy.CameraX(ImageReceiverConfigFormat.YUV(false), true).imageReceiverConfig.syncFrameProcessing)
        // A TELE default camera needs the CameraX controller.
        assertTrue(io.anyline.plugin.config.CameraConfig().apply { defaultCamera = "TELE" }.isCameraXRequired)
        val locale = Locale.getDefault()
        // Under Turkish casing, "i" does not map to the ASCII "I". The lens name must still parse,
        // so the locale must not affect it.
        Locale.setDefault(Locale("tr", "TR"))
        try {
            assertEquals(CameraFeatures.LensFacing.ULTRAWIDE, io.anyline.plugin.config.CameraConfig().apply { defaultCamera = "ultrawide" }.defaultLensFacing())
        } finally {
            // Restored in finally so later tests keep the JVM default locale.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun cameraConfigComparisonTellsWhatMustBeReopened() {
        val x = preferredConfig(CameraControllerStrategy.defaultStrategy())
        // Equal configs need no reopen.
        assertEquals(CameraConfig.CameraConfigComparison.SAME, x.compareForCameraReOpen(preferredConfig(CameraControllerStrategy.defaultStrategy())))

        val front = io.anyline.plugin.config.CameraConfig().apply { defaultCamera = "FRONT" }
        val frontConfig = CameraConfig.fromScanViewCameraConfig(ScanViewConfiguration(), front).apply {
            cameraControllerStrategy = CameraControllerStrategy.defaultStrategy()
        }
        // Another default camera means the camera must be reopened.
        assertEquals(CameraConfig.CameraConfigComparison.CAMERA_DIFFERS, x.compareForCameraReOpen(frontConfig))
        // Another controller strategy means the controller itself must be replaced.
        assertEquals(CameraConfig.CameraConfigComparison.CONTROLLER_DIFFERS,
            x.compareForCameraReOpen(preferredConfig(CameraControllerStrategy.CameraX(ImageReceiverConfigFormat.YUV(true), false))))
    }
}
