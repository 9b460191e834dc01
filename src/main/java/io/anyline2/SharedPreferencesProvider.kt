package io.anyline2

import android.content.Context
import android.content.SharedPreferences
import io.anyline2.di.context.ContextProvider

/**
 * Opens the named preferences in private mode, through the context that ContextProvider holds.
 */
object SharedPreferencesProvider {
    @JvmStatic
    fun provideSharePreferences(name: String): SharedPreferences =
        ContextProvider.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE)
}
