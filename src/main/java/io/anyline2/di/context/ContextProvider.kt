package io.anyline2.di.context

import android.content.Context

/** Holds the application context that the SDK was initialised with. */
object ContextProvider {
    private var context: Context? = null

    @JvmStatic
    fun setInstance(context: Context) {
        // The application context is kept so that no Activity is held. The given context is the
        // fallback when it has none.
        this.context = context.applicationContext ?: context
    }

    /**
     * Throws until setInstance has been called.
     */
    @JvmStatic
    fun getInstance(): Context =
        context ?: throw IllegalStateException("AnylineSdk.init has not been called")
}
