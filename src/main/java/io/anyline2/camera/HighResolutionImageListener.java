/*
 * Callback that receives a captured high-resolution image, or the error that prevented capturing
 * it.
 */
package io.anyline2.camera;

import io.anyline2.image.AnylineImage;

public interface HighResolutionImageListener {
    void onImageTaken(final AnylineImage image);
    void onError(Throwable throwable);
}
