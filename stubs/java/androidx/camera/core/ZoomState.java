// Stand-in for CameraX (androidx.camera, served only as Android AARs; a camera is a device): lets the
// controller bind and open a camera that delivers no frames.
package androidx.camera.core;

public class ZoomState {
    private final float zoomRatio;

    ZoomState(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public float getMinZoomRatio() {
        return 1f;
    }

    /**
     * Fixed at 4 here; CameraX reports the device's maximum.
     */
    public float getMaxZoomRatio() {
        return 4f;
    }
}
