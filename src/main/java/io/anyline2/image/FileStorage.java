package io.anyline2.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Saves images in the app's storage.
 */
public interface FileStorage {
    /**
     * @return the path of the saved image
     */
    String saveBitmap(Context context, Bitmap bitmap) throws IOException;
}
