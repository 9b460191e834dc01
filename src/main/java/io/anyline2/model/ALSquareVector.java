package io.anyline2.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A set of stable geometric squares.
 */
public class ALSquareVector extends ALGeometry {

    @NonNull
    public List<ALSquare> squares;

    /**
     * Default Constructor
     *
     * @param squares - list of {@link ALSquare}
     */
    public ALSquareVector(@NonNull final List<ALSquare> squares) {
        // The list is stored by reference, not copied.
        this.squares = squares;
    }

    /**
     * Creates {@link ALSquareVector} from JSONObject {@code json}
     *
     * @param json - input json data containing zero to many {@code square} entries
     */
    public ALSquareVector(JSONObject json) throws JSONException {
        super(json);
        squares = new ArrayList<>();
        // Fake JSONArray out of JSONObjects: the object's entries, in their order
        JSONArray names = json.names();
        JSONArray obj = names == null ? new JSONArray() : json.toJSONArray(names);
        for (int i = 0; i < obj.length(); i++) {
            squares.add(new ALSquare(obj.optJSONObject(i)));
        }
    }

    /**
     * Creates {@link ALSquareVector} as a copy
     * @param copy - the {@code ALSquareVector} to copy
     */
    public ALSquareVector(ALSquareVector copy) {
        // This is a shallow copy: the list is new, but the ALSquare elements are shared.
        squares = new ArrayList<>(copy.squares);
    }


    @Override
    public boolean equals(Object first) {
        if (this == first) {
            return true;
        }
        if (first instanceof ALSquareVector) {
            ALSquareVector squarevector = (ALSquareVector) first;
            // Equality ignores order and duplicates, as hashCode does.
            return squarevector.squares.containsAll(squares) && squares.containsAll(squarevector.squares);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return new HashSet<>(squares).hashCode();
    }
}
