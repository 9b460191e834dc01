// Part of the native core stand-in (stubs/anylineCore): the one entry that marks the stand-in's
// licence active, so that tests and tries can begin behind the licence check. Only a test's or a
// try's own call uses it; the library, the example and no setting ever call it.
package io.anyline2.stub;

public final class LicenseActivationForTests {
    static {
        System.loadLibrary("anylineCore");
    }

    private LicenseActivationForTests() {
    }

    /**
     * After this, the stand-in's licence queries answer as for an active licence, and its licence
     * check lets {@code AnylineSdk.init} pass with any key.
     */
    public static native void markLicenseActiveForThisProcess();
}
