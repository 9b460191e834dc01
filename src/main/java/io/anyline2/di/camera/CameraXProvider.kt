/*
 * Hands out the CameraX process camera provider future and builds thread pools for frame analysis.
 * Before the first provider request, it configures CameraX once per process with the default
 * Camera2 setup and error-only logging.
 */
package io.anyline2.di.camera

import android.content.Context
import android.util.Log

import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraProvider
import androidx.camera.core.CameraXConfig
import androidx.camera.lifecycle.ExperimentalCameraProviderConfiguration
import androidx.camera.lifecycle.ProcessCameraProvider

import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Provides the CameraProviderFuture and configures the CameraX stack once
 */
// Experimental is used to configure {@link ProcessCameraProvider}
@ExperimentalCameraProviderConfiguration
object CameraXProvider {

    /**
     * Set on the first getInstance call, so later calls skip configuration.
     */
    private var configured = false

    private fun newPriorityThread(runnable: Runnable) = Thread(runnable).apply {
        priority = Thread.NORM_PRIORITY
    }

    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> {
        // Locks on the CameraProvider class object so that concurrent first callers cannot both
        // configure.
        synchronized(CameraProvider::class.java) {
            if (!configured) {
                configured = true
                val config = CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
                    //  restrict logging to errors
                    .setMinimumLoggingLevel(Log.ERROR)
                    .build()
                // This must run before ProcessCameraProvider.getInstance, because the
                // configuration only applies before the provider is first created.
                ProcessCameraProvider.configureInstance(config)
            }
        }
        return ProcessCameraProvider.getInstance(context)
    }

    /**
     * Each call creates a new fixed pool with one normal-priority thread per processor, for
     * example eight threads on an eight-core device. The caller owns the pool and must shut it
     * down.
     */
    fun provideAnalyzerExecutorService(): ExecutorService = Executors.newFixedThreadPool(
        Runtime.getRuntime().availableProcessors(),
        ::newPriorityThread
    )
}
