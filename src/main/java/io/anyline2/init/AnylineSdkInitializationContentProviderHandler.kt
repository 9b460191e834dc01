/*
 * Wraps a callback that lets a content provider hand filled initialization parameters back to the
 * SDK. Instances come only from the internal factory, and each proceed call invokes that callback
 * once.
 */
package io.anyline2.init

class AnylineSdkInitializationContentProviderHandler private constructor(
    private val onProceedWithSdkInitializationParameters: (SdkInitializationParameters) -> Unit,
){

    fun proceedWithSdkInitializationParameters(filledParameters: SdkInitializationParameters) {
        onProceedWithSdkInitializationParameters.invoke(filledParameters)
    }

    companion object {

        internal fun newInstance(onProceedWithSdkInitializationParameters: (SdkInitializationParameters) -> Unit): AnylineSdkInitializationContentProviderHandler {
            return AnylineSdkInitializationContentProviderHandler(
                onProceedWithSdkInitializationParameters
            )
        }

    }

}
