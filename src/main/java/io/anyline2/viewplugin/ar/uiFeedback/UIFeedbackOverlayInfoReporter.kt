/*
 * Collects feedback messages in report order while overlays are updated, then summarises them:
 * hasErrors checks for any Error-level entry, and toJson wraps all entries in a "messages" array.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import org.json.JSONArray
import org.json.JSONObject

class UIFeedbackOverlayInfoReporter {

    private val entries = mutableListOf<UIFeedbackOverlayInfoEntry>()

    fun reportMessage(entry: UIFeedbackOverlayInfoEntry) {
        entries.add(entry)
    }

    fun hasErrors() = entries.any { it.level == UIFeedbackOverlayInfoEntry.Level.Error }

    /**
     * Returns null rather than an empty array when nothing was reported.
     */
    fun toJson(): JSONObject? {
        return if (entries.none()) {
            null
        } else {
            JSONObject().apply {
                put(
                    "messages",
                    JSONArray().apply {
                        entries.forEach {
                            put(it.toJson())
                        }
                    }
                )
            }
        }
    }
}
