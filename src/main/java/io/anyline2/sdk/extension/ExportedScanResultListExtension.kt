/*
 * Converts between an org.json array and a list of exported scan results by running the
 * single-object converters on each element.
 */
package io.anyline2.sdk.extension

import io.anyline.plugin.result.ExportedScanResult
import org.json.JSONArray

internal fun getExportedScanResultListFromJsonArray(jsonArray: JSONArray): List<ExportedScanResult>? {
    val list = mutableListOf<ExportedScanResult>()

    repeat(jsonArray.length()) {
        val exportedScanResult = getExportedScanResultFromJsonObject(jsonArray.getJSONObject(it))

        // Elements that convert to null are skipped, so the list can be shorter than the array.
        if (exportedScanResult != null) list.add(exportedScanResult)
    }

    return list
}

internal fun List<ExportedScanResult>.toJsonArray() : JSONArray {
    val array = JSONArray()

    this.forEach {
        array.put(it.toJsonObject())
    }

    return array
}
