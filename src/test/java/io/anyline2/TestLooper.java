package io.anyline2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, as the app's main thread would, while frames come in on other threads.
 */
public final class TestLooper {
    private TestLooper() {
    }

    /** Lets the main looper run until the condition holds or the time is up. */
    public static void idleUntil(long timeoutMillis, BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline. A condition that already holds returns without any idling.
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Advances the looper clock by 50 ms and runs due tasks. The sleep gives frame threads
            // real time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
