/*
 * Holds one shared MlKitContext, either set directly or created on the first request.
 */
package io.anyline2.di.mlkit

import android.content.Context
import com.google.mlkit.common.sdkinternal.MlKitContext

object MlKitContextProvider {
    private var instance: MlKitContext? = null

    internal fun setInstance(mlKitContext: MlKitContext) {
        instance = mlKitContext
    }

    fun provideMlKitContext(context: Context): MlKitContext? {
        if (instance == null) {
            // A failed initialization gives null, and a null instance is tried again on the next
            // call.
            instance = runCatching {
                MlKitContext.initializeIfNeeded(context)
            }.getOrNull()
        }
        return instance
    }
}
