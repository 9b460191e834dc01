/*
 * Defines a source of scan plugin profilers and a static holder through which one provider is
 * registered and fetched.
 */
package io.anyline2.di.profiler

import android.content.Context
import io.anyline2.plugin.profiler.ScanPluginProfilerInterface

interface ScanPluginProfilerProvider {
    fun provideScanPluginProfiler(): ScanPluginProfilerInterface

    class Factory {
        companion object {
            private var instance: ScanPluginProfilerProvider? = null

            @JvmStatic
            fun getInstance(
                context: Context?
            ): ScanPluginProfilerProvider? {
                // Returns whatever provider was last set, or null if none was.
                return instance
            }

            @JvmStatic
            @JvmName("setInstance")
            fun setInstance(instance: ScanPluginProfilerProvider?) {
                this.instance = instance
            }
        }
    }
}
