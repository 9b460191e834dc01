// Stand-in for CameraX (androidx.camera, served only as Android AARs; a camera is a device): lets the
// controller bind and open a camera that delivers no frames.
package androidx.camera.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class CameraInfo {
    final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(new ZoomState(1f));
    final MutableLiveData<CameraState> cameraState = new MutableLiveData<>(new CameraState(CameraState.Type.CLOSED));
    final int lensFacing;

    CameraInfo(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }

    public LiveData<CameraState> getCameraState() {
        return cameraState;
    }
}
