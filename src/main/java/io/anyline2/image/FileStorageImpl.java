/*
 * Writes a Bitmap as a full-quality JPEG under the app's files area and returns the file path.
 */
package io.anyline2.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStorageImpl implements FileStorage {

    @Override
    public String saveBitmap(Context context, Bitmap bitmap) throws IOException {
        String path = "";

        // The file name is image plus the current time in milliseconds, with no extension, inside
        // a results folder; external app storage is used when available, otherwise internal
        // storage.
        long epoch = System.currentTimeMillis();
        if (context.getExternalFilesDir(null) != null) {
            path = context.getExternalFilesDir(null).toString() + "/results/image" + epoch;
        } else if (context.getFilesDir() != null) {
            path = context.getFilesDir().toString() + "/results/image" + epoch;
        }

        File imageFile = new File(path);
        // mkdirs creates the results folder and also the target path itself as a directory, which
        // the delete below removes so the stream can create a plain file there.
        imageFile.mkdirs();
        if (imageFile.exists() && !imageFile.delete()) {
            throw new IOException("Could not delete already existing file: " + imageFile.getAbsolutePath());
        }

        // save image
        boolean success;
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        }
        // If compress returns false, the caller gets an IOException instead of a path.
        if (success) {
            // return path to image
            return path;
        } else {
            throw new IOException("Bitmap could not be saved to " + imageFile.getAbsolutePath());
        }
    }
}
