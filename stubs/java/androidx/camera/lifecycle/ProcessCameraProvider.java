// Stand-in for CameraX (androidx.camera, served only as Android AARs; a camera is a device): lets the
// controller bind and open a camera that delivers no frames.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraProvider;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public class ProcessCameraProvider implements CameraProvider {
    private static final ProcessCameraProvider instance = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    public static void configureInstance(CameraXConfig config) {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(instance);
        return future;
    }

    /** Binds the use cases to a camera of the selected lens, which opens at once. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // The owner is ignored; CameraX unbinds the use cases when that lifecycle is destroyed.
        Camera camera = new Camera(selector.getLensFacing());
        for (UseCase useCase : useCases) {
            if (useCase != null) {
                useCase.setBound(true);
                bound.add(useCase);
            }
        }
        camera.open();
        return camera;
    }

    public void unbindAll() {
        for (UseCase useCase : bound) {
            useCase.setBound(false);
        }
        bound.clear();
    }
}
