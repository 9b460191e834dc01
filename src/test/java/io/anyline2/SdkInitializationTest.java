package io.anyline2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import io.anyline2.core.LicenseCheck;
import io.anyline2.core.LicenseException;
import io.anyline2.core.license_error_codes;
import io.anyline2.init.AnylineSdkInitializationContentProvider;
import io.anyline2.init.SdkInitializationConfig;
import io.anyline2.init.SdkInitializationListener;
import io.anyline2.init.SdkInitializationParameters;
import io.anyline2.init.SdkInitializationState;
import io.anyline2.init.SdkInitializationStrategy;
import io.anyline2.stub.LicenseActivationForTests;

import java.io.File;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The stand-in's licence mark lasts for the process, so the case behind it runs last (by name).
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SdkInitializationTest {
    /**
     * Robolectric's application context. The last test looks in its files directory for the copied
     * schema.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sorts by name before keyPasses…, so it runs while the licence is still unmarked. Init must
     * throw LicenseKeyInvalid, and the state must keep that same error.
     */
    @Test
    public void initWithAKeyIsRefusedByTheLicenceCheck() {
        try {
            AnylineSdk.init("any-licence-key", context);
            fail("the licence check must refuse");
        } catch (LicenseException e) {
            assertEquals(license_error_codes.LicenseKeyInvalid.swigValue(), e.errorCode());
        }
        SdkInitializationState state = AnylineSdk.getCurrentInitializationState();
        assertTrue(state instanceof SdkInitializationState.NotInitialized);
        Exception cause = ((SdkInitializationState.NotInitialized) state).getLastError().getException();
        assertEquals(license_error_codes.LicenseKeyInvalid.swigValue(), ((LicenseException) cause).errorCode());
        assertFalse(AnylineSdk.isInitialized());
        // Without an initialized licence, even reading the expiry date is refused, with
        // LicenseNotInitialized rather than LicenseKeyInvalid.
        LicenseException expiry = assertThrows(LicenseException.class, AnylineSdk::getExpiryDate);
        assertEquals(license_error_codes.LicenseNotInitialized.swigValue(), expiry.errorCode());

        // LiveData delivers its current value on the main looper, so the looper is idled before
        // the last observed state is compared.
        List<SdkInitializationState> observed = new ArrayList<>();
        AnylineSdk.getInitializationState().observeForever(observed::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(state, observed.get(observed.size() - 1));
    }

    /**
     * The default test application implements no provider interface, so running the provider must
     * start no initialization.
     */
    @Test
    public void appStartLeavesAnAppThatDoesNotAskAlone() {
        assertTrue(Robolectric.setupContentProvider(AnylineSdkInitializationContentProvider.class) != null);
        assertTrue(AnylineSdk.getCurrentInitializationState() instanceof SdkInitializationState.NotInitialized);
    }

    @Test
    public void asyncAutoReportsTheRefusalToItsListener() throws Exception {
        // The listener is called off the test thread. The latch and AtomicReference carry the
        // failure back, and the 30-second wait keeps a missing callback from hanging the run.
        CountDownLatch failed = new CountDownLatch(1);
        AtomicReference<SdkInitializationState.NotInitialized> failure = new AtomicReference<>();
        SdkInitializationListener listener = new SdkInitializationListener() {
            @Override
            public void onInitializationStarted() {
            }

            @Override
            public void onInitializationFailed(SdkInitializationState.NotInitialized state) {
                failure.set(state);
                failed.countDown();
            }

            @Override
            public void onInitializationSucceeded(SdkInitializationState.Initialized state) {
            }
        };
        AnylineSdk.init(context, new SdkInitializationConfig(new SdkInitializationParameters("any-licence-key"),
                new SdkInitializationStrategy.AsyncAuto(listener, 0)));

        assertTrue(failed.await(30, TimeUnit.SECONDS));
        LicenseException cause = (LicenseException) failure.get().getLastError().getException();
        assertEquals(license_error_codes.LicenseKeyInvalid.swigValue(), cause.errorCode());
    }

    /**
     * Named to sort last. The mark cannot be undone within the process, so any test after it would
     * see an active licence.
     */
    @Test
    public void keyPassesOnceATestHasMarkedTheLicenceActive() throws Exception {
        LicenseActivationForTests.markLicenseActiveForThisProcess();
        AnylineSdk.init("any-licence-key", context);

        SdkInitializationState state = AnylineSdk.getCurrentInitializationState();
        assertTrue(state instanceof SdkInitializationState.Initialized);
        // The expiry date in the Initialized state, formatted as yyyy-MM-dd, must equal the
        // licence JSON's "valid" field.
        String valid = new JSONObject(LicenseCheck.getInstance().getLicenseString()).getString("valid");
        assertEquals(valid, new SimpleDateFormat("yyyy-MM-dd").format(((SdkInitializationState.Initialized) state).getExpiryDate()));
        // A successful init copies the schema assets into the files directory.
        assertTrue(new File(context.getFilesDir(), "anyline/schemas/sdk_config.schema.json").isFile());
    }
}
