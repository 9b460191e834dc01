/*
 * Bridges a wrapper session client and the Anyline SDK, and reports each outcome through callbacks
 * on wrapperSessionClient instead of return values. Subclasses must set wrapperInfo and
 * wrapperSessionClient before use; validateSetupWrapperSessionOrThrow checks both. SDK
 * initialization caches its request params, so a repeated equal request on an already initialized
 * SDK answers at once without calling init again. A scan start creates a WrapperScanContainer and
 * stores it in currentWrapperScanContainer. Later stop and switch requests go to that container,
 * and responseScanWithStatus reads its result config.
 */
package io.anyline2.wrapper

import android.content.Context

import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponse
import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus.EXPORT_FAILED
import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponseFail
import io.anyline.wrapper.config.WrapperSessionScanResponse
import io.anyline.wrapper.config.WrapperSessionScanResponse.WrapperSessionScanResponseStatus
import io.anyline.wrapper.config.WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_ABORTED
import io.anyline.wrapper.config.WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_FAILED
import io.anyline.wrapper.config.WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_SUCCEEDED
import io.anyline.wrapper.config.WrapperSessionScanResponseAbort
import io.anyline.wrapper.config.WrapperSessionScanResponseFail
import io.anyline.wrapper.config.WrapperSessionScanResponseSucceed
import io.anyline.wrapper.config.WrapperSessionScanStartPlatformOptions
import io.anyline.wrapper.config.WrapperSessionScanStartRequest
import io.anyline.wrapper.config.WrapperSessionScanStopRequest
import io.anyline.wrapper.config.WrapperSessionSdkInitializationRequest
import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponse
import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponseNotInitialized
import io.anyline.wrapper.config.WrapperSessionUCRReportRequest
import io.anyline.wrapper.config.WrapperSessionUCRReportResponse
import io.anyline.wrapper.config.WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus
import io.anyline.wrapper.config.WrapperSessionUCRReportResponseFail
import io.anyline.wrapper.config.WrapperSessionUCRReportResponseSucceed
import io.anyline2.AnylineSdk
import io.anyline2.CacheConfig
import io.anyline2.ScanResult
import io.anyline2.WrapperConfig
import io.anyline2.WrapperInfo
import io.anyline2.init.SdkInitializationConfig
import io.anyline2.init.SdkInitializationParameters
import io.anyline2.init.SdkInitializationState
import io.anyline2.init.SdkInitializationStrategy
import io.anyline2.wrapper.extensions.toWrapperSessionSdkInitializationResponseInitialized
import io.anyline2.wrapper.extensions.toWrapperSessionSdkInitializationResponseNotInitialized

import java.net.HttpURLConnection

import org.json.JSONObject

abstract class AbstractWrapperSessionProvider {

    /**
     * Supplies the Android context for SDK init and receives every initialization, scan, UCR and
     * export response. It is lateinit, so reading it before setup throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var wrapperSessionClient: WrapperSessionClientInterface
    /**
     * Holds the params of the last attempted initialization. It is written before init runs, so a
     * failed attempt still records them. An equal later request skips init only if the SDK state
     * is also Initialized.
     */
    internal var currentSdkInitializationRequestParams: WrapperSessionSdkInitializationRequest? = null
    /**
     * Wrapped into WrapperConfig.Wrapper on every initialization, so it must be set before
     * requestSdkInitialization.
     */
    internal lateinit var wrapperInfo: WrapperInfo
    /**
     * Fallback used by both scan start and scan switch when the incoming request has no
     * platformOptions.
     */
    protected var _defaultScanStartPlatformOptions: WrapperSessionScanStartPlatformOptions? = null
    /**
     * Container of the currently requested scan; stop and switch requests are forwarded to it
     */
    internal var currentWrapperScanContainer: WrapperScanContainer? = null

    @Throws(Exception::class)
    protected fun validateSetupWrapperSessionOrThrow() {
        // Uses isInitialized rather than reading the properties, so a missing setup gives this
        // descriptive message instead of a lateinit access error.
        if (!(::wrapperInfo.isInitialized && ::wrapperSessionClient.isInitialized)) {
            throw Exception("Wrapper session was not properly setup. Did you forget to call setupWrapperSession()?")
        }
    }

    protected fun requestSdkInitialization(initializationRequestParams: WrapperSessionSdkInitializationRequest) {
        // 0. Early check for already initialized and request params match
        // fast-return if already initialized and request params match
        val currentInitializationState = AnylineSdk.currentInitializationState
        // All three conditions must hold to skip init. Because == uses the request type's equals,
        // a changed license key or cache flag makes the SDK run init again.
        if (currentSdkInitializationRequestParams != null && currentInitializationState == SdkInitializationState.Initialized && initializationRequestParams == currentSdkInitializationRequestParams) {
            wrapperSessionClient.onSdkInitializationResponse(WrapperSessionSdkInitializationResponse().apply {
                initialized = true
                succeedInfo = (currentInitializationState as SdkInitializationState.Initialized).toWrapperSessionSdkInitializationResponseInitialized()
            })
            return
        }

        // 1. Cache the request params for later use
        currentSdkInitializationRequestParams = initializationRequestParams

        // 2. Extract the license key and asset path prefix, with defaults
        val licenseKey = initializationRequestParams.licenseKey
        // A null prefix is replaced so that SdkInitializationParameters always gets a non-null
        // string.
        val assetPathPrefix = initializationRequestParams.assetPathPrefix ?: ""

        // 3. Determine the CacheConfig preset based on offlineLicenseCachingEnabled
        val cacheConfigPreset = if (initializationRequestParams.cacheConfig?.offlineLicenseCachingEnabled == true) {
            // Only an explicit true selects offline caching. A null cacheConfig, a null flag or
            // false all fall back to Default.
            CacheConfig.Preset.OfflineLicenseEventCachingEnabled
        } else {
            CacheConfig.Preset.Default
        }

        // 4. Construct the Anyline SdkInitializationParameters
        val params = SdkInitializationParameters(
            licenseKey = licenseKey,
            assetPathPrefix = assetPathPrefix,
            cacheConfigPreset = cacheConfigPreset,
            wrapperConfig = WrapperConfig.Wrapper(wrapperInfo),
        )

        // 5. Construct the SdkInitializationConfig with the synchronous manual strategy
        val config = SdkInitializationConfig(
            sdkInitializationParameters = params,
            sdkInitializationStrategy = SdkInitializationStrategy.SyncManual
        )

        // 6. Attempt to initialize the Anyline SDK. Wrap it safely, as it may throw
        val sdkInitializationResponse = try {
            // The state is read right after init returns. Any state other than Initialized or
            // NotInitialized is mapped to initialized=false with no failInfo.
            AnylineSdk.init(wrapperSessionClient.context, config)
            // 7. Check the SDK initialization state immediately after init. Could be Initialized or still uninitialized
            val currentInitializationState = AnylineSdk.currentInitializationState
            getSdkInitializationResponseFromSdkInitializationState(currentInitializationState)
        } catch (e: Exception) {
            // 7. If Anyline SDK initialization throws, respond with a `Not Initialized` state carrying the error
            WrapperSessionSdkInitializationResponse().apply {
                initialized = false
                failInfo = WrapperSessionSdkInitializationResponseNotInitialized().apply {
                    // An exception without a message leaves lastError null.
                    lastError = e.message
                }
            }
        }

        // 8. Respond via the wrapper session client
        wrapperSessionClient.onSdkInitializationResponse(sdkInitializationResponse)
    }

    /**
     * Maps an SDK state onto a response. Initialized fills succeedInfo and NotInitialized fills
     * failInfo. Any other state sets only initialized=false and leaves both info objects unset.
     */
    protected fun getSdkInitializationResponseFromSdkInitializationState(
        sdkInitializationState: SdkInitializationState,
    ): WrapperSessionSdkInitializationResponse {
        return WrapperSessionSdkInitializationResponse().apply {
            when (sdkInitializationState) {
                is SdkInitializationState.Initialized -> {
                    initialized = true
                    succeedInfo = sdkInitializationState.toWrapperSessionSdkInitializationResponseInitialized()
                }
                is SdkInitializationState.NotInitialized -> {
                    initialized = false
                    failInfo = sdkInitializationState.toWrapperSessionSdkInitializationResponseNotInitialized()
                }
                else -> {
                    initialized = false
                }
            }
        }
    }

    /**
     * Reports a failed initialization straight to the client without calling the SDK or changing
     * the cached request params.
     */
    protected fun responseSdkInitializationWithError(error: String?) {
        wrapperSessionClient.onSdkInitializationResponse(WrapperSessionSdkInitializationResponse().apply {
            initialized = false
            failInfo = WrapperSessionSdkInitializationResponseNotInitialized().apply {
                lastError = error
            }
        })
    }

    /**
     * Mutates the passed request in place by filling in default platform options. The new
     * container is stored before loading, so stop and switch requests made while it loads already
     * reach it.
     */
    fun requestScanStart(
        context: Context,
        wrapperSessionScanStartRequest: WrapperSessionScanStartRequest,
    ) {

        // 0. Merge defaults for platform options if not provided
        wrapperSessionScanStartRequest.platformOptions = wrapperSessionScanStartRequest.platformOptions ?: _defaultScanStartPlatformOptions

        // 1. Stand up a container from the given request params
        val wrapperScanContainer = WrapperScanContainer(context, wrapperSessionClient, wrapperSessionScanStartRequest).also { currentWrapperScanContainer = it }

        // 2. Transition out of NotLoaded
        when (wrapperScanContainer.state) {
            is WrapperScanContainerState.NotLoaded -> {
                // The state returned by load() becomes the container's state. If load throws, a
                // Loading state for the same container is cancelled with SCAN_FAILED and the
                // exception message, and that result is stored instead. A new container in any
                // other state is left unchanged.
                wrapperScanContainer.state = try {
                    (wrapperScanContainer.state as WrapperScanContainerState.NotLoaded).load()
                } catch (e: Exception) {
                    WrapperScanContainerState.Loading(wrapperScanContainer.state.wrapperScanContainer).cancel(SCAN_FAILED, message = e.message)
                }
            }
            else -> Unit
        }
    }

    protected fun requestScanStop(scanStopRequestParams: WrapperSessionScanStopRequest) {
        // Does nothing if no scan has been started, because the container is still null.
        currentWrapperScanContainer?.requestStop(scanStopRequestParams)
    }

    /**
     * ONLY FOR THE CONTEXT OF A RUNNING SCAN - replace the currently possessed scan start request params with the given ones
     * Calling this method before requesting `ScanStart` has no effect
     */
    protected fun requestScanSwitchWithScanStartRequestParams(context: Context, newScanStartRequestParams: WrapperSessionScanStartRequest) {

        // 0. Merge defaults for platform options if not provided
        newScanStartRequestParams.platformOptions = newScanStartRequestParams.platformOptions ?: _defaultScanStartPlatformOptions

        // The request is completed with the default platform options before it is forwarded, the
        // same way requestScanStart does it.
        currentWrapperScanContainer?.requestReplaceScanStartRequestParams(
            context,
            newRequestParams = newScanStartRequestParams
        )
    }

    protected fun requestScanSwitchWithScanViewConfigContentString(context: Context, scanViewConfigContentString: String) {
        // Only the view config string is replaced here, so no platform option defaults are merged
        // in. Without a current container the call does nothing.
        currentWrapperScanContainer?.requestReplaceScanViewConfigContentString(
            context,
            newScanViewConfigContentString = scanViewConfigContentString
        )
    }

    /**
     * Builds the final scan response for the client. scanResultConfig is null when no container
     * exists. Only the info object that matches the status is filled: message becomes lastError on
     * failure and abortInfo.message on abort, and is dropped on success.
     */
    internal fun responseScanWithStatus(status: WrapperSessionScanResponseStatus, message: String?) {
        val wrapperSessionScanResponse = WrapperSessionScanResponse().also {
            it.scanResultConfig = currentWrapperScanContainer?.wrapperSessionScanResultConfig
            it.status = status
            when (status) {
                SCAN_FAILED -> it.failInfo = WrapperSessionScanResponseFail().apply {
                    lastError = message
                }
                SCAN_ABORTED -> it.abortInfo = WrapperSessionScanResponseAbort().apply {
                    this.message = message
                }
                SCAN_SUCCEEDED -> it.succeedInfo = WrapperSessionScanResponseSucceed()
            }
        }
        wrapperSessionClient.onScanResponse(wrapperSessionScanResponse)
    }

    /**
     * Reports a corrected result and expects a JSON reply from ScanResult. The JSONObject
     * constructor throws JSONException if the raw reply or the nested message is not valid JSON,
     * and that exception reaches the caller.
     */
    @Throws(Exception::class)
    protected fun requestUCRReport(
        wrapperSessionUCRReportRequest: WrapperSessionUCRReportRequest
    ) {
        val ucrReportApiRawResponse = ScanResult.reportCorrectedResultFromBlobKey(wrapperSessionUCRReportRequest.blobKey, wrapperSessionUCRReportRequest.correctedResult)
        val ucrReportApiJsonResponse = JSONObject(ucrReportApiRawResponse)
        // optInt returns 0 when "code" is missing, so a reply without a code is treated as a
        // failure with error code 0.
        val statusCode = ucrReportApiJsonResponse.optInt("code")
        val message = ucrReportApiJsonResponse.optString("message")
        // Any code other than 200 is reported as UCR_REPORT_FAILED. The raw code and message are
        // passed as the request error details, and lastError is left empty.
        when (statusCode) {
            HttpURLConnection.HTTP_OK -> wrapperSessionClient.onUCRReportResponse(WrapperSessionUCRReportResponse().apply {
                status = WrapperSessionUCRReportResponseStatus.UCR_REPORT_SUCCEEDED
                succeedInfo = WrapperSessionUCRReportResponseSucceed().apply {
                    // The outer "message" is itself a JSON string. For example, a reply of
                    // {"code":200,"message":"{\"message\":\"ok\"}"} gives succeedInfo.message
                    // "ok", and a missing inner field gives an empty string.
                    this.message = JSONObject(message).optString("message")
                }
            })
            else -> responseUCRReportWithError(error = "", requestErrorCode = statusCode, requestErrorMessage = message)
        }
    }

    /**
     * A null code or message leaves responseErrorCode or responseErrorMessage untouched on the
     * fail info.
     */
    protected fun responseUCRReportWithError(error: String?, requestErrorCode: Int? = null, requestErrorMessage: String? = null) {
        wrapperSessionClient.onUCRReportResponse(WrapperSessionUCRReportResponse().apply {
            status = WrapperSessionUCRReportResponseStatus.UCR_REPORT_FAILED
            failInfo = WrapperSessionUCRReportResponseFail().apply {
                lastError = error
                requestErrorCode?.let { responseErrorCode = it }
                requestErrorMessage?.let { responseErrorMessage = it }
            }
        })
    }

    /**
     * Sends a failed export response carrying the given error. No SDK call is made here.
     */
    protected fun responseExportCachedEventsWithError(error: String?) {
        wrapperSessionClient.onExportCachedEventsResponse(WrapperSessionExportCachedEventsResponse().apply {
            status = EXPORT_FAILED
            failInfo = WrapperSessionExportCachedEventsResponseFail().apply {
                lastError = error
            }
        })
    }
}
