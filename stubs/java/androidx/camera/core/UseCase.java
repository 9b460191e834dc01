// Stand-in for CameraX (androidx.camera, served only as Android AARs; a camera is a device): lets the
// controller bind and open a camera that delivers no frames.
package androidx.camera.core;

import android.util.Size;

import androidx.camera.core.resolutionselector.ResolutionSelector;

/** A use case bound to a camera; its resolution is the one its selector asks for. */
public abstract class UseCase {
    final ResolutionSelector resolutionSelector;
    private int targetRotation;
    private boolean bound;

    UseCase(ResolutionSelector resolutionSelector, int targetRotation) {
        this.resolutionSelector = resolutionSelector;
        this.targetRotation = targetRotation;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int targetRotation) {
        this.targetRotation = targetRotation;
    }

    /** Called by the camera provider stand-in when it binds or unbinds the use case. */
    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public ResolutionInfo getResolutionInfo() {
        if (!bound || resolutionSelector == null || resolutionSelector.getResolutionStrategy() == null) {
            return null;
        }
        // Reports the strategy's bound size as is; CameraX reports the size actually chosen.
        Size size = resolutionSelector.getResolutionStrategy().getBoundSize();
        return size == null ? null : new ResolutionInfo(size);
    }
}
