package io.anyline2

import java.util.UUID

/** This class manages the UUID for the SDK. */
class ManagesUUIDImpl : ManagesUUID {
    /**
     * Fetches the UUID from shared preferences if present. Otherwise, it creates a new one and
     * stores it
     *
     * @return The UUID.
     */
    override fun getUUID(): String {
        val sharedPrefs = SharedPreferencesProvider.provideSharePreferences(UUID_SHARED_PREFERENCES_KEY)
        val storageUUID = sharedPrefs.getString(UUID_SHARED_PREFERENCES_VALUE_KEY, "")
        // A missing or empty stored value is treated the same way: a new UUID is generated and
        // saved.
        return if (storageUUID.isNullOrEmpty()) {
            createUUID()
        } else {
            storageUUID
        }
    }

    /**
     * Creates and stores a new UUID.
     *
     * @return The new UUID
     */
    override fun createUUID(): String {
        val sharePref = SharedPreferencesProvider.provideSharePreferences(UUID_SHARED_PREFERENCES_KEY).edit()
        val uuid = UUID.randomUUID().toString()
        sharePref.putString(UUID_SHARED_PREFERENCES_VALUE_KEY, uuid)
        // The write is asynchronous, so the UUID is returned before it is on disk; a read on
        // another thread right after may still see no value.
        sharePref.apply()
        return uuid
    }

    companion object {
        private const val UUID_SHARED_PREFERENCES_KEY = "anyline.uuid"

        private const val UUID_SHARED_PREFERENCES_VALUE_KEY = "uuid"
    }
}
