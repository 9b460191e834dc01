// Stand-in for CameraX (androidx.camera, served only as Android AARs; a camera is a device): lets the
// controller bind and open a camera that delivers no frames.
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

public class Preview extends UseCase {
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    Preview(ResolutionSelector selector, int rotation) {
        super(selector, rotation);
    }

    /**
     * Only stored; no frames ever reach it, unlike CameraX.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static class Builder {
        private ResolutionSelector selector;
        private int rotation;

        public Builder setResolutionSelector(ResolutionSelector selector) {
            this.selector = selector;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Preview build() {
            return new Preview(selector, rotation);
        }
    }
}
