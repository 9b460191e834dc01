package io.anyline2;

import io.anyline2.core.ROI;
import io.anyline2.model.ALRect;

/**
 * Maps an {@link ALRect} to a region of interest for the scan controller; both are in image pixels.
 */
public final class ALRectToROIMapper implements Mapper<ALRect, ROI> {
    /**
     * One shared instance serves all callers.
     */
    private static final ALRectToROIMapper instance = new ALRectToROIMapper();

    public static ALRectToROIMapper getInstance() {
        return instance;
    }

    @Override
    public ROI map(ALRect rect) {
        // A new ROI is built on each call, so changing the result never touches the rect or
        // earlier results.
        ROI roi = new ROI();
        roi.setX(rect.getX());
        roi.setY(rect.getY());
        roi.setWidth(rect.getWidth());
        roi.setHeight(rect.getHeight());
        return roi;
    }
}
