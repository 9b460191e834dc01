/*
 * Lets listeners subscribe to events that pair an image with a barcode result, giving a list of
 * barcode formats when subscribing, and unsubscribe again.
 */
package io.anyline2.image;

import android.util.Pair;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline.plugin.result.BarcodeResult;
import io.anyline2.Event;
import io.anyline2.model.AbstractAnylineImage;

import java.util.List;

/**
 * Provides native barcode events.
 */
public interface NativeBarcodeProvider {
    void addNativeBarcodeReceivedEventListener(final Event<Pair<AbstractAnylineImage, BarcodeResult>> nativeBarcodeEvent, final List<BarcodeFormat> barcodeFormatList);
    /**
     * Removal takes only the event, so the formats given at subscription are not passed again.
     */
    void removeNativeBarcodeReceivedEventListener(final Event<Pair<AbstractAnylineImage, BarcodeResult>> nativeBarcodeEvent);
    class Factory {
        private static NativeBarcodeProvider instance;

        /**
         * Returns null until setInstance supplies a provider, because this Factory has no default
         * implementation.
         */
        public static NativeBarcodeProvider getInstance() {
            return instance;
        }
        public static void setInstance(NativeBarcodeProvider instance) {
            Factory.instance = instance;
        }
    }
}
