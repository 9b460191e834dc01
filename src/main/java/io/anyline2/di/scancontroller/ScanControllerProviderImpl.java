/*
 * Builds a ScanController from a plugin config by collecting the model path and schema folder it
 * needs from the app context.
 */
package io.anyline2.di.scancontroller;

import android.content.Context;

import androidx.annotation.NonNull;

import io.anyline.plugin.config.PluginConfig;
import io.anyline2.core.AnylineException;
import io.anyline2.core.LicenseException;
import io.anyline2.core.PluginCallback;
import io.anyline2.core.ScanController;
import io.anyline2.di.assetutil.AssetUtilProvider;
import io.anyline2.di.context.ContextProvider;
import io.anyline2.sdk.extension.PluginConfigExtensionKt;

public class ScanControllerProviderImpl implements ScanControllerProvider {

    @Override
    public ScanController provideScanController(@NonNull final PluginConfig pluginConfig, @NonNull final PluginCallback pluginCallback) throws AnylineException, LicenseException {
        final Context context = ContextProvider.getInstance();
        // The model file is looked up by the plugin type read from the config, using the context
        // taken from ContextProvider.
        final String modelFile = AssetUtilProvider.Factory.getInstance().provideAssetUtil()
                .getAssetPathForPlugin(context, PluginConfigExtensionKt.getPluginType(pluginConfig));
        // Schemas sit under the app's internal files directory, e.g. a files dir of /x/files gives
        // /x/files/anyline/schemas.
        final String schemaFolder = context.getFilesDir().getPath() + "/anyline/schemas";

        // The config reaches the controller as serialized JSON text, not as the PluginConfig
        // object.
        return new ScanController(PluginConfigExtensionKt.toJsonObject(pluginConfig).toString(), modelFile, schemaFolder, pluginCallback);
    }
}
