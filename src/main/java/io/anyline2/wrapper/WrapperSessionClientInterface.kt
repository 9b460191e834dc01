/*
 * The callback contract a host wrapper implements to talk to WrapperSessionProvider. It supplies
 * the Android Context and an optional container view. In return it receives the response to each
 * request type: SDK initialization, scan, scan results, UCR report, cached event export, and
 * clicks on UI feedback elements.
 */
package io.anyline2.wrapper

import android.content.Context
import android.view.ViewGroup
import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponse
import io.anyline.wrapper.config.WrapperSessionScanResponse
import io.anyline.wrapper.config.WrapperSessionScanResultConfig
import io.anyline.wrapper.config.WrapperSessionScanResultsResponse
import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponse
import io.anyline.wrapper.config.WrapperSessionUCRReportResponse

interface WrapperSessionClientInterface{
    /**
     * Read by the provider's scan request methods and passed into the scan start and switch calls.
     */
    val context: Context
    val containerView: ViewGroup?

    fun onSdkInitializationResponse(initializationResponse: WrapperSessionSdkInitializationResponse)
    fun onScanResponse(scanResponse: WrapperSessionScanResponse)
    fun onScanResults(scanResultsResponse: WrapperSessionScanResultsResponse)
    fun onUCRReportResponse(ucrReportResponse: WrapperSessionUCRReportResponse)

    fun onExportCachedEventsResponse(exportCachedEventsResponse: WrapperSessionExportCachedEventsResponse)

    /**
     * Delivers the clicked element's config together with the result config it was shown for.
     */
    fun onUIElementClicked(scanResultConfig: WrapperSessionScanResultConfig, uiFeedbackElementConfig: UIFeedbackElementConfig)
}
