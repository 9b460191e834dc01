package io.anyline2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import io.anyline2.core.LicenseException
import io.anyline2.core.license_error_codes
import io.anyline2.di.context.ContextProvider
import io.anyline2.init.SdkInitializationConfig
import io.anyline2.init.SdkInitializationParameters
import io.anyline2.init.SdkInitializationState
import io.anyline2.init.SdkInitializationStrategy
import java.io.IOException
import java.util.Date
import kotlin.Deprecated
import kotlin.ReplaceWith

/** AnylineSdk represents the public API of the SDK. Call the init method before using the SDK */
object AnylineSdk {
    /**
     * Backed by the state flow from SdkInitializationState; created once in the object's init
     * block so every observer shares the same LiveData.
     */
    private val initializationStateLiveData: LiveData<SdkInitializationState>
    var assetPathPrefix: String = ""
    private var assetsAvailable = false

    /**
     * Initialize the SDK
     * @param licenseKey the license key, which can be used to activate the SDK
     * @param context an Android Context instance
     * @param assetPathPrefix a subfolder of the assets directory, where the hardcoded assets are located
     * @param cacheConfigPreset configure the SDK's cache behavior
     * @param wrapperConfig configure the app type for the SDK
     */
    @Deprecated(
        message = "Initialize using SdkInitializationConfig instead",
        replaceWith = ReplaceWith(
            "init(" +
                "context = context," +
                "sdkInitializationConfig = SdkInitializationConfig(" +
                "sdkInitializationParameters = SdkInitializationParameters(" +
                "licenseKey = licenseKey," +
                "assetPathPrefix = assetPathPrefix," +
                "cacheConfigPreset = cacheConfigPreset," +
                "wrapperConfig = wrapperConfig" +
                ")," +
                "sdkInitializationStrategy = SdkInitializationStrategy.SyncManual" +
                ")" +
                ")"
        )
    )
    @JvmStatic
    @JvmOverloads
    @Throws(LicenseException::class)
    fun init(licenseKey: String?, context: Context, assetPathPrefix: String = "", cacheConfigPreset: CacheConfig.Preset = CacheConfig.Preset.Default, wrapperConfig: WrapperConfig = WrapperConfig.Native) {
        // Every failure is reported as a LicenseException. A LicenseException keeps its code and
        // reason, and any other exception becomes LicenseNotInitialized, so the original cause is
        // not passed on.
        try {
            init(
                context = context,
                sdkInitializationConfig = SdkInitializationConfig(
                    sdkInitializationParameters = SdkInitializationParameters(
                        licenseKey = licenseKey,
                        assetPathPrefix = assetPathPrefix,
                        cacheConfigPreset = cacheConfigPreset,
                        wrapperConfig = wrapperConfig,
                    ),
                    sdkInitializationStrategy = SdkInitializationStrategy.SyncManual,
                ),
            )
        } catch (e: LicenseException) {
            throw LicenseException(e.errorCode(), e.reason())
        } catch (e: Exception) {
            throw LicenseException(license_error_codes.LicenseNotInitialized.swigValue(), license_error_codes.LicenseNotInitialized.toString())
        }
    }

    /**
     * Initialize the SDK
     * @param context an Android Context instance
     * @param sdkInitializationConfig the parameters and the strategy used to activate the SDK
     */
    @JvmStatic
    @Throws(Exception::class)
    fun init(
        context: Context,
        sdkInitializationConfig: SdkInitializationConfig,
    ) {
        // The context provider is set before activation, so code that reaches for the context
        // during activation, and later calls like exportCachedEvents, can find it.
        ContextProvider.setInstance(context)
        // Stored before the strategy runs; if activation throws, the new prefix has already
        // replaced the old one.
        assetPathPrefix = sdkInitializationConfig.sdkInitializationParameters.assetPathPrefix
        sdkInitializationConfig.sdkInitializationStrategy.activateWithContext(
            context = context,
            sdkInitializationParameters = sdkInitializationConfig.sdkInitializationParameters,
        )
    }

    /**
     * Runs on first access to the object, before either init overload. The native library must be
     * loaded before any core call, such as the license error codes.
     */
    init {
        System.loadLibrary("anylineCore")
        assetPathPrefix = ""
        // asLiveData only emits while the LiveData has active observers.
        initializationStateLiveData = SdkInitializationState.initializationStateFlow.asLiveData()
    }

    @Throws(IOException::class)
    internal fun makeAssetFilesAvailable(context: Context) {
        // Assets are copied once per process. The flag is set only after syncAssets returns, so an
        // IOException leaves it false and the next call tries again.
        if (!assetsAvailable) {
            AssetUtilImpl.syncAssets(context)
        }
        assetsAvailable = true
    }

    /** Live data for the SdkInitializationState */
    @JvmStatic
    val initializationState: LiveData<SdkInitializationState>
        get() = initializationStateLiveData

    /** The current SdkInitializationState */
    @get:JvmStatic
    val currentInitializationState: SdkInitializationState
        get() = SdkInitializationState.initializationStateFlow.value

    /** Was the SDK initialized? */
    @Deprecated(
        message = "Use getCurrentInitializationState() instead",
        replaceWith = ReplaceWith("getCurrentInitializationState() is SdkInitializationState.Initialized")
    )
    @JvmStatic
    fun isInitialized(): Boolean = SdkInitializationState.initializationStateFlow.value is SdkInitializationState.Initialized

    /** The ExpiryDate of the license key activated */
    @Deprecated(
        message = "Use getExpiryDate() from SdkInitializationState.Initialized instead",
        replaceWith = ReplaceWith("(getCurrentInitializationState() as SdkInitializationState.Initialized).getExpiryDate()")
    )
    @JvmStatic
    val expiryDate: Date
        /**
         * Throws a LicenseException whenever the current state is anything other than Initialized,
         * including while initialization is still in progress.
         */
        @Throws(LicenseException::class)
        get() =
            when (val initializationState = SdkInitializationState.initializationStateFlow.value) {
                is SdkInitializationState.Initialized -> initializationState.expiryDate
                else -> throw LicenseException(license_error_codes.LicenseNotInitialized.swigValue(), license_error_codes.LicenseNotInitialized.toString())
            }

    /**
     * Export all events that were collected when the
     * "use local caching" option is enabled for app analytics.
     *
     * @return The absolute path of the file containing the cached events.
     * Returns null if no file was exported.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun exportCachedEvents(): String? {
        // Relies on ContextProvider having been set by init.
        val context = ContextProvider.getInstance()
        val file = CachedEventsUtils.exportCachedEvents(context, null)
        // Null when no file was exported.
        return file?.absolutePath
    }
}
