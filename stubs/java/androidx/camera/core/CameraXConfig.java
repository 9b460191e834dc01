// Stand-in for CameraX (androidx.camera, served only as Android AARs; a camera is a device): lets the
// controller bind and open a camera that delivers no frames.
package androidx.camera.core;

public class CameraXConfig {
    CameraXConfig() {
    }

    public interface Provider {
        CameraXConfig getCameraXConfig();
    }

    public static class Builder {
        public static Builder fromConfig(CameraXConfig config) {
            // Ignores config here; CameraX copies its settings.
            return new Builder();
        }

        public Builder setMinimumLoggingLevel(int level) {
            return this;
        }

        public CameraXConfig build() {
            return new CameraXConfig();
        }
    }
}
