/*
 * A singleton entry point that takes JSON string requests from a wrapper, parses them into typed
 * request objects and hands them to the typed overloads of AbstractWrapperSessionProvider.
 * setupWrapperSession must run first, because every request method calls
 * validateSetupWrapperSessionOrThrow before doing any work. The request methods never throw. A
 * failed validation, a malformed JSON string or a parser that returns null is reported through the
 * matching error response on the client instead. getWrapperPluginVersion and the String overload
 * of setDefaultScanStartPlatformOptions are the exceptions: they let their exceptions reach the
 * caller.
 */
package io.anyline2.wrapper

import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponse
import io.anyline.wrapper.config.WrapperSessionExportCachedEventsResponseSucceed
import io.anyline.wrapper.config.WrapperSessionScanResponse.WrapperSessionScanResponseStatus
import io.anyline.wrapper.config.WrapperSessionScanStartPlatformOptions
import io.anyline.wrapper.config.WrapperSessionScanStopRequest
import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponse
import io.anyline2.AnylineSdk
import io.anyline2.WrapperInfo
import io.anyline2.wrapper.extensions.getWrapperSessionScanStartPlatformOptionsFromJsonObject
import io.anyline2.wrapper.extensions.getWrapperSessionScanStartRequestFromJsonObject
import io.anyline2.wrapper.extensions.getWrapperSessionScanStopRequestFromJsonObject
import io.anyline2.wrapper.extensions.getWrapperSessionSdkInitializationRequestFromJsonObject
import io.anyline2.wrapper.extensions.getWrapperSessionUCRReportRequestFromJsonObject
import org.json.JSONObject

object WrapperSessionProvider : AbstractWrapperSessionProvider(){
    /**
     * Has to be called once, before any other calls to the provider are made.
     */
    @JvmStatic
    fun setupWrapperSession(wrapperInfo: WrapperInfo, wrapperSessionClient: WrapperSessionClientInterface){
         //set wrapper info object
        WrapperSessionProvider.wrapperInfo = wrapperInfo

        //store the Wrapper Session Client here.
        //can be overwritten by calling setupWrapperSession(..) again.
        WrapperSessionProvider.wrapperSessionClient = wrapperSessionClient

    }

    /**
     * The object's init runs on its first access, so the SDK singleton is initialized no later
     * than the first call into the provider.
     */
    init {
        //Touch the AnylineSdk singleton so it is initialized together with the provider.
       AnylineSdk
    }

    @JvmStatic
    @Throws(Exception::class)
    fun getWrapperPluginVersion(): String {
        // Throws to the caller when setup has not happened yet, instead of reporting through a
        // callback.
        validateSetupWrapperSessionOrThrow()
        return wrapperInfo.wrapperPluginVersion
    }

    @JvmStatic
    fun getCurrentSdkInitializationResponse(): WrapperSessionSdkInitializationResponse{
        // Does no setup validation; it only maps the SDK's current initialization state into a
        // response.
        return getSdkInitializationResponseFromSdkInitializationState(AnylineSdk.currentInitializationState)
    }

    @JvmStatic
    fun requestSdkInitialization(initializationRequestParamsString: String){
        try {
            validateSetupWrapperSessionOrThrow()



            // The JSONObject constructor throws on a malformed string; the catch below turns that
            // into an initialization error carrying the exception message.
            val initializationRequestParams = getWrapperSessionSdkInitializationRequestFromJsonObject(JSONObject(initializationRequestParamsString))
            if(initializationRequestParams != null){
                requestSdkInitialization(initializationRequestParams)
            }else{
                responseSdkInitializationWithError("could not parse initializationRequestParams.")
            }

        }catch (e: Exception){
            responseSdkInitializationWithError(e.message)
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun setDefaultScanStartPlatformOptions(scanStartPlatformOptionsString: String?){
        if(scanStartPlatformOptionsString != null){
            // Parse errors are not caught here and reach the caller, as the Throws annotation
            // declares.
            val scanStartPlatformOptions = getWrapperSessionScanStartPlatformOptionsFromJsonObject(JSONObject(scanStartPlatformOptionsString))
            setDefaultScanStartPlatformOptions(scanStartPlatformOptions)
        }else{
            //no options given: the defaults are reset to null
            setDefaultScanStartPlatformOptions(null as WrapperSessionScanStartPlatformOptions?)
        }
    }

    @JvmStatic
    fun setDefaultScanStartPlatformOptions(scanStartPlatformOptions: WrapperSessionScanStartPlatformOptions?){
        // Passing null clears any previously stored defaults.
        _defaultScanStartPlatformOptions = scanStartPlatformOptions
    }

    @JvmStatic
    fun requestScanStart(scanStartRequestParamsString: String){
        try {
            validateSetupWrapperSessionOrThrow()
            // The context is read only after validation, so a missing client is reported as
            // SCAN_FAILED and does not escape.
            val context = wrapperSessionClient.context

            // A string that parses as JSON but yields no request object is handled by the null
            // check below rather than by an exception.
            val scanRequestParams = getWrapperSessionScanStartRequestFromJsonObject(JSONObject(scanStartRequestParamsString))
            if(scanRequestParams != null){
                requestScanStart(context, scanRequestParams)
            }else{
                responseScanWithStatus(WrapperSessionScanResponseStatus.SCAN_FAILED, "could not parse scanRequestParams.")
            }

        }catch (e: Exception){
            // Any failure, including failed validation, becomes a SCAN_FAILED response that
            // carries the exception message.
            responseScanWithStatus(WrapperSessionScanResponseStatus.SCAN_FAILED, e.message)
        }
    }


    @JvmStatic
    fun requestScanSwitchWithScanStartRequestParams(newScanStartRequestParamsString: String){
        try {
            validateSetupWrapperSessionOrThrow()

            val context = wrapperSessionClient.context

            val newScanRequestParams = getWrapperSessionScanStartRequestFromJsonObject(JSONObject(newScanStartRequestParamsString))
            if(newScanRequestParams != null) {
                // A switch builds the new scan from complete start request parameters, which are
                // parsed the same way as in requestScanStart.
                requestScanSwitchWithScanStartRequestParams(context, newScanRequestParams)
            }else{
                responseScanWithStatus(WrapperSessionScanResponseStatus.SCAN_FAILED, "could not parse scanRequestParams.")
            }
        }catch (e: Exception){
            responseScanWithStatus(WrapperSessionScanResponseStatus.SCAN_FAILED, e.message)
        }
    }

    @JvmStatic
    fun requestScanSwitchWithScanViewConfigContentString(scanViewConfigContentString: String){
        try {
            validateSetupWrapperSessionOrThrow()

            val context = wrapperSessionClient.context

            // The raw config string is handed over unparsed; only validation and context lookup
            // happen here.
            requestScanSwitchWithScanViewConfigContentString(context, scanViewConfigContentString)
        }catch (e: Exception){
            responseScanWithStatus(WrapperSessionScanResponseStatus.SCAN_FAILED, e.message)
        }
    }

    @JvmStatic
    fun requestScanStop(scanStopRequestParamsString: String?){
        try {
            validateSetupWrapperSessionOrThrow()

            // A null string, or a parse that returns null, falls back to a default-constructed
            // stop request, so a stop is always attempted.
            val scanStopRequest = scanStopRequestParamsString?.let { getWrapperSessionScanStopRequestFromJsonObject(JSONObject(it)) } ?: WrapperSessionScanStopRequest()


            requestScanStop(scanStopRequest)
        }catch (e: Exception){
            // Stop failures are reported through the same scan response path, as SCAN_FAILED.
            responseScanWithStatus(WrapperSessionScanResponseStatus.SCAN_FAILED, e.message)
        }
    }


    @JvmStatic
    fun requestUCRReport(wrapperSessionUCRReportRequestString: String){
        try{
            validateSetupWrapperSessionOrThrow()

            // Handled like the other requests: a null parse result and any exception both end in a
            // UCR error response.
            val wrapperSessionUCRReportRequest = getWrapperSessionUCRReportRequestFromJsonObject(JSONObject(wrapperSessionUCRReportRequestString))
            if(wrapperSessionUCRReportRequest != null){
                requestUCRReport(wrapperSessionUCRReportRequest)
            }else{
                responseUCRReportWithError("could not parse wrapperSessionUCRReportRequest.")
            }


        }catch (e: Exception){
            responseUCRReportWithError(e.message)
        }

    }

    @JvmStatic
    fun requestExportCachedEvents(){
        try {
            validateSetupWrapperSessionOrThrow()

            // A null result is treated as an empty event cache and answered with an error instead
            // of a success.
            val cacheUri = AnylineSdk.exportCachedEvents()
            cacheUri?.let {
                // The success response is built here and sent straight to the client, with the
                // returned value set as the exported file.
                wrapperSessionClient.onExportCachedEventsResponse(
                    WrapperSessionExportCachedEventsResponse().apply {
                        status = WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus.EXPORT_SUCCEEDED
                        succeedInfo = WrapperSessionExportCachedEventsResponseSucceed().apply {
                            exportedFile = it
                        }
                    }
                )
            } ?: run {
                responseExportCachedEventsWithError("Event cache is empty.")
            }
        }catch (e: Exception){
            responseExportCachedEventsWithError(e.message)
        }
    }
}
