/*
 * Lets listeners subscribe to and unsubscribe from events carrying received image content, through
 * a Factory that holds one settable provider.
 */
package io.anyline2.image;

import io.anyline2.Event;

/**
 * Provides the image received events.
 */
public interface ImageProvider {
    void addImageReceivedEventListener(final Event<ImageReceiverContent> imageEvent);
    void removeImageReceivedEventListener(final Event<ImageReceiverContent> imageEvent);

    class Factory {
        private static ImageProvider instance;

        public static ImageProvider getInstance() {
            // Returns null until setInstance has been called, because nothing is created by
            // default.
            return instance;
        }

        public static void setInstance(ImageProvider instance) {
            Factory.instance = instance;
        }
    }
}
