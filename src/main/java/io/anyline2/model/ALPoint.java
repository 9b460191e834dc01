package io.anyline2.model;

import java.util.Objects;

import org.json.JSONObject;

/**
 * A geometric point (two dimensional).
 */
public class ALPoint extends ALGeometry {

    public int x;
    public int y;

    /**
     * Default Constructor
     *
     * @param x - horizontal coordinate in pixels
     * @param y - vertical coordinate in pixels
     */
    public ALPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Creates {@link ALPoint} from JSONObject {@code json}
     *
     * @param json - input json data containing integer entries {@code x} and {@code y}
     */
    public ALPoint(JSONObject json) {
        super(json);
        // A missing key falls back to the field's default of 0.
        this.x = json.optInt("x", x);
        this.y = json.optInt("y", y);
    }

    /**
     * Creates {@link ALPoint} as a copy
     * @param copy - the {@code ALPoint} to copy
     */
    public ALPoint(ALPoint copy) {
        this.x = copy.x;
        this.y = copy.y;
    }

    /**
     * @return the x - value
     */
    public int getX() {
        return x;
    }

    /**
     *  @return the y- value
     */
    public int getY() {
        return y;
    }

    /**
     * Computes the Euclidean distance to the {@code ALPoint} {@code other}
     *
     * @param other - the other {@link ALPoint}
     * @return the distance between {@code this} and {@code other}
     */
    public double getDistance(ALPoint other) {
        // Casting to double before subtracting avoids int overflow; for example (0,0) to (3,4)
        // gives 5.0.
        double x2 = Math.pow((double) other.x-this.x, 2);
        double y2 = Math.pow((double) other.y-this.y, 2);
        return Math.sqrt(y2+x2);
    }

    @Override
    public boolean equals(Object first) {
        if (this == first) {
            return true;
        }
        if (first instanceof ALPoint) {
            ALPoint point = (ALPoint) first;
            return getX() == point.getX() && getY() == point.getY();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }
}
