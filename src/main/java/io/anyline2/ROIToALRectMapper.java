package io.anyline2;

import io.anyline2.core.ROI;
import io.anyline2.model.ALRect;

/**
 * Maps the scan controller's region of interest to an {@link ALRect}; both are in image pixels.
 */
public final class ROIToALRectMapper implements Mapper<ROI, ALRect> {
    private static final ROIToALRectMapper instance = new ROIToALRectMapper();

    public static ROIToALRectMapper getInstance() {
        return instance;
    }

    @Override
    public ALRect map(ROI roi) {
        // Copies x, y, width and height unchanged; there is no unit or origin conversion, as both
        // sides are image pixels.
        return new ALRect(roi.getX(), roi.getY(), roi.getWidth(), roi.getHeight());
    }
}
