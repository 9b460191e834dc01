package io.anyline2.di.assetutil;

import io.anyline2.AssetUtil;
import io.anyline2.AssetUtilImpl;

public interface AssetUtilProvider {

    AssetUtil provideAssetUtil();

    class Factory {

        private static AssetUtilProvider instance;

        /**
         * Unset, each call returns a new lambda that builds a fresh AssetUtilImpl.
         * setInstance(null) restores this default.
         */
        public static AssetUtilProvider getInstance() {
            if (instance == null) {
                return AssetUtilImpl::new;
            }
            return instance;
        }

        public static void setInstance(AssetUtilProvider instance) {
            Factory.instance = instance;
        }
    }
}
