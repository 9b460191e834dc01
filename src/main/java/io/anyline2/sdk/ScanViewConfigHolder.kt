/*
 * Holds a parsed scan view configuration together with the JSON it came from, so that callers get
 * typed access and the raw JSON stays available for reporting and re-serialization. Construction
 * checks the JSON against the SDK schema, validates the initialization parameters, deserializes
 * the JSON and keeps the raw "options" object aside, and can also check that required ML Kit
 * modules are installed. modifyViewConfig edits a fresh copy and, on Apply, rebuilds both
 * representations and notifies the listener. The companion holds the factories and a validation
 * wrapper that turns any failure into a result value.
 */
package io.anyline2.sdk

import android.content.Context
import io.anyline.plugin.config.CameraConfig
import io.anyline.plugin.config.FlashConfig
import io.anyline.plugin.config.ScanViewConfiguration
import io.anyline.plugin.config.ScanViewInitializationParameters
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.config.JsonSchemaValidator
import io.anyline2.di.context.ContextProvider
import io.anyline2.di.mlkit.MlKitAvailability
import io.anyline2.di.uifeedback.JsonAdapterLookup
import io.anyline2.sdk.extension.isFaceDetectionEnabled
import io.anyline2.sdk.extension.provideDefaultScanViewInitializationParameters
import io.anyline2.sdk.extension.toJsonObject
import io.anyline2.sdk.extension.validate
import org.jetbrains.annotations.ApiStatus
import org.json.JSONObject
import java.io.IOException

/**
 * ScanViewConfigHolder is a wrapper for a [ScanViewConfiguration] and its original JSONObject.
 */
class ScanViewConfigHolder private constructor(
    context: Context,
    jsonObject: JSONObject,
    /**
     * The [ScanViewInitializationParameters] which were determined
     * to be used when this [ScanViewConfigHolder] was created.
     */
    @get:JvmName("scanViewInitializationParameters")
    val scanViewInitializationParameters: ScanViewInitializationParameters,
    private var changeListener: ScanViewConfigHolderChangeListener?,
    forRun: Boolean
) {

    /**
     * Assigned in init and replaced only when modifyViewConfig applies a change, so it is always
     * initialized before outside code can read it.
     */
    @get:JvmName("scanViewConfig")
    lateinit var scanViewConfig: ScanViewConfiguration
        internal set

    /**
     * Source for reporting values and for the fresh copies made in modifyViewConfig; after an
     * applied modification it holds the re-serialized edited config, not the caller's input.
     */
    private lateinit var originalJsonObject: JSONObject

    // This has to be a `var | null` because `options` is not necessarily a top-level property
    internal var originalOptionsJsonObject: JSONObject? = null

    /**
     * Both validations run before any field is assigned, so an invalid config throws and no holder
     * exists.
     */
    init {
        validateJsonForScanViewConfiguration(context, jsonObject)
        scanViewInitializationParameters.validate(context)

        originalJsonObject = jsonObject

        // If the adapter returns null, the !! throws a NullPointerException and construction
        // fails.
        scanViewConfig = JsonAdapterLookup.adapterFor(
            JsonPojoProviderImpl,
            ScanViewConfiguration::class.java).fromJson(originalJsonObject.toString())!!
        // optJSONObject yields null when "options" is absent or is not a JSON object; the null
        // then sends optionsConfigOrDefault to the parsed options instead.
        originalOptionsJsonObject = originalJsonObject.optJSONObject("options")

        // Must come after the options assignment, because optionsConfigOrDefault reads
        // originalOptionsJsonObject.
        if (forRun) {
            validateScanViewConfigurationForRun(scanViewConfig, optionsConfigOrDefault)
        }
    }

    /**
     * The [CameraConfig] from the [ScanViewConfiguration] if set.
     */
    val cameraConfig: CameraConfig?
        get() = scanViewConfig.cameraConfig

    /**
     * The [CameraConfig] from the [ScanViewConfiguration] if set. If not set, the default [CameraConfig] is used.
     */
    val cameraConfigOrDefault: CameraConfig
        get() = cameraConfig ?: CameraConfig()

    /**
     * The [FlashConfig] from the [ScanViewConfiguration] if set. If not set, the default [FlashConfig] is used.
     */
    val flashConfigOrDefault: FlashConfig
        get() = scanViewConfig.flashConfig ?: FlashConfig()

    /**
     * The [ScanViewOptionsConfig] parsed from the original options JSON if present,
     * otherwise created from the options of the [ScanViewConfiguration].
     */
    val optionsConfigOrDefault: ScanViewOptionsConfig
        get() = originalOptionsJsonObject
            ?.let { ScanViewOptionsConfig.fromJSONObject(it) }
            ?: ScanViewOptionsConfig(scanViewConfig.options)

    /**
     * Returns a JSONObject representation of the ScanViewConfig.
     */
    fun toJsonObject(): JSONObject {
        // Starts from the typed config, then replaces its "options" entry with the raw options
        // JSON when one was kept; without raw options, the serialized options remain.
        val scanViewConfigJsonObject = scanViewConfig.toJsonObject()
        originalOptionsJsonObject?.let {
            scanViewConfigJsonObject.put("options", it)
        }
        return scanViewConfigJsonObject
    }

    val reportingValuesJsonObject: JSONObject
        get() {
            val jsonObject = JSONObject()
            // Embeds the stored JSON, not a re-serialization of scanViewConfig.
            jsonObject.put(SCAN_VIEW_CONFIGURATION_ELEMENT_NAME, originalJsonObject)

            if (scanViewInitializationParameters.correlationId != null) {
                jsonObject.put(SCAN_VIEW_CORRELATION_ID_ELEMENT_NAME, scanViewInitializationParameters.correlationId)
            }

            if (scanViewInitializationParameters.demo != null) {
                jsonObject.put(SCAN_VIEW_DEMO_ELEMENT_NAME, scanViewInitializationParameters.demo!!.toJsonObject())
            }

            // The watcher receives the same instance that is returned, so anything it adds shows
            // up in the result.
            reportingValuesWatcher?.invoke(jsonObject)

            return jsonObject
        }

    ////region Modification

    @ApiStatus.Experimental
    fun modifyViewConfig(applyBlock: (ScanViewConfiguration) -> ModifyViewConfigResult) {
        // Parsing a separate instance means edits made by applyBlock do not touch scanViewConfig
        // unless the block returns Apply.
        val scanViewConfiguration = JsonAdapterLookup.adapterFor(
            JsonPojoProviderImpl,
            ScanViewConfiguration::class.java).fromJson(originalJsonObject.toString())!!

        when (applyBlock(scanViewConfiguration)) {
            ModifyViewConfigResult.Apply -> {
                val updatedViewConfigJson = scanViewConfiguration.toJsonObject()
                // Reattaches the raw options so they survive the round-trip through the typed
                // model, as in toJsonObject.
                originalOptionsJsonObject?.let {
                    updatedViewConfigJson.put("options", it)
                }
                originalJsonObject = updatedViewConfigJson
                // Re-parses from the new JSON, so scanViewConfig matches what was serialized
                // rather than the edited instance; run validation is not repeated here.
                scanViewConfig = JsonAdapterLookup.adapterFor(
                    JsonPojoProviderImpl,
                    ScanViewConfiguration::class.java).fromJson(originalJsonObject.toString())!!
                originalOptionsJsonObject = originalJsonObject.optJSONObject("options")
                // Called after all fields are updated, so a listener that reads this holder sees
                // the new state.
                changeListener?.onScanViewConfigChanged(originalJsonObject, scanViewInitializationParameters)
            }

            // Nothing is stored; the edited copy is dropped.
            ModifyViewConfigResult.Discard -> Unit
        }
    }

    /**
     * Returned by the modifyViewConfig block to choose whether its edits are kept.
     */
    enum class ModifyViewConfigResult {
        Apply, Discard
    }

    ////endregion

    ////region Listener

    fun interface ScanViewConfigHolderChangeListener {
        fun onScanViewConfigChanged(
            viewConfigJson: JSONObject,
            initializationParameters: ScanViewInitializationParameters
        )
    }

    ////endregion

    ////region Validation result

    sealed class ScanViewJsonValidationResult {
        data class ValidationSucceeded(
            val scanViewConfigHolder: ScanViewConfigHolder
        ) : ScanViewJsonValidationResult()

        data class ValidationFailed(
            val exception: Exception
        ) : ScanViewJsonValidationResult()
    }

    ////endregion

    companion object {
        const val SCAN_VIEW_CONFIGURATION_ELEMENT_NAME = "scanViewConfiguration"
        const val SCAN_VIEW_CORRELATION_ID_ELEMENT_NAME = "correlationId"
        const val SCAN_VIEW_DEMO_ELEMENT_NAME = "demo"

        // Set only while withReportingValuesWatcher runs; receives every built reporting values object
        private var reportingValuesWatcher: ((JSONObject) -> Unit)? = null

        /**
         * Takes the context from ContextProvider and is the only factory that attaches a change
         * listener.
         */
        @Throws(IOException::class, ScanViewConfigRunValidationException::class)
        @JvmOverloads
        @JvmStatic
        fun fromJsonObject(
            jsonConfig: JSONObject,
            initializationParameters: ScanViewInitializationParameters,
            changeListener: ScanViewConfigHolderChangeListener?,
            validateForRun: Boolean = true
        ): ScanViewConfigHolder = ScanViewConfigHolder(
            ContextProvider.getInstance(),
            jsonConfig,
            initializationParameters,
            changeListener,
            validateForRun
        )

        /**
         * Creates a holder with no change listener; initialization parameters default to
         * provideDefaultScanViewInitializationParameters().
         */
        @Throws(IOException::class, ScanViewConfigRunValidationException::class)
        @JvmOverloads
        @JvmStatic
        fun fromJsonObject(
            context: Context,
            jsonConfig: JSONObject,
            initializationParameters: ScanViewInitializationParameters = provideDefaultScanViewInitializationParameters(),
            validateForRun: Boolean = true
        ): ScanViewConfigHolder = ScanViewConfigHolder(
            context,
            jsonConfig,
            initializationParameters,
            null,
            validateForRun
        )

        @JvmOverloads
        @JvmStatic
        fun validateJsonObject(
            context: Context,
            jsonConfig: JSONObject,
            validateForRun: Boolean = true
        ): ScanViewJsonValidationResult {
            // Any Exception from schema validation, parameter validation, parsing or run
            // validation becomes ValidationFailed instead of propagating.
            return try {
                val validatedHolder = fromJsonObject(
                    context = context,
                    jsonConfig = jsonConfig,
                    validateForRun = validateForRun
                )

                ScanViewJsonValidationResult.ValidationSucceeded(validatedHolder)
            } catch (exception: Exception) {
                ScanViewJsonValidationResult.ValidationFailed(exception)
            }
        }

        /**
         * The watcher is shared by the companion, so it applies to reportingValuesJsonObject on
         * every holder while block runs; finally clears it even if block throws.
         */
        internal fun withReportingValuesWatcher(watcher: (JSONObject) -> Unit, block: () -> Unit) {
            reportingValuesWatcher = watcher
            try {
                block()
            } finally {
                reportingValuesWatcher = null
            }
        }

        //region Validation

        @Throws(Exception::class)
        private fun validateJsonForScanViewConfiguration(context: Context, jsonObject: JSONObject) {
            // The schema failure message is wrapped in a plain Exception, which the constructor
            // lets propagate.
            when (val result = JsonSchemaValidator.SdkConfig.validate(context, jsonObject)) {
                is JsonSchemaValidator.JsonSchemaValidationResult.ValidationFailed -> throw Exception(result.message)
                is JsonSchemaValidator.JsonSchemaValidationResult.ValidationSucceeded -> Unit
            }
        }

        @Throws(ScanViewConfigRunValidationException.MlKitModuleMissing::class)
        private fun validateScanViewConfigurationForRun(
            scanViewConfiguration: ScanViewConfiguration,
            scanViewOptionsConfig: ScanViewOptionsConfig?
        ) {
            // Face detection needs the ML Kit module at run time; a missing module fails
            // construction with FaceDetection.
            if (scanViewConfiguration.isFaceDetectionEnabled()) {
                if (!MlKitAvailability.isFaceDetectionAvailable()) {
                    throw ScanViewConfigRunValidationException.MlKitModuleMissing.FaceDetection()
                }
            }

            // The constructor passes optionsConfigOrDefault, which is never null, so there the
            // null check always passes.
            if (scanViewOptionsConfig != null
                && scanViewOptionsConfig.isNativeBarcodeScanningEnabled
                && !MlKitAvailability.isNativeBarcodeAvailable()
            ) {
                throw ScanViewConfigRunValidationException.MlKitModuleMissing.NativeBarcode()
            }
        }

        //endregion
    }
}
