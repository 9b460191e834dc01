/*
 * Supplies the SDK with a custom camera built for a given context and lifecycle. Factory keeps one
 * process-wide provider in a static field. Setting up the frame-replay cutout slideshow installs a
 * provider whose lambda captures the given config and builds a new slideshow camera on every
 * request, replacing any provider set before it.
 */
package io.anyline2.di.camera

import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import androidx.lifecycle.Lifecycle

import io.anyline.test.config.FrameReplayCutoutSlideshowConfig
import io.anyline2.camera.CustomCameraInterface
import io.anyline2.test.CutoutSlideshowCustomCamera

import kotlin.jvm.JvmStatic

/**
 * Interface that needs to be provided in order to use a custom camera on the SDK
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun interface CustomCameraInterfaceProvider {

    /**
     * Receives the context and lifecycle that the returned camera is built with. Because this is a
     * fun interface, it can be supplied as a lambda.
     */
    fun provideCustomCameraInterface(
        context: Context,
        lifecycle: Lifecycle
    ): CustomCameraInterface

    class Factory {
        companion object {
            /**
             * Stays null until it is set, and each assignment replaces the current provider.
             */
            @JvmStatic
            @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
            var instance: CustomCameraInterfaceProvider? = null

            /**
             * Set custom camera instance for cutout slideshow in the SDK
             */
            @JvmStatic
            @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
            @RequiresApi(Build.VERSION_CODES.M)
            fun setFrameReplayCutoutSlideshowCustomCameraInstance(
                frameReplayCutoutSlideshowConfig: FrameReplayCutoutSlideshowConfig
            ) {
                // The config is captured here, so each provider call reuses it and nothing is
                // created until the provider is called.
                instance = CustomCameraInterfaceProvider { context, lifecycle ->
                    createCutoutSlideshowCamera(frameReplayCutoutSlideshowConfig, context, lifecycle)
                }
            }

            private fun createCutoutSlideshowCamera(
                frameReplayCutoutSlideshowConfig: FrameReplayCutoutSlideshowConfig,
                context: Context,
                lifecycle: Lifecycle
            ): CustomCameraInterface = CutoutSlideshowCustomCamera(context, lifecycle, frameReplayCutoutSlideshowConfig)
        }
    }
}
