// Stand-in for CameraX (androidx.camera, served only as Android AARs; a camera is a device): lets the
// controller bind and open a camera that delivers no frames.
package androidx.camera.core;

public class Camera {
    private final CameraInfo cameraInfo;
    private final CameraControl cameraControl;

    public Camera(int lensFacing) {
        cameraInfo = new CameraInfo(lensFacing);
        cameraControl = new CameraControl(cameraInfo);
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    /** Marks the camera open, as the device reports it once bound. */
    public void open() {
        cameraInfo.cameraState.postValue(new CameraState(CameraState.Type.OPEN));
    }
}
