package io.anyline2.model;

import org.json.JSONObject;

/**
 * Base of the geometries that the scan feedback reports (points, rects, squares and their lists).
 */
public abstract class ALGeometry {

    /**
     * Default Constructor
     */
    public ALGeometry() {
    }

    /**
     * Creates the geometry from its JSON form; the subclasses read their own entries.
     *
     * @param json - input json data
     */
    public ALGeometry(JSONObject json) {
    }
}
