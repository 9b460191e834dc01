package io.anyline2.view

import androidx.activity.ComponentActivity
import com.squareup.moshi.Moshi
import io.anyline.plugin.config.CutoutConfig
import io.anyline.plugin.config.RatioFromSizeConfig
import io.anyline.plugin.config.UIFeedbackPresetDefinitionConfig
import io.anyline2.TestAssets
import io.anyline2.TestLooper
import io.anyline2.di.uifeedback.UIFeedbackConfigPresetListProviderImpl
import io.anyline2.stub.LicenseActivationForTests
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackConfigHolder
import android.widget.TextView
import io.anyline2.di.camera.CustomCameraInterfaceProvider
import io.anyline2.sdk.extension.test.getFrameReplayCutoutSlideshowConfigFromJsonObject
import io.anyline2.viewplugin.ScanViewPlugin
import io.anyline2.sdk.extension.outerColorWithAlpha
import io.anyline2.viewplugin.ar.BarcodeOverlayListener
import io.anyline2.viewplugin.ar.BarcodeOverlayView
import io.anyline2.viewplugin.ar.OverlayViewHolder
import io.anyline2.viewplugin.ar.RippleAnimationController
import io.anyline2.viewplugin.ar.VisualFeedbackOverlays
import io.anyline2.model.ALRect
import io.anyline.plugin.config.ScanFeedbackConfig
import android.graphics.Bitmap
import android.graphics.Canvas
import org.json.JSONObject
import io.anyline2.SingleEvent
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.animation.AnimatorSet

/**
 * A fixed screen size keeps the layout-dependent results the same on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h696dp")
class ScanViewTest {
    private lateinit var activity: ComponentActivity
    private lateinit var scanView: ScanView

    private fun viewPlugin(id: String) =
        """{"viewPluginConfig": {"pluginConfig": {"id": "$id", "barcodeConfig": {}}, "cutoutConfig": {"width": 400}}}"""

    private fun composite(mode: String) = JSONObject(
        """{"viewPluginCompositeConfig": {"id": "both", "processingMode": "$mode",
        "viewPlugins": [${viewPlugin("first")}, ${viewPlugin("second")}]}}"""
    )

    @Before
    fun putAScanViewOnScreen() {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        TestAssets.syncInto(activity.application)
        LicenseActivationForTests.markLicenseActiveForThisProcess()
        scanView = ScanView(activity)
        activity.setContentView(scanView)
    }

    /**
     * One flag per child, in the order the composite lists them.
     */
    private fun startedChildren() = scanView.scanViewPlugin.children().map { it.isStarted }

    @Test
    fun compositeStartsItsChildrenAsItsModeSays() {
        // PARALLEL starts every child, and stop stops all of them.
        scanView.init(composite("PARALLEL"))
        scanView.start()
        assertEquals(listOf(true, true), startedChildren())
        scanView.stop()
        assertEquals(listOf(false, false), startedChildren())

        // The same view is initialised again; SEQUENTIAL starts only the first child.
        scanView.init(composite("SEQUENTIAL"))
        scanView.start()
        assertEquals(listOf(true, false), startedChildren())
        scanView.stop()
        assertEquals(listOf(false, false), startedChildren())
    }

    @Test
    fun barcodeOverlayShowsAViewForTheScannedBarcode() {
        // A fresh ScanView is built after the replay camera is set. The replay's pluginId matches
        // the plugin id "overlaid".
        CustomCameraInterfaceProvider.Factory.setFrameReplayCutoutSlideshowCustomCameraInstance(
            getFrameReplayCutoutSlideshowConfigFromJsonObject(JSONObject(
                """{"cutoutImageConfigs": [{"pluginId": "overlaid", "imageInfo": [{"imagePath": "frames/qr_code.png"}]}]}"""))!!
        )
        scanView = ScanView(activity)
        activity.setContentView(scanView)
        scanView.init(JSONObject("""{"viewPluginConfig": {"pluginConfig": {"id": "overlaid", "barcodeConfig": {}},
            "cutoutConfig": {"width": 600, "ratioFromSize": {"width": 1, "height": 1}}}}"""))
        val shown = mutableListOf<String>()
        (scanView.scanViewPlugin as ScanViewPlugin).enableBarcodeOverlays(object : BarcodeOverlayListener {
            override fun onCreate(barcodeOverlayView: BarcodeOverlayView): List<OverlayViewHolder> {
                shown.add(barcodeOverlayView.visibleBarcode.value)
                return listOf(OverlayViewHolder(TextView(activity).apply { text = barcodeOverlayView.visibleBarcode.value }, null))
            }
        })
        scanView.start()
        // Gives the replay up to 30 seconds of looper time to deliver a barcode.
        TestLooper.idleUntil(30_000) { shown.isNotEmpty() }
        assertEquals("Anyline frame replay 1", shown.first())
        // Exactly one overlay container must exist, and the listener's TextView must be inside it.
        val overlays = (0 until scanView.childCount).map { scanView.getChildAt(it) }.filterIsInstance<UIFeedbackOverlayContainerView>().single()
        assertTrue((0 until overlays.childCount).any { (overlays.getChildAt(it) as? TextView)?.text == "Anyline frame replay 1" })
    }

    @Test
    fun uiFeedbackElementThatLeavesOutOptionalFieldsFollowsItsTrigger() {
        CustomCameraInterfaceProvider.Factory.setFrameReplayCutoutSlideshowCustomCameraInstance(
            getFrameReplayCutoutSlideshowConfigFromJsonObject(JSONObject(
                """{"cutoutImageConfigs": [{"pluginId": "hinted", "imageInfo": [{"imagePath": "frames/qr_code.png"}]}]}"""))!!
        )
        scanView = ScanView(activity)
        activity.setContentView(scanView)
        // The cutout at the top misses the code in the middle of the frame, so every frame is run skipped.
        scanView.init(JSONObject("""{"viewPluginConfig": {"pluginConfig": {"id": "hinted", "barcodeConfig": {}},
            "cutoutConfig": {"width": 200, "alignment": "TOP", "ratioFromSize": {"width": 1, "height": 1}},
            "uiFeedbackConfig": {"elements": [{"id": "hint", "contentType": "TEXT", "overlay": {"source": "CUTOUT"},
                "defaultContent": {"contentValue": "Hold still"},
                "trigger": {"runSkipped": [{"when": {"codeEquals": 1, "applyContentInstead": {"contentValue": "Nothing found"}}}],
                    "scanInfo": [{}]}}]}}}"""))
        scanView.start()
        fun hint() = (0 until scanView.childCount).map { scanView.getChildAt(it) }.filterIsInstance<UIFeedbackOverlayContainerView>()
            .flatMap { overlays -> (0 until overlays.childCount).mapNotNull { (overlays.getChildAt(it) as? TextView)?.text?.toString() } }
        // The test passes only once the runSkipped content with code 1 has replaced the default
        // "Hold still".
        TestLooper.idleUntil(30_000) { hint() == listOf("Nothing found") }
        assertEquals(listOf("Nothing found"), hint())
    }

    @Test
    fun nativeBarcodeDetectionFollowsTheCurrentConfig() {
        scanView.init(JSONObject("""{"options": {"nativeBarcodeScanningFormats": ["QR_CODE"]},
            "viewPluginConfig": {"pluginConfig": {"id": "native", "barcodeConfig": {}}}}"""))
        // Native detection follows the current options, so initialising again without them turns
        // it off.
        assertTrue(scanView.isNativeBarcodeDetectionEnabled)
        scanView.init(JSONObject(viewPlugin("images")))
        assertFalse(scanView.isNativeBarcodeDetectionEnabled)
    }

    @Test
    fun rippleStopsOnceCancelled() {
        // Reads the private field "animatorSet" by reflection; renaming that field breaks this
        // test.
        val ripple = RippleAnimationController {}
        ripple.start()
        ripple.cancel()
        val animatorSet = RippleAnimationController::class.java.getDeclaredField("animatorSet").apply { isAccessible = true }
        assertFalse((animatorSet.get(ripple) as AnimatorSet).isStarted)
    }

    @Test
    fun mirroredVisualFeedbackLeavesTheSharedCanvasUnmirrored() {
        val container = CutoutOverlayContainerView(activity)
        // With the preview mirrored, drawing must undo its own mirroring, so the canvas matrix is
        // identity afterwards.
        container.isPreviewHorizontallyMirrored = true
        VisualFeedbackOverlays(container).apply {
            start(null)
            processVisualFeedback(ALRect(10, 10, 20, 20), ScanFeedbackConfig())
        }
        val canvas = Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        container.draw(canvas)
        assertTrue(canvas.matrix.isIdentity)
    }

    @Test
    fun singleEventsOfDifferentSourcesDoNotWaitForEachOther() {
        val received = mutableListOf<Int>()
        val second = SingleEvent<Int> { synchronized(received) { received.add(it) } }
        // The first handler waits for a second source that is delivered on another thread. The
        // join times out after 5 seconds, so if one source blocks the other, the test fails
        // instead of hanging.
        val first = SingleEvent<Int> { thread { second.singleEventReceived(2) }.join(5000) }
        first.singleEventReceived(1)
        assertEquals(listOf(2), synchronized(received) { received.toList() })
    }

    @Test
    fun badConfigIsRefused() {
        // A config without pluginConfig must throw from init.
        assertThrows(RuntimeException::class.java) { scanView.init(JSONObject("""{"viewPluginConfig": {"cutoutConfig": {}}}""")) }
    }

    @Test
    fun cutoutIsPlacedByItsAlignmentAndRatio() {
        val cutoutConfig = CutoutConfig().apply {
            width = 600
            ratioFromSize = RatioFromSizeConfig().apply { width = 2; height = 1 }
            alignment = CutoutConfig.Alignment.TOP_HALF
        }
        val cutout = CutoutRect(cutoutConfig)
        // Image 720x1280: left = (720 - 600) / 2 = 60, and a 2:1 ratio gives height 300. TOP_HALF
        // centres the cutout at a third of the height, so top = 426 - 150 = 276.
        cutout.calcCutOutAndImageCropBounds(720, 1280, 360, 640, 0.5f, false, false)
        assertEquals(60, cutout.rectOnImage.left)
        assertEquals(600, cutout.rectOnImage.width())
        assertEquals(300, cutout.rectOnImage.height())
        assertEquals(1280 / 3 - 150, cutout.rectOnImage.top)

        cutoutConfig.apply { outerColor = "000000"; outerAlpha = 0.5 }
        // Alpha 0.5 * 255 = 127.5 truncates to 0x7F, which is put in front of the RGB colour.
        assertEquals("7F000000", cutoutConfig.outerColorWithAlpha())
    }

    @Test
    fun uiFeedbackPresetExpandsIntoItsElementsAndACycleIsReported() {
        val adapter = Moshi.Builder().build().adapter(UIFeedbackPresetDefinitionConfig::class.java)
        // The presets are added to the map the provider returns, which fromJson then resolves by
        // name.
        val presets = UIFeedbackConfigPresetListProviderImpl.provideUIFeedbackConfigCustomPresetMap()
        presets["hint"] = adapter.fromJson("""{"name": "hint", "type": "PRESET", "presetContent": {"elements": [
            {"id": "hint_text", "contentType": "TEXT", "defaultContent": {"contentValue": "Hold still"}}]}}""")!!
        presets["loop"] = adapter.fromJson("""{"name": "loop", "type": "PRESET", "presetContent": {
            "presets": [{"presetName": "loop"}], "elements": []}}""")!!

        val expanded = UIFeedbackConfigHolder.fromJson(JSONObject("""{"presets": [{"presetName": "hint"}]}"""))
        assertTrue(expanded is UIFeedbackConfigHolder.Companion.UIFeedbackConfigHolderResult.Success)
        val elements = (expanded as UIFeedbackConfigHolder.Companion.UIFeedbackConfigHolderResult.Success).uiFeedbackConfigHolder.elementList
        assertEquals(listOf("hint_text"), elements.map { it.id })

        presets["pair"] = adapter.fromJson("""{"name": "pair", "type": "PRESET", "presetContent": {
            "presets": [{"presetName": "hint"}], "elements": [{"id": "own", "contentType": "TEXT"}]}}""")!!
        // Elements from a nested preset come before the preset's own elements.
        val nested = UIFeedbackConfigHolder.fromJson(JSONObject("""{"presets": [{"presetName": "pair"}]}"""))
        val nestedElements = (nested as UIFeedbackConfigHolder.Companion.UIFeedbackConfigHolderResult.Success).uiFeedbackConfigHolder.elementList
        assertEquals(listOf("hint_text", "own"), nestedElements.map { it.id })

        // A preset that names itself must be reported as an Error result, not expanded over and
        // over.
        val cycle = UIFeedbackConfigHolder.fromJson(JSONObject("""{"presets": [{"presetName": "loop"}]}"""))
        assertTrue(cycle is UIFeedbackConfigHolder.Companion.UIFeedbackConfigHolderResult.Error)
        assertTrue(cycle.reporter.toJson().toString().contains("Circular reference found in loop"))
    }
}
