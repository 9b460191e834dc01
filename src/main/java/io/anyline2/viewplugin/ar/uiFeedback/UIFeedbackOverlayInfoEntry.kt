/*
 * Holds one severity-tagged message for the feedback reporter and converts it to and from a JSON
 * object with "level" and "message" keys.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import org.json.JSONObject

data class UIFeedbackOverlayInfoEntry(val level: Level, val message: String) {

    enum class Level {
        Info,
        Warning,
        Error
    }

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("level", level.name)
            put("message", message)
        }
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): UIFeedbackOverlayInfoEntry {
            // A missing or unrecognised level string falls back to Info, and a missing message
            // becomes an empty string.
            val l = when (json.optString("level")) {
                "Warning" -> Level.Warning
                "Error" -> Level.Error
                else -> Level.Info
            }
            return UIFeedbackOverlayInfoEntry(l, json.optString("message"))
        }
    }
}
