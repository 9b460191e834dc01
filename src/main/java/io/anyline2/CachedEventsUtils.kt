package io.anyline2

import android.content.Context
import java.io.File

/** Exports the analytics events that the core cached while offline event caching was enabled. */
object CachedEventsUtils {
    /** The file in the app's files directory where the core caches its events. */
    const val CACHED_EVENTS_FILE_NAME = "anyline_cached_events.json"

    /**
     * Copies the cached events into [targetDirectory] (the app's cache directory when null) and
     * returns the copy, or null when no events are cached.
     */
    @JvmStatic
    fun exportCachedEvents(context: Context, targetDirectory: File?): File? {
        val cachedEvents = File(context.filesDir, CACHED_EVENTS_FILE_NAME)
        // A missing or empty cache file counts as no events, so no empty export is made.
        if (!cachedEvents.isFile || cachedEvents.length() == 0L) {
            return null
        }
        // The millisecond timestamp names each export apart; overwrite only matters if two exports
        // fall in the same millisecond.
        val exported = File(targetDirectory ?: context.cacheDir, "anyline_events_${System.currentTimeMillis()}.json")
        return cachedEvents.copyTo(exported, overwrite = true)
    }
}
