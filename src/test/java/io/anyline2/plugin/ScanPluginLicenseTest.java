package io.anyline2.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import io.anyline2.AnylineSdk;
import io.anyline2.TestAssets;
import io.anyline2.core.LicenseException;
import io.anyline2.core.license_error_codes;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanPluginLicenseTest {
    @Test
    public void scanPluginIsRefusedWhileTheLicenceIsInactive() throws Exception {
        AnylineSdk.INSTANCE.getAssetPathPrefix();
        // The SDK copies assets once per process, so this test copies them into its own files
        // directory.
        TestAssets.syncInto(RuntimeEnvironment.getApplication());
        // With the licence not marked active, building a plugin throws LicenseNotInitialized.
        LicenseException refused = assertThrows(LicenseException.class, () -> new ScanPlugin(new JSONObject(
                "{\"viewPluginConfig\": {\"pluginConfig\": {\"id\": \"p\", \"barcodeConfig\": {}}}}")));
        assertEquals(license_error_codes.LicenseNotInitialized.swigValue(), refused.errorCode());
    }
}
