// Stand-in for CameraX (androidx.camera, served only as Android AARs; a camera is a device): lets the
// controller bind and open a camera that delivers no frames.
package androidx.camera.camera2.interop;

public @interface ExperimentalCamera2Interop {
}
