package io.anyline2.init

import android.app.Application
import io.anyline2.core.LicenseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Records what the provider hands the application. Messages are added off the test thread while
 * the test polls them, hence copy-on-write lists.
 */
class InitializingApplication : Application(), AnylineSdkInitializationContentProviderInterface {
    val handlers = CopyOnWriteArrayList<AnylineSdkInitializationContentProviderHandler>()
    val messages = CopyOnWriteArrayList<String>()

    override fun onAnylineSdkInitializationContentProviderHandlerAvailable(initializationHandler: AnylineSdkInitializationContentProviderHandler) {
        handlers.add(initializationHandler)
    }

    override fun onAnylineSdkInitializationContentProviderMessage(message: String) {
        messages.add(message)
    }
}

/**
 * Makes the provider see an application that implements its interface.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InitializingApplication::class)
class SdkInitializationContentProviderTest {

    @Test
    fun appStartHandsTheAppAHandlerWhoseParametersStartTheInitialization() {
        val app = RuntimeEnvironment.getApplication() as InitializingApplication
        Robolectric.setupContentProvider(AnylineSdkInitializationContentProvider::class.java)
        // One provider start hands over exactly one handler.
        assertEquals(1, app.handlers.size)

        // Initialization begins only once parameters reach the handler.
        app.handlers.single().proceedWithSdkInitializationParameters(SdkInitializationParameters("app-start-key"))

        // Polls up to 30 seconds. A timeout falls through to the assert, which lists the messages.
        val deadline = System.currentTimeMillis() + 30_000
        while (app.messages.none { it.startsWith("SDK initialization failed") } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertTrue(app.messages.toString(), app.messages.any { it.startsWith("SDK initialization failed: LicenseKeyInvalid") })
        val state = io.anyline2.AnylineSdk.currentInitializationState as SdkInitializationState.NotInitialized
        // Even after failing, the state keeps the parameters it was started with.
        assertEquals("app-start-key", state.sdkInitializationParameters!!.licenseKey)
        assertTrue(state.lastError!!.exception is LicenseException)
    }
}
