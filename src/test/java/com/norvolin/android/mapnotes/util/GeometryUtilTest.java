/*
 * Pins down GeometryUtil's pixel geometry: rectangle and triangle hit tests, distances to points
 * and segments, moving a point along a line, and whether a rectangle overlaps the display. Each
 * case uses numbers whose answer is easy to check by hand, such as the 3-4-5 triangle.
 */
package com.norvolin.android.mapnotes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeometryUtilTest {

    @Test
    public void rectHitTestIncludesEdges() {
        RectF rect = new RectF(10, 20, 110, 70);
        assertTrue(GeometryUtil.containsPoint(rect, new Point(50, 40)));
        // Points exactly on the left-top corner and the right-bottom corner both count as inside.
        assertTrue(GeometryUtil.containsPoint(rect, new Point(10, 20)));
        assertTrue(GeometryUtil.containsPoint(rect, new Point(110, 70)));
        assertFalse(GeometryUtil.containsPoint(rect, new Point(9, 40)));
        assertFalse(GeometryUtil.containsPoint(rect, new Point(50, 71)));
    }

    @Test
    public void triangleHitTest() {
        Point a = new Point(0, 0);
        Point b = new Point(100, 0);
        Point c = new Point(0, 100);
        assertTrue(GeometryUtil.isPointInTriangle(a, b, c, new Point(20, 20)));
        // Vertex order does not change the result, and (50, 50) lies on the hypotenuse x + y = 100
        // yet counts as inside.
        assertTrue(GeometryUtil.isPointInTriangle(c, a, b, new Point(50, 50)));
        // (60, 60) has x + y = 120, which puts it beyond the hypotenuse.
        assertFalse(GeometryUtil.isPointInTriangle(a, b, c, new Point(60, 60)));
        assertFalse(GeometryUtil.isPointInTriangle(a, b, c, new Point(-1, 10)));
        // collinear vertices contain nothing
        assertFalse(GeometryUtil.isPointInTriangle(a, b, new Point(50, 0), new Point(50, 0)));
    }

    @Test
    public void distanceToSegmentUsesNearestPointOrEnd() {
        Point start = new Point(0, 0);
        Point end = new Point(100, 0);
        // (40, 30) projects inside the segment at (40, 0), so the distance is the height, 30.
        assertEquals(30, GeometryUtil.distanceToSegment(start, end, new Point(40, 30)), 1e-9);
        // (-3, 4) projects before the start, so the start is nearest: sqrt(9 + 16) = 5. Likewise,
        // (103, -4) is 5 from the end point (100, 0).
        assertEquals(5, GeometryUtil.distanceToSegment(start, end, new Point(-3, 4)), 1e-9);
        assertEquals(5, GeometryUtil.distanceToSegment(start, end, new Point(103, -4)), 1e-9);
        // A segment of zero length falls back to the distance from its single point.
        assertEquals(5, GeometryUtil.distanceToSegment(start, start, new Point(3, 4)), 1e-9);
    }

    @Test
    public void distanceAndMoveToward() {
        assertEquals(5, GeometryUtil.distanceBetween(new Point(0, 0), new Point(3, 4)), 1e-9);
        assertEquals(1, GeometryUtil.distanceBetween(new Point(7, 7), new Point(7, 7)), 1e-9);
        // moves past the target, away from the source
        Point moved = GeometryUtil.movePointToward(new Point(0, 0), new Point(30, 40), 10);
        // The unit vector from (0, 0) toward (30, 40) is (0.6, 0.8). The target plus 10 of it
        // gives (36, 48), and -10 gives (24, 32).
        assertEquals(new Point(36, 48), moved);
        moved = GeometryUtil.movePointToward(new Point(0, 0), new Point(30, 40), -10);
        assertEquals(new Point(24, 32), moved);
    }

    @Test
    public void rectOnScreenWhenItOverlapsTheDisplay() {
        Context context = RuntimeEnvironment.getApplication();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        assertTrue(GeometryUtil.isRectOnScreen(context, new RectF(10, 10, 50, 50)));
        // Touching the display only at the corner (0, 0) counts as on screen, while a rectangle
        // whose right edge is at -1 does not.
        assertTrue(GeometryUtil.isRectOnScreen(context, new RectF(-40, -40, 0, 0)));
        assertTrue(GeometryUtil.isRectOnScreen(context, new RectF(w - 5, h - 5, w + 40, h + 40)));
        assertFalse(GeometryUtil.isRectOnScreen(context, new RectF(-40, 10, -1, 50)));
        assertFalse(GeometryUtil.isRectOnScreen(context, new RectF(w + 1, 10, w + 40, 50)));
        assertFalse(GeometryUtil.isRectOnScreen(context, new RectF(10, h + 1, 50, h + 40)));
    }
}
