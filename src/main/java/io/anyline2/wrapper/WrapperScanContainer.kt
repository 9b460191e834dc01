package io.anyline2.wrapper

import android.content.Context
import io.anyline.plugin.result.ExportedScanResultImageContainer
import io.anyline.plugin.result.ExportedScanResultImageParameters
import io.anyline.wrapper.config.WrapperSessionScanResultConfig
import io.anyline.wrapper.config.WrapperSessionScanStartRequest
import io.anyline.wrapper.config.WrapperSessionScanStopRequest
import io.anyline2.wrapper.extensions.getCleanStrategyOrDefault
import io.anyline2.wrapper.extensions.getExportedScanResultImageContainerOrDefault
import io.anyline2.wrapper.extensions.getExportedScanResultImageParametersOrDefault
import io.anyline2.wrapper.extensions.getWrapperSessionScanStartRequestFromJsonObject
import io.anyline2.wrapper.extensions.toJsonObject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * One scan that a wrapper requested: its request, its state, and the streams through which the
 * scan screen gets switched requests and the stop request.
 */
class WrapperScanContainer(
    context: Context,
    val wrapperSessionClient: WrapperSessionClientInterface,
    scanStartRequest: WrapperSessionScanStartRequest,
) {
    /**
     * Every container starts as NotLoaded. The state objects keep a reference to this container.
     */
    var state: WrapperScanContainerState = WrapperScanContainerState.NotLoaded(this)

    /** The request the scan runs with now. */
    var scanStartRequest: WrapperSessionScanStartRequest = scanStartRequest
        private set

    /**
     * These come from the initial request only; replacing the request later leaves them unchanged.
     */
    val wrapperSessionScanResultConfig: WrapperSessionScanResultConfig =
        scanStartRequest.scanResultConfig ?: WrapperSessionScanResultConfig()
    val imageContainer: ExportedScanResultImageContainer =
        wrapperSessionScanResultConfig.getExportedScanResultImageContainerOrDefault(context)
    val imageParameters: ExportedScanResultImageParameters =
        wrapperSessionScanResultConfig.getExportedScanResultImageParametersOrDefault()
    val cleanStrategy: WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig =
        wrapperSessionScanResultConfig.getCleanStrategyOrDefault()

    /**
     * Replay 1 hands the latest request to a collector that subscribes later. With no subscribers,
     * tryEmit stores the value in the replay cache and never suspends.
     */
    private val scanStartRequestParamsMutableSharedFlow = MutableSharedFlow<WrapperSessionScanStartRequest>(replay = 1).apply {
        tryEmit(scanStartRequest)
    }
    val scanStartRequestParamsSharedFlow: SharedFlow<WrapperSessionScanStartRequest> = scanStartRequestParamsMutableSharedFlow.asSharedFlow()

    /**
     * Null means no stop was requested. A StateFlow keeps only the latest value, and setting an
     * equal value again emits nothing.
     */
    private val scanStopRequestMutableStateFlow = MutableStateFlow<WrapperSessionScanStopRequest?>(null)
    val scanStopRequestStateFlow: StateFlow<WrapperSessionScanStopRequest?> = scanStopRequestMutableStateFlow.asStateFlow()

    fun requestStop(scanStopRequest: WrapperSessionScanStopRequest) {
        scanStopRequestMutableStateFlow.value = scanStopRequest
    }

    fun requestReplaceScanStartRequestParams(context: Context, newRequestParams: WrapperSessionScanStartRequest) {
        // The property is set before the emit so collectors that read scanStartRequest see the new
        // request.
        scanStartRequest = newRequestParams
        scanStartRequestParamsMutableSharedFlow.tryEmit(newRequestParams)
    }

    fun requestReplaceScanViewConfigContentString(context: Context, newScanViewConfigContentString: String) {
        // The new request is built from the current one's JSON with only the content string
        // changed. The !! throws if that build yields null.
        val newRequestParams = getWrapperSessionScanStartRequestFromJsonObject(scanStartRequest.toJsonObject())!!.apply {
            scanViewConfigContentString = newScanViewConfigContentString
        }
        requestReplaceScanStartRequestParams(context, newRequestParams)
    }
}
