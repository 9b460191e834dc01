package io.anyline2.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryTest {

    @Test
    public void feedbackJsonBecomesGeometry() throws Exception {
        // The rect reads the x, y, width and height fields.
        ALRect rect = new ALRect(new JSONObject("{\"x\":10,\"y\":20,\"width\":30,\"height\":40}"));
        assertEquals(new ALRect(10, 20, 30, 40), rect);

        // Corners (10,20), (40,20), (10,60) and (40,60) span the same 30x40 area as the rect
        // above.
        ALSquare square = new ALSquare(new JSONObject("{\"upLeft\":{\"x\":10,\"y\":20},\"upRight\":{\"x\":40,\"y\":20},"
                + "\"downLeft\":{\"x\":10,\"y\":60},\"downRight\":{\"x\":40,\"y\":60}}"));
        assertEquals(new ALSquare(rect), square);
        // A 30-40-50 right triangle, so the distance is exact and the delta can be 0.
        assertEquals(50.0, new ALPoint(0, 0).getDistance(new ALPoint(30, 40)), 0.0);
    }

    @Test
    public void vectorsReadTheEntriesOfAJsonObject() throws Exception {
        // Keys are dropped, and the list follows the order of the entries.
        ALContourVector contours = new ALContourVector(new JSONObject("{\"a\":{\"x\":1,\"y\":2,\"width\":3,\"height\":4},"
                + "\"b\":{\"x\":5,\"y\":6,\"width\":7,\"height\":8}}"));
        assertEquals(java.util.Arrays.asList(new ALRect(1, 2, 3, 4), new ALRect(5, 6, 7, 8)), contours.rects);

        ALSquareVector squares = new ALSquareVector(new JSONObject("{\"only\":{\"upLeft\":{\"x\":1,\"y\":1},"
                + "\"upRight\":{\"x\":2,\"y\":1},\"downLeft\":{\"x\":1,\"y\":2},\"downRight\":{\"x\":2,\"y\":2}}}"));
        // The corners (1,1) to (2,2) make a square equal to a 1x1 rect at (1,1).
        assertEquals(new ALSquare(new ALRect(1, 1, 1, 1)), squares.squares.get(0));
        // An empty object gives an empty vector rather than an error.
        assertEquals(0, new ALSquareVector(new JSONObject()).squares.size());
    }
}
