package io.anyline2.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A set of contoured geometric rects.
 */
public class ALContourVector extends ALGeometry {

    @NonNull
    public List<ALRect> rects;

    /**
     * Default Constructor
     *
     * @param rects - List of {@link ALRect}
     */
    public ALContourVector(@NonNull final List<ALRect> rects) {
        // The list is stored by reference, so later changes to the caller's list show up here.
        this.rects = rects;
    }

    /**
     * Creates {@link ALContourVector} from JSONObject {@code json}
     *
     * @param json - input json data containing zero to many {@code contourrect} entries
     */
    public ALContourVector(JSONObject json) throws JSONException {
        super(json);
        rects = new ArrayList<>();
        // Fake JSONArray out of JSONObjects: the object's entries, in their order
        JSONArray names = json.names();
        JSONArray obj = names == null ? new JSONArray() : json.toJSONArray(names);
        for (int i = 0; i < obj.length(); i++) {
            rects.add(new ALRect(obj.optJSONObject(i)));
        }
    }

    /**
     * Creates {@link ALContourVector} from JSONArray {@code json}
     *
     * @param json - input json data containing zero to many {@code contourrect} entries
     */
    public ALContourVector(JSONArray json) throws JSONException {
        rects = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            // Each entry must be a four-number array [x, y, width, height]; missing values become
            // 0.
            rects.add(new ALRect(json.optJSONArray(i)));
        }
    }

    /**
     * Creates {@link ALContourVector} as a copy
     * @param copy - the {@code ALContourVector} to copy
     */
    public ALContourVector(ALContourVector copy) {
        // This is a shallow copy: the list is new, but the ALRect elements are shared.
        rects = new ArrayList<>(copy.rects);
    }


    @Override
    public boolean equals(Object first) {
        if (this == first) {
            return true;
        }
        if (first instanceof ALContourVector) {
            ALContourVector contourrect = (ALContourVector) first;
            // Comparison is by set containment, so order and duplicate counts are ignored, as in
            // hashCode.
            return contourrect.rects.containsAll(rects) && rects.containsAll(contourrect.rects);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return new HashSet<>(rects).hashCode();
    }
}
