// Stand-in for CameraX (androidx.camera, served only as Android AARs; a camera is a device): lets the
// controller bind and open a camera that delivers no frames.
package androidx.camera.core;

public class CameraState {
    public enum Type { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED }

    public enum ErrorType { RECOVERABLE, CRITICAL }

    public static class StateError {
        public ErrorType getType() {
            return ErrorType.RECOVERABLE;
        }

        public Throwable getCause() {
            return null;
        }
    }

    private final Type type;

    CameraState(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public StateError getError() {
        return null;
    }
}
