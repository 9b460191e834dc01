/*
 * Callbacks that mark the start and stop of a profiling run and each frame that is received,
 * processed, skipped or found invalid.
 */
package io.anyline2.plugin.profiler

import io.anyline2.image.AnylineImage

interface ScanPluginProfilerInterface {

    fun onStart()

    fun onStop()

    fun onReceivedFrame(anylineImage: AnylineImage)
    fun onProcessedFrame(anylineImage: AnylineImage)
    fun onSkippedFrame(anylineImage: AnylineImage)
    fun onInvalidFrame(anylineImage: AnylineImage)

}
