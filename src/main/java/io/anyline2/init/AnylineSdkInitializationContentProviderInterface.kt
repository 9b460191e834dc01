/*
 * Callbacks through which a content provider receives its initialization handler and text
 * messages.
 */
package io.anyline2.init

interface AnylineSdkInitializationContentProviderInterface {
    fun onAnylineSdkInitializationContentProviderHandlerAvailable(initializationHandler: AnylineSdkInitializationContentProviderHandler)
    fun onAnylineSdkInitializationContentProviderMessage(message: String)
}
