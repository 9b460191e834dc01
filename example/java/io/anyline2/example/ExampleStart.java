package io.anyline2.example;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example Activity under Robolectric, the host of this example, with the licence key
 * of the system property example.licenseKey, and lets it run for example.seconds seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h696dp")
public class ExampleStart {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
                .putExtra(ExampleActivity.EXTRA_LICENSE_KEY, System.getProperty("example.licenseKey", ""));
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
        // Without example.seconds the run lasts 5 s. For example, example.seconds=10 puts the end
        // 10000 ms ahead.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("example.seconds", 5);
        // The loop ends early once scanView is null, which happens when the licence was refused.
        // Each pass runs 50 ms of queued main-looper work, such as posted results, then waits 50
        // ms of real time.
        while (activity.scanView != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
