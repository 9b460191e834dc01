package io.anyline2.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import io.anyline2.TestLooper;
import io.anyline2.stub.LicenseActivationForTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Fixed screen qualifiers give the activity's layout a known size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h696dp")
public class ExampleTest {

    @Test
    public void exampleIsRefusedThenScansTheReplayedImagesBehindTheLicenceCheck() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
                .putExtra(ExampleActivity.EXTRA_LICENSE_KEY, "any-key");
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
        // The first shown message is the refusal, since the licence is not yet marked active.
        assertEquals("Licence refused: error 0 (LicenseKeyInvalid: the licence key cannot be verified)", activity.shown.get(0));

        // The mark must come before startScanning, or the scan is refused again.
        LicenseActivationForTests.markLicenseActiveForThisProcess();
        activity.startScanning();
        // Waits up to 40 seconds until both replayed frames have been reported. The asserts then
        // print everything shown.
        TestLooper.idleUntil(40_000, () -> activity.shown.stream().anyMatch(s -> s.contains("Anyline frame replay 1"))
                && activity.shown.stream().anyMatch(s -> s.contains("FRAME-REPLAY-2")));
        assertTrue(activity.shown.toString(), activity.shown.stream().anyMatch(s -> s.contains("\"value\":\"Anyline frame replay 1\",\"format\":\"QR_CODE\"")));
        assertTrue(activity.shown.toString(), activity.shown.stream().anyMatch(s -> s.contains("\"value\":\"FRAME-REPLAY-2\",\"format\":\"CODE_128\"")));
    }
}
