package io.anyline2.sdk

import io.anyline.plugin.config.BarcodeFormat
import io.anyline.plugin.config.Options
import org.json.JSONArray
import org.json.JSONObject

/**
 * SDK-side Options holder, adding the native barcode scanning formats.
 */
class ScanViewOptionsConfig (val options: Options?) {

    var nativeBarcodeScanningFormats: List<BarcodeFormat>? = null

    /**
     * Any non-null list counts as enabled, including an empty one, so an empty
     * "nativeBarcodeScanningFormats" array still switches native scanning on.
     */
    val isNativeBarcodeScanningEnabled: Boolean
        get() = nativeBarcodeScanningFormats != null

    /**
     * Serialises the SDK-only fields. The plugin [Options] instance is not included.
     */
    fun toJSONObject(): JSONObject = JSONObject().apply {
        // A null list writes no key at all, so fromJSONObject reads it back as null and the
        // enabled state survives a round trip.
        nativeBarcodeScanningFormats?.let { formats ->
            put(NATIVE_BARCODE_SCANNING_FORMATS, JSONArray().apply { formats.forEach { put(it.value()) } })
        }
    }

    companion object {
        private const val NATIVE_BARCODE_SCANNING_FORMATS = "nativeBarcodeScanningFormats"

        /**
         * Reads the SDK-only fields from a JSON object. The plugin [Options] field is left `null`.
         */
        @JvmStatic
        fun fromJSONObject(jsonObject: JSONObject): ScanViewOptionsConfig {
            return ScanViewOptionsConfig(options = null).apply {
                // A missing key or a non-array value yields null; an array containing an unknown
                // format name makes valueOf throw IllegalArgumentException instead of skipping the
                // entry.
                nativeBarcodeScanningFormats = jsonObject.optJSONArray(NATIVE_BARCODE_SCANNING_FORMATS)
                    ?.let { array ->
                        ArrayList<BarcodeFormat>().apply {
                            for (i in 0 until array.length()) {
                                // Entries are looked up by enum constant name, while toJSONObject
                                // writes value(); the round trip only holds where these two
                                // strings match.
                                add(BarcodeFormat.valueOf(array.getString(i)))
                            }
                        }
                    }
            }
        }
    }
}
