package io.anyline2.camera;

/**
 * Told when the camera of a {@link CameraView} opened or failed.
 */
public interface CameraOpenListener {
    /**
     * CameraController passes the camera orientation in degrees and always 0 as the last argument.
     */
    void onCameraOpened(CameraController cameraController, int orientation, int faceOrientWise);

    void onCameraError(Exception e);
}
