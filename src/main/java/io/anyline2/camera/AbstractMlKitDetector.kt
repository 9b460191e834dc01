/*
 * Base for runnable detectors that fetch a nullable ML Kit context from a provider once, at
 * construction.
 */
package io.anyline2.camera

import android.content.Context
import com.google.mlkit.common.sdkinternal.MlKitContext
import io.anyline2.di.mlkit.MlKitContextProvider

abstract class AbstractMlKitDetector(context: Context) : Runnable {
    val mlKitContext: MlKitContext? = MlKitContextProvider.provideMlKitContext(context)
}
