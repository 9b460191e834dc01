/*
 * Consumer of camera frames that reports whether it is active, receives frames, and declares its
 * output configuration.
 */
package io.anyline2.camera;

import javax.annotation.Nonnull;

public interface ImageListener {

    boolean isActive();

    void onImageAvailable(ImageReceiver imageReceiver);

    @Nonnull
    ImageReceiverConfig getOutputImageConfig();
}
