package io.anyline2.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * A geometric square (two dimensional).
 */
public class ALSquare extends ALGeometry {

    public ALPoint tl;
    public ALPoint tr;
    public ALPoint bl;
    public ALPoint br;

    /**
     * Default Constructor
     *
     * @param topLeft the top-left corner
     * @param topRight the top-right corner
     * @param bottomLeft the bottom-left corner
     * @param bottomRight the bottom-right corner
     */
    public ALSquare(ALPoint topLeft, ALPoint topRight, ALPoint bottomLeft, ALPoint bottomRight) {
        this.tl = topLeft;
        this.tr = topRight;
        this.bl = bottomLeft;
        this.br = bottomRight;
    }

    /**
     * Creates {@link ALSquare} from JSONObject {@code json}
     *
     * @param json - input json data containing {@link ALPoint} entries {@code upLeft}, {@code upRight}, {@code downLeft} and {@code downRight}
     */
    public ALSquare(JSONObject json) {
        super(json);
        // A missing key gives null here, which makes the ALPoint constructor throw
        // NullPointerException.
        this.tl = new ALPoint(json.optJSONObject("upLeft"));
        this.tr = new ALPoint(json.optJSONObject("upRight"));
        this.bl = new ALPoint(json.optJSONObject("downLeft"));
        this.br = new ALPoint(json.optJSONObject("downRight"));
    }

    /**
     * Creates a {@code ALSquare} from an {@link ALRect}
     * @param copy - the {@link ALRect} to copy
     */
    public ALSquare(ALRect copy) {
        this.tl = new ALPoint(copy.x, copy.y);
        this.tr = new ALPoint(copy.x+copy.w, copy.y);
        this.bl = new ALPoint(copy.x, copy.y+copy.h);
        this.br = new ALPoint(copy.x+copy.w, copy.y+copy.h);
    }

    /**
     * Creates a {@code ALSquare} as a copy
     * @param copy - the {@code ALSquare} to copy
     */
    public ALSquare(ALSquare copy) {
        // The corner points are shared and not copied, so changing one corner affects both
        // squares.
        this.tl = copy.tl;
        this.tr = copy.tr;
        this.bl = copy.bl;
        this.br = copy.br;
    }


    /**
     * Orders the points considering their position in the detected area.
     * The rules are simple:
     * <ol>
     *     <li>upLeft is more left than upRight</li>
     *     <li>downLeft is more left than downRight</li>
     *     <li>upLeft is higher than downLeft</li>
     *     <li>upRight is higher than downRight</li>
     * </ol>
     * @return a new {@code ALSquare} with ordered coordinates
     */
    public ALSquare withOrderedCoordinates() {
        ALPoint upLeft = new ALPoint(tl);
        ALPoint upRight = new ALPoint(tr);
        ALPoint downLeft = new ALPoint(bl);
        ALPoint downRight = new ALPoint(br);
        ALPoint temp;

        // The left/right swaps run first, and the top/bottom swaps then work on the already
        // swapped points.
        if (tl.x>tr.x) {
            upLeft = new ALPoint(tr);
            upRight = new ALPoint(tl);
        }
        if (bl.x>br.x) {
            downLeft = new ALPoint(br);
            downRight = new ALPoint(bl);
        }
        // Because of the earlier step, upLeft and downLeft here may come from either original
        // corner.
        if (upLeft.y>downLeft.y) {
            temp = new ALPoint(downLeft);
            downLeft = new ALPoint(upLeft);
            upLeft = temp;
        }
        if (upRight.y>downRight.y) {
            temp = new ALPoint(downRight);
            downRight = new ALPoint(upRight);
            upRight = temp;
        }

        return new ALSquare(upLeft, upRight, downLeft, downRight);
    }

    /**
     * Returns the outer rect, which contains all edge points of this {@code ALSquare}.
     * That means the rect corners's coordinates are always matching or outside the square's ordered coordinates.
     *
     * @return an {@link ALRect} from this {@code ALSquare}'s outer bounds
     */
    public ALRect getOuterRect() {
        ALSquare ordered = this.withOrderedCoordinates();
        int x = Math.min(ordered.tl.x,ordered.bl.x);
        int right = Math.max(ordered.tr.x,ordered.br.x);
        int y = Math.min(ordered.tl.y,ordered.tr.y);
        int bottom = Math.max(ordered.bl.y,ordered.br.y);

        // The bounding box of all four corners; for corners (0,0),(10,1),(1,9),(11,10) it gives
        // x=0, y=0, w=11, h=10.
        return new ALRect(x, y, right - x, bottom - y);
    }

    /**
     * Returns the inner rect, which is contained by this ALSquare.
     * That means the rect corners's coordinates are always matching or inside the square's
     * ordered coordinates.
     *
     * @return an {@link ALRect} from this {@code ALSquare}'s inner bounds
     */
    public ALRect getInnerRect() {
        ALSquare ordered = this.withOrderedCoordinates();
        int x = Math.max(ordered.tl.x,ordered.bl.x);
        int right = Math.min(ordered.tr.x,ordered.br.x);
        int y = Math.max(ordered.tl.y,ordered.tr.y);
        int bottom = Math.min(ordered.bl.y,ordered.br.y);

        // The same example gives x=1, y=1, w=9, h=8; a strongly skewed square can give a negative
        // width or height.
        return new ALRect(x, y, right - x, bottom - y);
    }

    @Override
    public boolean equals(Object first) {
        if (this == first) {
            return true;
        }
        if (first instanceof ALSquare) {
            ALSquare square = (ALSquare) first;
            return tl.equals(square.tl) && tr.equals(square.tr) && bl.equals(square.bl) && br.equals(square.br);
        }
        return false;
    }

    public List<ALPoint> getPoints() {
        // Points are listed counter-clockwise in screen terms: tl, bl, br, tr.
        List<ALPoint> list = new ArrayList<>();
        list.add(new ALPoint(tl.x,tl.y));
        list.add(new ALPoint(bl.x,bl.y));
        list.add(new ALPoint(br.x,br.y));
        list.add(new ALPoint(tr.x,tr.y));
        return list;
    }

    @Override
    public int hashCode() {
        return Objects.hash(tl, tr, bl, br);
    }
}
