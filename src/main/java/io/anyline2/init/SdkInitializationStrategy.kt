package io.anyline2.init

import android.content.Context
import io.anyline2.AnylineSdk
import io.anyline2.reporting.ConnectionState
import io.anyline2.reporting.NetworkStateWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each strategy decides when requestInitSdk runs; all of them funnel through the same lock and the
 * shared state flow.
 */
sealed class SdkInitializationStrategy {

    companion object {
        // Shared by all strategies so only one initialization request runs at a time
        private val initLock = Any()
    }

    /**
     * @suppress
     */
    internal open fun activateWithContext(
        context: Context,
        sdkInitializationParameters: SdkInitializationParameters
    ) {
        (SdkInitializationState.initializationStateFlow.value as? SdkInitializationState.NotInitialized)?.apply {
            // Parameters and strategy are recorded only while the SDK is NotInitialized; in any
            // other state this call leaves the state untouched.
            this.sdkInitializationParameters = sdkInitializationParameters
            sdkInitializationStrategy = this@SdkInitializationStrategy
        }
    }

    /**
     * Synchronous initialization of [AnylineSdk]. Only use this if you absolutely must wait with initializing the SDK until
     * e.g. you have actually network access or the lowest acceptable bandwidth. Note that this will call [Thread.sleep], so it
     * can potentially be blocking. If using [SyncManual] make sure you initialize the SDK on a background thread.
     *
     */
    object SyncManual : SdkInitializationStrategy() {

        override fun activateWithContext(context: Context, sdkInitializationParameters: SdkInitializationParameters) {
            super.activateWithContext(context, sdkInitializationParameters)
            // Runs on the calling thread and blocks, both in the InProgress wait loop and inside
            // the lock, until a final state is reached.
            requestInitSdk(sdkInitializationParameters, null, null).let { resultState ->
                if (resultState is SdkInitializationState.NotInitialized)
                    // A failure surfaces as the stored exception; a NotInitialized result without
                    // lastError returns silently.
                    resultState.lastError?.let { throw it.exception }
            }
        }
    }

    /**
     * Will init the SDK at the first possible time. If there is no connection
     * when the strategy is activated, the SDK will be initialized as soon as a network connection becomes available.
     *
     *
     * @property maxRetries The number of retry attempts when the SDK initialization fails before deciding to abort.
     * The default value is null, indicating that there is no fixed maximum limit. When set to a specific number,
     * the initialization process will attempt up to that many retries in case of failures. Once the specified number
     * of retries is reached, the initialization process will stop attempting further retries.
     */
    data class AsyncAuto(private val listener: SdkInitializationListener?, private val maxRetries: Int? = null) :
        SdkInitializationStrategy() {

        companion object {
            const val SDK_INIT_SHORT_TIMEOUT_MILLS = 2_000L
        }

        /**
         * The JvmName keeps Java callers on a plain method name instead of the generated getter
         * name.
         */
        @get:JvmName("sdkInitializationParameters")
        lateinit var sdkInitializationParameters: SdkInitializationParameters
            internal set
        /**
         * Counts launches, not failures: it grows each time a connected state is seen while
         * NotInitialized.
         */
        private var retryCount = 0


        override fun activateWithContext(context: Context, sdkInitializationParameters: SdkInitializationParameters) {
            super.activateWithContext(context, sdkInitializationParameters)

            this.sdkInitializationParameters = sdkInitializationParameters

            class ConnectionListener : (ConnectionState) -> Unit {
                override fun invoke(state: ConnectionState) {
                    if (state == ConnectionState.On) {
                        if (AnylineSdk.currentInitializationState is SdkInitializationState.NotInitialized) {
                            // With maxRetries = 2, launches happen at counts 0, 1 and 2, so up to
                            // three attempts run before this stops them.
                            if (maxRetries != null && retryCount > maxRetries) {
                                return
                            }

                            // The count is raised on the thread that checked it, before the
                            // attempt is launched, so quick On events cannot all pass the check.
                            retryCount++
                            CoroutineScope(Dispatchers.IO).launch {
                                requestInitSdk(this@AsyncAuto.sdkInitializationParameters, null, listener)
                            }
                        }
                    }
                }
            }

            // initialCallLastState On makes the listener fire once right away, so an attempt
            // starts without waiting for a network change.
            NetworkStateWatcher(
                context = context,
                onConnectionStateChange = ConnectionListener(),
                fallbackConnectionState = ConnectionState.On
            )
        }

        /**
         * Before using the Scanview make sure the SDK is initialized.
         * If the SDK is not initialized yet, this starts an initialization with a short network timeout on a
         * background thread. This can be used to prefetch at application start.
         */
        @JvmName("requestFastInitIfNeeded")
        fun requestFastInitIfNeeded() {
            // This check is advisory; requestInitSdk checks the state again under the lock.
            if (AnylineSdk.currentInitializationState is SdkInitializationState.NotInitialized) {
                CoroutineScope(Dispatchers.IO).launch {
                    // Throws if called before activateWithContext, because
                    // sdkInitializationParameters is lateinit.
                    requestInitSdk(sdkInitializationParameters, SDK_INIT_SHORT_TIMEOUT_MILLS, listener)
                }
            }
        }
    }

    protected fun requestInitSdk(
        sdkInitializationParameters: SdkInitializationParameters,
        customNetworkTimeoutMills: Long?,
        sdkInitializationListener: SdkInitializationListener?
    ): SdkInitializationState {
        // If state is InProgress we wait until its done
        while (SdkInitializationState.initializationStateFlow.value is SdkInitializationState.InProgress)
            // Polling sits outside the lock, so waiting callers never block the thread that
            // finishes the current attempt.
            Thread.sleep(100)

        // Another caller may have finished between the wait loop and here, so the state is read
        // again inside the lock.
        synchronized(initLock) {
            // No state where the initialization is ongoing until now
            var initializationState = SdkInitializationState.initializationStateFlow.value

            if (initializationState is SdkInitializationState.Initialized) {
                // The SDK is initialized, check if its using the same parameters and bring it in a NotInitialized state so we recreate it.
                val initParam = initializationState.sdkInitializationParameters
                if (initParam != null) {
                    // Equal parameters mean the existing SDK is reused and no listener callback
                    // fires.
                    if (sdkInitializationParameters == initParam) {
                        return initializationState
                    } else {
                        // Different parameters tear the SDK down so it can be built again with the
                        // new ones.
                        initializationState = initializationState.reset()
                        initializationState.sdkInitializationParameters = sdkInitializationParameters
                        initializationState.sdkInitializationStrategy = this@SdkInitializationStrategy
                    }
                }
            }

            // And we ask again.
            val notInitializedState = SdkInitializationState.initializationStateFlow.value as? SdkInitializationState.NotInitialized
                ?: return SdkInitializationState.initializationStateFlow.value

            sdkInitializationListener?.onInitializationStarted()
            initializationState = notInitializedState.tryInitSdk(
                sdkInitializationParameters,
                sdkInitializationStrategy = this@SdkInitializationStrategy,
                customNetworkTimeoutMills
            )

            // An InProgress result fires no callback, so the listener sees only started and then
            // success or failure.
            if (initializationState !is SdkInitializationState.InProgress) {
                if (initializationState is SdkInitializationState.NotInitialized)
                    sdkInitializationListener?.onInitializationFailed(initializationState)
                else if (initializationState is SdkInitializationState.Initialized)
                    sdkInitializationListener?.onInitializationSucceeded(initializationState)
            }

            return initializationState
        }
    }
}
