package io.anyline2.init

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import io.anyline2.AnylineSdk

/**
 * Started by Android with the app. When the app's Application implements
 * [AnylineSdkInitializationContentProviderInterface], it is handed an
 * [AnylineSdkInitializationContentProviderHandler]; the parameters the app hands back start the SDK
 * initialization in the background, and the app is told how it went.
 */
class AnylineSdkInitializationContentProvider : ContentProvider() {

    /**
     * Android calls this on the main thread at app start. Nothing starts here; initialization
     * waits until the app hands back parameters.
     */
    override fun onCreate(): Boolean {
        // No context means the provider failed to load.
        val context = context ?: return false
        // Apps that do not implement the interface get no handler, and the provider stays loaded
        // doing nothing.
        val application = context.applicationContext as? AnylineSdkInitializationContentProviderInterface ?: return true
        val listener = object : SdkInitializationListener {
            override fun onInitializationStarted() {
                application.onAnylineSdkInitializationContentProviderMessage("SDK initialization started")
            }

            override fun onInitializationFailed(state: SdkInitializationState.NotInitialized) {
                // lastError may be null, in which case the message reads "null".
                application.onAnylineSdkInitializationContentProviderMessage(
                    "SDK initialization failed: ${state.lastError?.exception?.message}"
                )
            }

            override fun onInitializationSucceeded(state: SdkInitializationState.Initialized) {
                application.onAnylineSdkInitializationContentProviderMessage("SDK initialized")
            }
        }
        // The handler's block may run later, at whatever time the app chooses to call it.
        application.onAnylineSdkInitializationContentProviderHandlerAvailable(
            AnylineSdkInitializationContentProviderHandler.newInstance { parameters ->
                try {
                    // Results of the async run arrive through listener. Exceptions thrown by init
                    // itself are reported by the catch below.
                    AnylineSdk.init(context, SdkInitializationConfig(parameters, SdkInitializationStrategy.AsyncAuto(listener)))
                } catch (e: Exception) {
                    application.onAnylineSdkInitializationContentProviderMessage("SDK initialization failed: ${e.message}")
                }
            }
        )
        return true
    }

    /**
     * Serves no data. Queries and inserts return null; deletes and updates report 0 rows.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
