package io.anyline2.sdk

import android.content.Context
import io.anyline.plugin.config.BarcodeFormat
import io.anyline.plugin.config.CameraConfig
import io.anyline.plugin.config.CutoutConfig
import io.anyline.plugin.config.FlashConfig
import io.anyline.plugin.config.ViewPluginCompositeConfig
import io.anyline2.TestAssets
import io.anyline2.sdk.extension.isViewPluginCompositeParallel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies a real Application context here, so the holder can be built without a
 * device.
 */
@RunWith(RobolectricTestRunner::class)
class ScanViewConfigHolderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so each test starts with the test assets synced into the context.
     */
    @Before
    fun copyAssets() = TestAssets.syncInto(context)

    /**
     * Later asserts rely on these values: id as given, QR_CODE only, TOP_HALF, width 720, ratio
     * 3:1 and beepOnResult true.
     */
    private fun viewPlugin(id: String) = """{"pluginConfig": {"id": "$id", "barcodeConfig": {"barcodeFormats": ["QR_CODE"]}},
        "cutoutConfig": {"alignment": "TOP_HALF", "width": 720, "ratioFromSize": {"width": 3, "height": 1}},
        "scanFeedbackConfig": {"style": "CONTOUR_RECT", "beepOnResult": true}}"""

    /**
     * The mode is pasted in unchecked, so invalid modes can be tried too; the children always come
     * in the order "first", "second".
     */
    private fun composite(mode: String) = JSONObject("""{"viewPluginCompositeConfig": {"id": "both", "processingMode": "$mode",
        "viewPlugins": [{"viewPluginConfig": ${viewPlugin("first")}}, {"viewPluginConfig": ${viewPlugin("second")}}]}}""")

    @Test
    fun parsesSingleAndCompositeConfigs() {
        val single = ScanViewConfigHolder.fromJsonObject(context, JSONObject("""{"viewPluginConfig": ${viewPlugin("barcode")}}""")).scanViewConfig
        val viewPluginConfig = single.viewPluginConfig!!
        assertEquals("barcode", viewPluginConfig.pluginConfig.id)
        assertEquals(listOf(BarcodeFormat.QR_CODE), viewPluginConfig.pluginConfig.barcodeConfig!!.barcodeFormats)
        assertEquals(CutoutConfig.Alignment.TOP_HALF, viewPluginConfig.cutoutConfig!!.alignment)
        assertEquals(3, viewPluginConfig.cutoutConfig!!.ratioFromSize!!.width)
        assertTrue(viewPluginConfig.scanFeedbackConfig!!.beepOnResult!!)

        val parallel = ScanViewConfigHolder.fromJsonObject(context, composite("PARALLEL_FIRST_SCAN")).scanViewConfig
        assertEquals(ViewPluginCompositeConfig.ProcessingMode.PARALLEL_FIRST_SCAN, parallel.viewPluginCompositeConfig!!.processingMode)
        assertEquals(listOf("first", "second"), parallel.viewPluginCompositeConfig!!.viewPlugins.map { it.viewPluginConfig.pluginConfig.id })
        assertTrue(parallel.isViewPluginCompositeParallel())
        assertFalse(ScanViewConfigHolder.fromJsonObject(context, composite("SEQUENTIAL")).scanViewConfig.isViewPluginCompositeParallel())
    }

    @Test
    fun configWithoutItsPluginConfigIsRefused() {
        val broken = JSONObject("""{"viewPluginConfig": {"cutoutConfig": {"width": 720}}}""")
        try {
            ScanViewConfigHolder.fromJsonObject(context, broken)
            fail("a config without pluginConfig must be refused")
        } catch (e: Exception) {
            // The message must name the missing field; passing it as the assert message shows it
            // if the check fails.
            assertTrue(e.message, e.message!!.contains("pluginConfig"))
        }
        // validateJsonObject reports a failure as a result instead of throwing: an empty object
        // fails, and so does an unknown processing mode.
        assertTrue(ScanViewConfigHolder.validateJsonObject(context, JSONObject("{}"))
            is ScanViewConfigHolder.ScanViewJsonValidationResult.ValidationFailed)
        assertTrue(ScanViewConfigHolder.validateJsonObject(context, composite("ALL_AT_ONCE"))
            is ScanViewConfigHolder.ScanViewJsonValidationResult.ValidationFailed)
    }

    @Test
    fun defaultsAreUsedForPartsTheConfigLeavesOut() {
        val holder = ScanViewConfigHolder.fromJsonObject(context, JSONObject("""{"viewPluginConfig": ${viewPlugin("barcode")}}"""))
        // A part left out of the JSON stays null; the OrDefault getters return a default-built
        // object instead.
        assertNull(holder.cameraConfig)
        assertEquals(CameraConfig(), holder.cameraConfigOrDefault)
        assertEquals(FlashConfig(), holder.flashConfigOrDefault)
        assertFalse(holder.optionsConfigOrDefault.isNativeBarcodeScanningEnabled)

        val withOptions = ScanViewConfigHolder.fromJsonObject(context, JSONObject(
            """{"viewPluginConfig": ${viewPlugin("barcode")}, "options": {"nativeBarcodeScanningFormats": ["QR_CODE", "EAN_13"]}}"""), validateForRun = false)
        // The format list keeps its order, and toJsonObject writes it back as the same names.
        assertEquals(listOf(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13), withOptions.optionsConfigOrDefault.nativeBarcodeScanningFormats)
        assertEquals(listOf("QR_CODE", "EAN_13"), withOptions.toJsonObject().getJSONObject("options")
            .getJSONArray("nativeBarcodeScanningFormats").let { a -> (0 until a.length()).map { a.getString(it) } })
    }

    @Test
    fun modifyViewConfigAppliesOrDiscards() {
        val changes = mutableListOf<JSONObject>()
        // The correlation id given here is what reportingValuesJsonObject must return later.
        val holder = ScanViewConfigHolder.fromJsonObject(JSONObject("""{"viewPluginConfig": ${viewPlugin("barcode")}}"""),
            io.anyline.plugin.config.ScanViewInitializationParameters().apply { correlationId = "run-1" },
            { json, _ -> changes.add(json) }, false)

        // Discard leaves the stored width at 720 even though the block changed the object it was
        // given, and reports no change.
        holder.modifyViewConfig { it.viewPluginConfig!!.cutoutConfig!!.width = 100; ScanViewConfigHolder.ModifyViewConfigResult.Discard }
        assertEquals(720, holder.scanViewConfig.viewPluginConfig!!.cutoutConfig!!.width)
        assertTrue(changes.isEmpty())

        // Apply keeps the edit and calls the change callback exactly once.
        holder.modifyViewConfig { it.viewPluginConfig!!.cutoutConfig!!.width = 100; ScanViewConfigHolder.ModifyViewConfigResult.Apply }
        assertEquals(100, holder.scanViewConfig.viewPluginConfig!!.cutoutConfig!!.width)
        assertEquals(1, changes.size)
        // The reported values hold both the correlation id and the config as it stands after the
        // applied edit.
        val reported = holder.reportingValuesJsonObject
        assertEquals("run-1", reported.getString(ScanViewConfigHolder.SCAN_VIEW_CORRELATION_ID_ELEMENT_NAME))
        assertEquals(100, reported.getJSONObject(ScanViewConfigHolder.SCAN_VIEW_CONFIGURATION_ELEMENT_NAME)
            .getJSONObject("viewPluginConfig").getJSONObject("cutoutConfig").getInt("width"))
    }
}
