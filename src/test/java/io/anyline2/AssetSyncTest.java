package io.anyline2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies an application context with the app's assets and a files directory.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetSyncTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void syncCopiesListedAssetsAndSkipsThoseWhoseShaMatches() throws Exception {
        String asset = "anyline/schemas/sdk_config.schema.json";
        // The expected hash is the asset's entry under immediateAssets in the asset list.
        String sha = AssetUtil.getAnylineAssetsJson(context, "anyline/schemas/anyline_assets.json")
                .getJSONObject("immediateAssets").getString(asset);

        AssetUtilImpl.syncAssets(context);
        File copied = new File(context.getFilesDir(), asset);
        // The copied file must parse as the schema JSON.
        assertEquals("object", new JSONObject(read(copied)).getString("type"));
        // The sync writes the listed hash to a .sha file next to the copy.
        assertEquals(sha, read(new File(context.getFilesDir(), asset + ".sha")));

        // A file whose .sha matches the list is left as it is ...
        Files.write(copied.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        AssetUtilImpl.syncAssets(context);
        assertEquals("kept", read(copied));

        // ... and one whose .sha differs is copied again.
        Files.write(new File(context.getFilesDir(), asset + ".sha").toPath(), "other".getBytes(StandardCharsets.UTF_8));
        AssetUtilImpl.syncAssets(context);
        // Only the recopied schema contains "type"; the marker text does not.
        assertTrue(read(copied).contains("\"type\""));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
