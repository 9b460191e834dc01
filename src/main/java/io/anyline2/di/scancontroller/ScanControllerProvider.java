/*
 * Creates a ScanController for a plugin config and result callback, reached through a Factory that
 * holds one shared provider.
 */
package io.anyline2.di.scancontroller;

import androidx.annotation.NonNull;

import io.anyline.plugin.config.PluginConfig;
import io.anyline2.core.AnylineException;
import io.anyline2.core.LicenseException;
import io.anyline2.core.PluginCallback;
import io.anyline2.core.ScanController;

public interface ScanControllerProvider {

    ScanController provideScanController(@NonNull PluginConfig pluginConfig, @NonNull PluginCallback pluginCallback) throws AnylineException, LicenseException;

    class Factory {

        private static ScanControllerProvider instance;

        /**
         * Creates a ScanControllerProviderImpl on the first call and keeps it, so later calls
         * return the same object until setInstance replaces it; setting null makes the next call
         * create a new one.
         */
        public static ScanControllerProvider getInstance() {
            if (instance == null) {
                instance = new ScanControllerProviderImpl();
            }
            return instance;
        }

        public static void setInstance(ScanControllerProvider instance) {
            Factory.instance = instance;
        }
    }
}
