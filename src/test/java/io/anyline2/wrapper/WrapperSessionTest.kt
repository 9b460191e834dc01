package io.anyline2.wrapper

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponse
import io.anyline.wrapper.config.WrapperSessionScanResponse
import io.anyline.wrapper.config.WrapperSessionScanResponse.WrapperSessionScanResponseStatus
import io.anyline.wrapper.config.WrapperSessionScanResultConfig
import io.anyline.wrapper.config.WrapperSessionScanResultsResponse
import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponse
import io.anyline.wrapper.config.WrapperSessionUCRReportResponse
import io.anyline2.AssetUtil
import io.anyline2.TestAssets
import io.anyline2.TestLooper
import io.anyline2.di.camera.CustomCameraInterfaceProvider
import io.anyline2.sdk.extension.test.getFrameReplayCutoutSlideshowConfigFromJsonObject
import io.anyline2.WrapperInfo
import io.anyline2.stub.LicenseActivationForTests
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h696dp")
class WrapperSessionTest {
    /**
     * Records every response in arrival order, so the test can check each status in turn.
     */
    private class Client(override val context: Context, override val containerView: ViewGroup?) : WrapperSessionClientInterface {
        val initializations = mutableListOf<WrapperSessionSdkInitializationResponse>()
        val scans = mutableListOf<WrapperSessionScanResponse>()
        val results = mutableListOf<WrapperSessionScanResultsResponse>()
        override fun onSdkInitializationResponse(initializationResponse: WrapperSessionSdkInitializationResponse) { initializations.add(initializationResponse) }
        override fun onScanResponse(scanResponse: WrapperSessionScanResponse) { scans.add(scanResponse) }
        override fun onScanResults(scanResultsResponse: WrapperSessionScanResultsResponse) { results.add(scanResultsResponse) }
        override fun onUCRReportResponse(ucrReportResponse: WrapperSessionUCRReportResponse) {}
        override fun onExportCachedEventsResponse(exportCachedEventsResponse: WrapperSessionExportCachedEventsResponse) {}
        override fun onUIElementClicked(scanResultConfig: WrapperSessionScanResultConfig, uiFeedbackElementConfig: UIFeedbackElementConfig) {}
    }

    /**
     * A scan request carries the scan view config as a string under scanViewConfigContentString.
     */
    private val scanStart = JSONObject().put("scanViewConfigContentString",
        """{"viewPluginConfig": {"pluginConfig": {"id": "barcode", "barcodeConfig": {}}, "cutoutConfig": {"width": 400}}}""").toString()

    /**
     * Runs 200 ms of main-looper work, which is where the fragment is taken out of the container.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun wrapperClientDrivesInitialisationScanAndStop() {
        // Before setupWrapperSession there is no version to return, so the call throws.
        assertThrows(Exception::class.java) { WrapperSessionProvider.getWrapperPluginVersion() }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        TestAssets.syncInto(activity.application)
        val containerView = FrameLayout(activity).also { activity.setContentView(it) }
        val client = Client(activity, containerView)
        WrapperSessionProvider.setupWrapperSession(WrapperInfo(WrapperInfo.WrapperType.Flutter, "1.0"), client)
        assertEquals("1.0", WrapperSessionProvider.getWrapperPluginVersion())

        WrapperSessionProvider.requestSdkInitialization("""{"licenseKey": "wrapper-key"}""")
        // Before the licence is marked active, initialisation fails and the error names
        // LicenseKeyInvalid.
        assertFalse(client.initializations.single().initialized)
        assertTrue(client.initializations.single().failInfo.lastError!!.contains("LicenseKeyInvalid"))

        // A request that is not JSON gets a SCAN_FAILED response instead of an exception.
        WrapperSessionProvider.requestScanStart("not json")
        assertEquals(WrapperSessionScanResponseStatus.SCAN_FAILED, client.scans.removeAt(0).status)

        // Behind the licence check the SDK is initialised, and a scan into the container over the
        // example's replayed images delivers the barcode and ends.
        LicenseActivationForTests.markLicenseActiveForThisProcess()
        WrapperSessionProvider.requestSdkInitialization("""{"licenseKey": "wrapper-key"}""")
        assertTrue(client.initializations.last().initialized)
        CustomCameraInterfaceProvider.Factory.setFrameReplayCutoutSlideshowCustomCameraInstance(
            getFrameReplayCutoutSlideshowConfigFromJsonObject(AssetUtil.getAnylineAssetsJson(activity, "frame_replay.json"))!!)
        val example = AssetUtil.getAnylineAssetsJson(activity, "example_config.json")
        // cancelOnResult ends the scan after its first result, so the container is empty
        // afterwards.
        example.getJSONObject("viewPluginConfig").getJSONObject("pluginConfig").put("cancelOnResult", true)
        WrapperSessionProvider.requestScanStart(JSONObject().put("scanViewConfigContentString", example.toString()).toString())
        // With a container view, the scan runs in a fragment added to that container.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(WrapperScanFragment.scanFragmentTag))
        assertEquals(1, containerView.childCount)
        TestLooper.idleUntil(40_000) { client.scans.isNotEmpty() }
        assertEquals(WrapperSessionScanResponseStatus.SCAN_SUCCEEDED, client.scans.removeAt(0).status)
        val barcode = client.results.single().exportedScanResults.single().pluginResult.barcodeResult.barcodes.single()
        assertEquals("Anyline frame replay 1", barcode.value)
        idle()
        assertEquals(0, containerView.childCount)

        WrapperSessionProvider.requestScanStart(scanStart)
        // Stopping right after the start gives exactly one SCAN_ABORTED, carrying the app's
        // message.
        WrapperSessionProvider.requestScanStop("""{"message": "stopped by the app"}""")
        idle()
        val aborted = client.scans.removeAt(0)
        assertEquals(WrapperSessionScanResponseStatus.SCAN_ABORTED, aborted.status)
        assertEquals("stopped by the app", aborted.abortInfo.message)
        assertTrue(client.scans.isEmpty())
    }

    @Test
    fun scanWithoutContainerViewStartsTheScanActivity() {
        val app = RuntimeEnvironment.getApplication()
        // Without a container view, the session starts WrapperScanActivity instead.
        WrapperSessionProvider.setupWrapperSession(WrapperInfo(WrapperInfo.WrapperType.Cordova, "2.0"), Client(app, null))
        WrapperSessionProvider.requestScanStart(scanStart)
        assertEquals(WrapperScanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
