// Stand-in for CameraX (androidx.camera, served only as Android AARs; a camera is a device): lets the
// controller bind and open a camera that delivers no frames.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.core.CameraInfo;

public final class Camera2CameraInfo {
    private Camera2CameraInfo() {
    }

    public static Camera2CameraInfo from(CameraInfo cameraInfo) {
        return new Camera2CameraInfo();
    }

    /** The stand-in camera reports no characteristics. */
    public <T> T getCameraCharacteristic(CameraCharacteristics.Key<T> key) {
        // Always null in this stub; CameraX returns the device's value.
        return null;
    }
}
