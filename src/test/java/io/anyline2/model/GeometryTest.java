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
        ALRect rect = new ALRect(new JSONObject("{\"x\":10,\"y\":20,\"width\":30,\"height\":40}"));
        assertEquals(new ALRect(10, 20, 30, 40), rect);

        ALSquare square = new ALSquare(new JSONObject("{\"upLeft\":{\"x\":10,\"y\":20},\"upRight\":{\"x\":40,\"y\":20},"
                + "\"downLeft\":{\"x\":10,\"y\":60},\"downRight\":{\"x\":40,\"y\":60}}"));
        assertEquals(new ALSquare(rect), square);
        assertEquals(50.0, new ALPoint(0, 0).getDistance(new ALPoint(30, 40)), 0.0);
    }
}
