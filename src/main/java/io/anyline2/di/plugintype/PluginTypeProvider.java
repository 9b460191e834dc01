/*
 * Maps a JSON plugin config string to a PluginType, with a static Factory that holds a replaceable
 * implementation.
 */
package io.anyline2.di.plugintype;

import io.anyline2.core.PluginType;

public interface PluginTypeProvider {

    PluginType providePluginType(String jsonConfig);

    class Factory {

        private static PluginTypeProvider instance;
        /**
         * If no instance has been set, each call returns a new PluginTypeProviderImpl and stores
         * nothing, so only setInstance makes a provider persist.
         */
        public static PluginTypeProvider getInstance() {
            if (instance == null) {
                return new PluginTypeProviderImpl();
            }
            return instance;
        }
        public static void setInstance(PluginTypeProvider instance) {
            Factory.instance = instance;
        }
    }
}
