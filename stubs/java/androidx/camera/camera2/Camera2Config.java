// Stand-in for CameraX (androidx.camera, served only as Android AARs; a camera is a device): lets the
// controller bind and open a camera that delivers no frames.
package androidx.camera.camera2;

import androidx.camera.core.CameraXConfig;

public final class Camera2Config {
    private Camera2Config() {
    }

    public static CameraXConfig defaultConfig() {
        return new CameraXConfig.Builder().build();
    }
}
