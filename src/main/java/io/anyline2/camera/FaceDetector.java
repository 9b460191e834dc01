/*
 * Finds the largest face in an image with ML Kit and returns a 300x300 crop of it through a result
 * handler. startFaceDetection stores the image's bitmap in a shared field and queues one reusable
 * runnable on a single-thread executor, so runs execute one after another. Each run detects on a
 * half-size copy, scales the chosen box back up, and crops from the full bitmap. Success and
 * failure arrive asynchronously from the ML Kit task listeners, not from startFaceDetection.
 */
package io.anyline2.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import io.anyline2.di.context.ContextProvider;
import io.anyline2.image.AnylineImage;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FaceDetector {

    /**
     * Receives the 300x300 face crop, or text describing why no crop was produced.
     */
    public interface FaceDetectionResultHandler {
        void onSuccess(AnylineImage result);
        void onFailure(String error);
    }

    private final FaceDetectionResultHandler resultHandler;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the latest bitmap to analyze and is overwritten by each startFaceDetection call.
     */
    private Bitmap bitmap;
    private final Runnable detectionRunnable = new AbstractMlKitDetector(ContextProvider.getInstance()) {
        @Override
        public void run() {
            // Reads the field once, so a later startFaceDetection cannot mix two bitmaps; the face
            // is cropped from this same bitmap.
            Bitmap bMap = bitmap;
            // Integer division halves each side, so 1001x800 becomes 500x400. The box scaling
            // below assumes exactly half.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bMap, bMap.getWidth()/2, bMap.getHeight()/2, true);

            try {
                FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
                        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
                        .build();
                InputImage image = InputImage.fromBitmap(scaledBitmap, 0);
                // A fresh client is built for each run and closed in the complete listener,
                // whether the task succeeded or failed.
                com.google.mlkit.vision.face.FaceDetector client = FaceDetection.getClient(options);
                client.process(image)
                        .addOnSuccessListener(faces -> handleFaces(faces, bMap))
                        .addOnFailureListener(
                                e -> {
                                    if (resultHandler != null) {
                                        resultHandler.onFailure(e.toString());
                                    }
                                })
                        .addOnCompleteListener(task -> client.close());

            } catch (Exception e) {
                if (resultHandler != null) {
                    resultHandler.onFailure(e.toString());
                }
            }
        }

        private void handleFaces(List<Face> faces, Bitmap bitmap) {
            if (!faces.isEmpty()) {
                Face face = null;
                // Keeps the face with the largest box area. The comparison is strictly greater, so
                // on a tie the earlier face wins: a 40x50 box (2000) beats a later 60x30 box
                // (1800).
                if (faces.size() > 1) {
                    int biggestSurface = 0;
                    int biggestSurfaceIdx = 0;
                    for (int i = 0; i < faces.size(); i++) {
                        Rect box = faces.get(i).getBoundingBox();
                        int s = (box.bottom - box.top) * (box.right - box.left);
                        if (s > biggestSurface) {
                            biggestSurface = s;
                            biggestSurfaceIdx = i;
                        }
                    }
                    face = faces.get(biggestSurfaceIdx);
                } else {
                    face = faces.get(0);
                }

                Rect box = face.getBoundingBox();

                // detection ran on a half-size bitmap, so scale the box back to the original
                int x = Math.round(box.left / 0.5f);
                int y = Math.round(box.top / 0.5f);
                int width = Math.round(box.width() / 0.5f);
                int height = Math.round(box.height() / 0.5f);

                // createBitmap throws if the doubled box reaches past the bitmap's edge. The catch
                // reports that through onFailure with the exception's message.
                try {
                    Bitmap faceBitmap =
                            Bitmap.createBitmap(bitmap, x, y, width, height);
                    // The output is always 300x300, so a non-square face box is stretched to fit.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(faceBitmap, 300, 300, true);
                    AnylineImage anylineImage = new AnylineImage(scaledBitmap);

                    if (resultHandler != null) {
                        resultHandler.onSuccess(anylineImage);
                    }
                } catch (Exception e) {
                    resultHandler.onFailure(e.getLocalizedMessage());
                }
            } else {
                resultHandler.onFailure("No faces detected");
            }
        }
    };

    public FaceDetector(FaceDetectionResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Returns at once and the work runs on the executor thread. Each run reads the bitmap field as
     * it stands when the run starts, not as it was when the run was queued.
     */
    public void startFaceDetection(@NonNull AnylineImage anylineImage) {
        this.bitmap = anylineImage.getBitmap();
        executor.execute(detectionRunnable);
    }
}
