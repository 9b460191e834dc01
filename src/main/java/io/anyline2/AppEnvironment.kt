/*
 * Gathers OS, device, SDK and host-app details into one snapshot whose values are all read when
 * the object is built, and serializes it to JSON through JsonParser. The UUID comes from the
 * ManagesUUID factory, and the app details come from ContextUtils.
 */
package io.anyline2

import android.os.Build

class AppEnvironment(
    val cacheConfig: CacheConfig,
    val wrapperConfig: WrapperConfig,
) {
    companion object {
        /**
         * Builds a new AppEnvironment on every call instead of caching one, and defaults to
         * Preset.Default with the Native wrapper.
         */
        @JvmStatic
        @JvmOverloads
        fun getInstance(cacheConfig: CacheConfig = CacheConfig.Preset.Default, wrapperConfig: WrapperConfig = WrapperConfig.Native): AppEnvironment = AppEnvironment(cacheConfig, wrapperConfig)
    }

    /**
     * The API level is turned into a decimal string, so API 34 gives "34".
     */
    val osVersion: String = "" + Build.VERSION.SDK_INT

    /**
     * Manufacturer and model are joined with a colon into one string.
     */
    val deviceType: String = Build.MANUFACTURER + ":" + Build.MODEL

    val uuid: String = ManagesUUID.Factory.getInstance()!!.getUUID()

    val anylineBuildNumber: String = "560500200"

    val anylineVersionNumber: String = "56.5.0"

    val appBuildNumber: String = ContextUtils.getAppBuildNumber()

    val appVersionNumber: String = ContextUtils.getAppVersionName()

    val appBundleId: String = ContextUtils.getAppPackageName()

    val platform: String = "android"

    val envPath: String = ContextUtils.getAbsolutePath()

    val maxRunMetricCollectionSize: Int = 1000

    fun toJsonString(): String = JsonParser.getInstance().createJSONFromAppEnvironment(this).toString()
}
