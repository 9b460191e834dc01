package io.anyline2.model;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A geometric rect (two dimensional).
 */
public class ALRect extends ALGeometry {

    public int x;
    public int y;
    public int w;
    public int h;

    /**
     * Default Constructor
     *
     * @param x - horizontal shift of top-left corner in pixels
     * @param y - vertical shift of top-left corner in pixels
     * @param width - width in pixels
     * @param height - height in pixels
     */
    public ALRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.w = width;
        this.h = height;
    }

    /**
     * Creates {@link ALRect} from JSONObject {@code json}
     *
     * @param json - input json data containing integer entries {@code x}, {@code y}, {@code width} and {@code height}
     */
    public ALRect(JSONObject json) {
        super(json);
        this.x = json.optInt("x", x);
        this.y = json.optInt("y", y);
        // The keys are "width" and "height", not w and h; missing keys give 0.
        this.w = json.optInt("width", w);
        this.h = json.optInt("height", h);
    }

    /**
     * Creates {@link ALRect} from JSONArray {@code json}
     *
     * @param json - input json data containing integer entries {@code x}, {@code y}, {@code width} and {@code height}
     */
    public ALRect(JSONArray json) {
        // The expected order is [x, y, width, height].
        this.x = json.optInt(0, x);
        this.y = json.optInt(1, y);
        this.w = json.optInt(2, w);
        this.h = json.optInt(3, h);
    }

    /**
     * Creates a {@code ALRect} from a {@link Rect}
     * @param copy - the {@link Rect} to copy
     */
    public ALRect(Rect copy) {
        this.x = copy.left;
        this.y = copy.top;
        this.w = copy.width();
        this.h = copy.height();
    }

    /**
     * Creates a {@code ALRect} from a {@link RectF}
     * @param copy - the {@link RectF} to copy
     */
    public ALRect(RectF copy) {
        this.x = (int)copy.left;
        this.y = (int)copy.top;
        // The casts truncate toward zero, and width is computed before it is cast.
        this.w = (int)copy.width();
        this.h = (int)copy.height();
    }

    /**
     * Creates a {@code ALRect} as a copy
     * @param copy - the {@code ALRect} to copy
     */
    public ALRect(ALRect copy) {
        this.x = copy.x;
        this.y = copy.y;
        this.w = copy.w;
        this.h = copy.h;
    }

    /**
     * Creates a {@code ALRect} from a {@code ALSquare}
     * @param copy - the {@code ALSquare} to copy
     */
    public ALRect(ALSquare copy) {
        this.x = copy.tl.x;
        this.y = copy.tl.y;
        // Width and height come only from the tl, tr and br corners, so this assumes an
        // axis-aligned, ordered square.
        this.w = copy.tr.x-copy.tl.x;
        this.h = copy.br.y-copy.tr.y;
    }

    /**
     * @return the top-left corner x-value
     */
    public int getX() {
        return x;
    }

    /**
     * @return the top-left corner y-value
     */
    public int getY() {
        return y;
    }

    /**
     * @return the width in pixels
     */
    public int getWidth() {
        return w;
    }

    /**
     * @return the height in pixels
     */
    public int getHeight() {
        return h;
    }

    public int getArea() {
        // This can overflow int for large rects, and it is negative if exactly one side is
        // negative.
        return w*h;
    }

    /**
     * @return  the x-value of the rect's center in pixels
     */
    public int getCenterX() {
        return x+(w/2);
    }

    /**
     * @return  the y-value of the rect's center in pixels
     */
    public int getCenterY() {
        return y+(h/2);
    }

    /**
     * @return the {@code ALRect} as an array of {@link ALPoint}
     */
    public ALPoint[] getAsArrayOfPoints() {
        // The array holds one point per pixel, filled column by column; a 2x3 rect gives 6 points,
        // starting (x,y), (x,y+1), (x,y+2).
        ALPoint[] points = new ALPoint[getArea()];
        int i = 0;
        for (int x = 0; x < getWidth() ; x++) {
            for (int y = 0; y < getHeight() ; y ++) {
                points[i] = new ALPoint(getX()+x, getY()+y);
                i++;
            }
        }
        return points;
    }

    @Override
    public boolean equals(Object first) {
        if (this == first) {
            return true;
        }
        if (first instanceof ALRect) {
            ALRect rect = (ALRect) first;
            return getX()==rect.getX() && getY()==rect.getY() && getWidth()==rect.getWidth() &&  getHeight()==rect.getHeight();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, w, h);
    }

}
