package io.anyline2;

import android.content.Context;

import io.anyline2.di.context.ContextProvider;

/**
 * Robolectric gives each test a new files directory, while the SDK copies its assets once per
 * process: tests that read the copied assets copy them again into their own directory.
 */
public final class TestAssets {
    private TestAssets() {
    }

    /**
     * The context is set first so that the copy lands in this test's files directory.
     */
    public static void syncInto(Context context) throws Exception {
        ContextProvider.setInstance(context);
        AssetUtilImpl.syncAssets(context);
    }
}
