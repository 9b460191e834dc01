/*
 * Sends a user-corrected result for a stored blob to the reporting endpoint as a JSON POST, and
 * returns the server's status code and response body wrapped in a JSON string.
 */
package io.anyline2

import io.anyline2.di.reporting.NetworkInterfaceProvider
import org.json.JSONObject

class CorrectedResultReportingImpl : CorrectedResultReporting {
    @Throws(IllegalArgumentException::class)
    override fun reportCorrectedResult(
        blobKey: String,
        correctedResult: Map<String, String>,
        apiKey: String?,
    ): String {
        // Both checks throw IllegalArgumentException before any JSON or network work, so empty
        // input never sends a request.
        require(blobKey.isNotEmpty()) { "BLOB key cannot be empty." }
        require(correctedResult.isNotEmpty()) { "The corrected results cannot be empty" }
        val jsonCorrectedResults = JsonParser.getInstance().createJSONFromMap(correctedResult)
        val requestBody =
            JSONObject().apply {
                put(BLOB_KEY_KEY, blobKey)
                put(CORRECTED_RESULT_KEY, jsonCorrectedResults)
                // The reportedFromApp flag is always true in requests built here.
                put(REPORTED_FROM_APP_KEY, true)
            }
        // The result object is filled only inside the withNetworkInterface callback; if that
        // callback does not run, the returned string is just {}.
        return JSONObject().apply {
            NetworkInterfaceProvider.withNetworkInterface { implementation ->
                val response = implementation.post(UCR_REPORT_ENDPOINT, requestBody.toString())
                put(RESPONSE_CODE_KEY, response.statusCode)
                // The response bytes are decoded with Kotlin's String(ByteArray), which uses
                // UTF-8.
                put(RESPONSE_MESSAGE_KEY, String(response.data))
            }
        }.toString()
    }

    /**
     * Forwards to the three-argument overload with a null apiKey.
     */
    @Throws(IllegalArgumentException::class)
    override fun reportCorrectedResult(
        blobKey: String,
        correctedResult: Map<String, String>,
    ): String = reportCorrectedResult(blobKey, correctedResult, null)

    companion object {
        private const val BLOB_KEY_KEY: String = "blobKey"

        private const val CORRECTED_RESULT_KEY: String = "correctedResult"

        private const val REPORTED_FROM_APP_KEY: String = "reportedFromApp"

        private const val RESPONSE_CODE_KEY: String = "code"

        private const val RESPONSE_MESSAGE_KEY: String = "message"

        const val UCR_REPORT_ENDPOINT: String = "https://reporting.vendor.example/api/v3/correctedResult"
        
        // Loads the native core library when the companion object is first initialized.
        init {
            System.loadLibrary("anylineCore")
        }
    }
}
