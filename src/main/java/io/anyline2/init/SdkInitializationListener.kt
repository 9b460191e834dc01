/*
 * Receives initialization progress; overriding the start callback is optional, while failure and
 * success must be implemented.
 */
package io.anyline2.init

interface SdkInitializationListener {
    fun onInitializationStarted() {}
    fun onInitializationFailed(state: SdkInitializationState.NotInitialized)
    fun onInitializationSucceeded(state: SdkInitializationState.Initialized)
}
