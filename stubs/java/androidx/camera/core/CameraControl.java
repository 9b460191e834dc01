// Stand-in for CameraX (androidx.camera, served only as Android AARs; a camera is a device): lets the
// controller bind and open a camera that delivers no frames.
package androidx.camera.core;

public class CameraControl {
    private final CameraInfo cameraInfo;
    private boolean torchOn;

    CameraControl(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public void enableTorch(boolean torch) {
        torchOn = torch;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void setZoomRatio(float ratio) {
        // Clamps to 1..4 here; CameraX fails out-of-range ratios instead.
        cameraInfo.zoomState.postValue(new ZoomState(Math.max(1f, Math.min(4f, ratio))));
    }

    public void startFocusAndMetering(FocusMeteringAction action) {
    }
}
