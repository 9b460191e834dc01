/*
 * Models the SDK's initialization lifecycle as a small state machine whose current state is
 * published through one shared MutableStateFlow in the companion. A NotInitialized state runs
 * tryInitSdk, which publishes InProgress and sets up the native app environment, the license
 * check, the asset files and monitoring in that order. When all of those steps finish, tryInitSdk
 * publishes Initialized. Any exception along the way goes through the shared reset, which tears
 * those systems down and publishes a fresh NotInitialized carrying the error. Initialized and
 * InProgress are singletons, so the parameters and strategy stored on them stay until the next
 * attempt overwrites them.
 */
package io.anyline2.init

import io.anyline2.AnylineSdk
import io.anyline2.MonitoringManager
import io.anyline2.core.AppEnvironment
import io.anyline2.core.LicenseCheck
import io.anyline2.core.LicenseException
import io.anyline2.core.license_error_codes
import io.anyline2.di.context.ContextProvider
import io.anyline2.di.reporting.NetworkInterfaceProvider
import io.anyline2.reporting.NetworkSimpleResult
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONException
import org.json.JSONObject

sealed class SdkInitializationState {

    /**
     * Volatile so a state published on one thread exposes these fields to readers on other
     * threads; tryInitSdk writes them before publishing the state that carries them.
     */
    @Volatile
    var sdkInitializationParameters: SdkInitializationParameters? = null
        /**
         * JvmName keeps the Java getter name equal to the property name, without a get prefix,
         * while the setter stays internal to the module.
         */
        @JvmName("sdkInitializationParameters") get
        internal set

    @Volatile
    var sdkInitializationStrategy: SdkInitializationStrategy? = null
        @JvmName("sdkInitializationStrategy") get
        internal set

    object Initialized: SdkInitializationState() {
        /**
         * Returns to NotInitialized without an error, running the full teardown in the shared
         * reset and moving this object's parameters and strategy onto the new state.
         */
        internal fun reset(): NotInitialized {
            return reset(null)
        }

        /**
         * Expiry date of the current SDK license, parsed from the license's "valid" field ("yyyy-MM-dd").
         */
        @get:Throws(LicenseException::class)
        val expiryDate: Date
            get() {
                // The license string is read only after LicenseCheck.init has run; otherwise the
                // getter throws LicenseNotInitialized.
                if (LicenseCheck.getInstance().isInitialized) {
                    try {
                        val licenseVersionObject =
                            JSONObject(LicenseCheck.getInstance().licenseString)
                        // A missing field yields the empty default, so a missing field and an
                        // empty one are both reported as LicenseKeyInvalid just below.
                        val expiryDateString =
                            licenseVersionObject.optString("valid", "")
                        return if (expiryDateString.isEmpty()) {
                            val licenseError: license_error_codes =
                                license_error_codes.LicenseKeyInvalid
                            throw LicenseException(
                                licenseError.swigValue(),
                                licenseError.toString()
                            )
                        } else {
                            // A new formatter is built on each call, using the default locale and
                            // time zone; parse reads from the start of the text and throws
                            // ParseException if no date can be read there.
                            val dateFormat =
                                SimpleDateFormat("yyyy-MM-dd")
                            dateFormat.parse(expiryDateString)
                        }
                    } catch (jsonException: JSONException) {
                        // Malformed license JSON and an unparseable date both map to the same
                        // LicenseKeyInvalid error, so callers receive a LicenseException rather
                        // than the JSON or parse exception.
                        val licenseError: license_error_codes =
                            license_error_codes.LicenseKeyInvalid
                        throw LicenseException(
                            licenseError.swigValue(),
                            licenseError.toString()
                        )
                    } catch (parseException: ParseException) {
                        val licenseError: license_error_codes =
                            license_error_codes.LicenseKeyInvalid
                        throw LicenseException(
                            licenseError.swigValue(),
                            licenseError.toString()
                        )
                    }
                } else {
                    val licenseError: license_error_codes =
                        license_error_codes.LicenseNotInitialized
                    throw LicenseException(licenseError.swigValue(), licenseError.toString())
                }
            }
    }

    /**
     * Data class equality uses only lastError, and MutableStateFlow skips an assignment equal to
     * its current value, so publishing a NotInitialized with the same error as the current one
     * emits nothing to collectors.
     */
    data class NotInitialized(val lastError: SdkInitializationError?) : SdkInitializationState() {
        internal fun tryInitSdk(
            sdkInitializationParameters: SdkInitializationParameters,
            sdkInitializationStrategy: SdkInitializationStrategy,
            customNetworkTimeoutMills: Long?,
        ): SdkInitializationState {
            // Switch to InProgress with the given parameters
            InProgress.sdkInitializationParameters = sdkInitializationParameters
            InProgress.sdkInitializationStrategy = sdkInitializationStrategy

            mutableStateFlow.value = InProgress

            // Stays null unless the network interface reports a result; it is passed into the
            // error so that a failed attempt can be reported together with the network outcome.
            var networkResult: NetworkSimpleResult? = null

            try {
                // Initialize the native app environment from the cache preset and wrapper config.
                AppEnvironment.initWithJsonString(
                    io.anyline2.AppEnvironment.getInstance(
                        sdkInitializationParameters.cacheConfigPreset,
                        sdkInitializationParameters.wrapperConfig
                    )
                        .toJsonString()
                )

                // Reading filesDir and packageName requires the ContextProvider to hold a context;
                // a failure here is caught below like any other step.
                val targetFileDirectory = ContextProvider.getInstance().filesDir.absolutePath
                NetworkInterfaceProvider.withNetworkInterface { networkInterface ->
                    // If the custom timeout is provided, pass the value into network interface.
                    customNetworkTimeoutMills?.let {
                        // Without a custom timeout, the interface keeps its own timeout value.
                        networkInterface.timeoutMills = it
                    }
                    // Capture the network result for error reporting
                    networkInterface.onResult = { networkResult = it }
                    // The license check runs inside withNetworkInterface, so it uses the interface
                    // with the timeout and result callback set just above.
                    LicenseCheck.getInstance().init(
                        // License key
                        sdkInitializationParameters.licenseKey,
                        // App files directory
                        targetFileDirectory,
                        // Package name of the host app
                        ContextProvider.getInstance().packageName,
                        // Platform of the app environment
                        io.anyline2.AppEnvironment.getInstance().platform,
                        // Provide the entry of the network interface from our provider
                        networkInterface,
                        assembleCertChain()
                    )
                }
                // Make the bundled asset files available
                AnylineSdk.makeAssetFilesAvailable(ContextProvider.getInstance())
                // Init the monitoring system
                MonitoringManager.initialize(ContextProvider.getInstance())
                // Store the parameters on the Initialized state and publish it
                Initialized.sdkInitializationParameters = sdkInitializationParameters
                // Stored before Initialized is published, matching the InProgress order above.
                Initialized.sdkInitializationStrategy = sdkInitializationStrategy
                mutableStateFlow.value = Initialized
            } catch (exception: Exception) {
                // Reset runs on this NotInitialized, so the new state copies this receiver's
                // parameters and strategy, and the teardown also undoes any step that had already
                // succeeded.
                reset(SdkInitializationError(exception, networkResult))
            }
            // Reads back the published value: Initialized on success, or the NotInitialized
            // created by reset on failure.
            return initializationStateFlow.value
        }
    }

    object InProgress: SdkInitializationState() {
        /**
         * Exposes the protected reset for failures reported while InProgress; here the error is
         * required, unlike in Initialized.reset.
         */
        internal fun reset(error: SdkInitializationError): NotInitialized {
            return super.reset(error)
        }
    }

    /**
     * Teardown order is monitoring, then the license check, then the app environment, which is the
     * reverse of their setup order in tryInitSdk.
     */
    protected fun reset(
        error: SdkInitializationError? = null
    ): NotInitialized {

        // Hard cleanup....
        MonitoringManager.reset()
        LicenseCheck.getInstance().reset()
        AppEnvironment.reset()

        // A new instance is made each time, so each failure carries its own error while the
        // current state's parameters move over to it.
        val newNotInitialized = NotInitialized(error)
        newNotInitialized.sdkInitializationParameters = this.sdkInitializationParameters
        newNotInitialized.sdkInitializationStrategy = this.sdkInitializationStrategy
        mutableStateFlow.value = newNotInitialized
        return newNotInitialized
    }

    companion object {
        /**
         * Starts as NotInitialized with no error and no parameters; every state change in this
         * class is written to this one flow.
         */
        private val mutableStateFlow = MutableStateFlow<SdkInitializationState>(
            NotInitialized(null)
        )

        // Observable initialization state of the SDK
        internal val initializationStateFlow: StateFlow<SdkInitializationState> = mutableStateFlow.asStateFlow()

        // Picks characters of the embedded string at fixed positions; the first 128 are passed to the license init.
        private fun assembleCertChain(): String {
            // Every index read below must lie inside this string, or the loop throws
            // StringIndexOutOfBoundsException; the last loop reads up to index 994.
            val source = "EycODni9V3dwS2yUrDSR4TzTgwK0yACLC7cSIJCYqgCbgN5GJR2pNa1VTGotL7dz8wqcf1DndxIOITXrwe1H4WONLEBf4YtjXRKy7FChRykTi4NuT1ebytTgLzvQDwG4oDCQ2BeWfxua9M8g2GZuqzAXpEBseoki5wYP20eJrbugzAh371LmqRt3ay9fSBu6HBfN0dvd22nrQLib9cpg3PyN3mOdHLttd0Di6ZFVuJtxVRWzuD1n9WjQGRj7sYRK8x4jBaqZDI1jUAyecPsGR38GlO49LG46IuU2zhDz55eklvzcgYmir8PIo6J0pxaBeFBK8jWsSKQMpjvonN5brAPlLIqilCVROzOvHua1RSeMub29AnzSHApPFmoboMWOR5yAzpaYenopmKScpF7uYZZNm4OcaRaE1YGOjD4Y8lJppdZoiYaGY8TlG5JFRXsVklIxlvH5NdwnChjgtOHEO8Nsquw10f9Hc855zsM4dWiSEN5mfO2POqUhu2NTeHPbCrQc2myo69jhspMtxQ1zXufeRIVuHpRsIFpnCt3lrxOvk9scc7FBW8MXqGZxCvGQdqYFo6F8p9zjx1jcvaQtmLxsjDOQq93AmaN12RwqDx82AUtBGbD52AwmUpIDjXeZ4Q4NQqRKqGQMQ6bnOogUM3sjsP6nbu9exGcZYVNfdevfW6Z8oWPRfZM5knU1881c49IjFB6FUwiJhGFPmtTdwgSDKjSXu0Eh1hcAyRVGYBXUWEwVXpIXEdQMWcTRniBcxmRynjrVaNlIOm61sAySOKQcSReyurM7PkZpzptcUCFUHYWaEqCdofn2UUeRWmh0ley5D8XXIVdFBi1P0S1EWfm4hIkQ7Z4KGNiw00DNeDGrHNsyh5IZqZc5VJ0E5ZYsPnGY2bsujiT56rQ53I5Qjfb2dcc7dEuO6GbuvMI0xNzo1YvprqOZuCUGLOHJtYHEgNo9MO26Ly2u8ymFTrQd9jOFx0ytoq7nWtPrMVuuxsrhV4GqtEHfQs89pHQJr0062UBBKGZaEm8BgQmEtm9pPjTC7LklDIwhzAKOM7K8PBeSRKWHqp5DSmNXzXG1XaKlLyHTci0ELpk6qanPZse96Hew4cw6RuOjCEBffXOy9OoQGtrUK7VBQE7YTg6Ptb0TliN7J4eOsTEW08Lq7giovDpXgHr9jC4ifaZVzX72nJqN7XMGPWnQ68qFbADQ61EI8rQqrbKQrcIW6A1WsQwWc5Qld5iS296z7lrjUHj7ovsB0RKq4XXxC6qxux5wKnRoBDb7kK3lZAOsLpdZCZ0MP4v9sbJQQvI8eWYQiyvQNhqJ3busZeZHsVSFEu5yLhEaIteXGZqI4wQM2cJfjWRwHbVFnTeIUAQsEheTMtWqOZ6QnVmbBxCHxMvGWbnQeYX2haWmkrHXi5WiCbzjuQOZCx042mBF1k0n"
            var assembled = ""
            // Indices 9, 12, ..., 168 give 54 characters.
            for (i in 9 until 171 step 3) {
                assembled += source[i]
            }
            // Indices 88, 96, ..., 168 add 11 more, for 65 in total.
            for (i in 88 until 171 step 8) {
                assembled += source[i]
            }
            // Counting down from 700 by 7 to 21 adds 98 characters, for 163 in total.
            for (i in 700 downTo 18 step 7) {
                assembled += source[i]
            }
            // Indices 255, 253, ..., 101 add 78 characters.
            for (i in 255 downTo 101 step 2) {
                assembled += source[i]
            }
            // Indices 666, 674, ..., 994 add 42 characters.
            for (i in 666 until 999 step 8) {
                assembled += source[i]
            }
            // substring throws if fewer than 128 characters were gathered, so the loops together
            // must produce at least that many.
            return assembled.substring(0, 128)
        }
    }

}
