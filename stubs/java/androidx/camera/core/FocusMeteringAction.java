// Stand-in for CameraX (androidx.camera, served only as Android AARs; a camera is a device): lets the
// controller bind and open a camera that delivers no frames.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public static final int FLAG_AE = 2;
    public static final int FLAG_AWB = 4;

    private final List<MeteringPoint> points;

    FocusMeteringAction(List<MeteringPoint> points) {
        this.points = points;
    }

    public List<MeteringPoint> getMeteringPoints() {
        return points;
    }

    public static class Builder {
        private final List<MeteringPoint> points = new ArrayList<>();

        /**
         * Flags are ignored in this stub, unlike CameraX, which keeps them.
         */
        public Builder(MeteringPoint point, int flags) {
            points.add(point);
        }

        public Builder addPoint(MeteringPoint point) {
            points.add(point);
            return this;
        }

        public Builder disableAutoCancel() {
            return this;
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit unit) {
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(points);
        }
    }
}
