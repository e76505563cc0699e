package com.norvolin.android.mapnotes.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public final class GeometryUtil {
	
	/**
	 * This function calculates the distance between two given points.
	 * @param pointStart
	 * Represents the start point.
	 * @param pointEnd
	 * Represents the end point.
	 * @return
	 * Returns the calculated distance.
	 */
	public static double distanceBetween(Point pointStart, Point pointEnd) {
		double distance = 0;
		
		// find the distance between source and target points
		distance = Math.sqrt(Math.pow(((double) (pointEnd.x - pointStart.x)), 2)
			 + Math.pow(((double) (pointEnd.y - pointStart.y)), 2)
			 );
		
		// The distance is clamped to at least 1 so callers can divide by it; coincident points
		// report 1.
		if ( distance < 1 ) {
			// make it minimum 1 to avoid divide by zero
			distance = 1;
		}
		
		return distance;
	}
	
	/**
	 * This function calculates the distance from a line segment to a given point.
	 * @param pointStart
	 * Represents the start point of line.
	 * @param pointEnd
	 * Represents the end point of line.
	 * @param pointReference
	 * Represents the reference point.
	 * @return
	 * Returns the calculated distance.
	 */
	public static double distanceToSegment(Point pointStart, Point pointEnd, Point pointReference) {
		int dx = pointEnd.x - pointStart.x;
		int dy = pointEnd.y - pointStart.y;
		
		if ( dx == 0 && dy == 0 ) {
			// It's a point not a line segment.
			return Math.sqrt((pointReference.x - pointStart.x) * (pointReference.x - pointStart.x)
					+ (pointReference.y - pointStart.y) * (pointReference.y - pointStart.y));
		}

		// Calculate the t that minimizes the distance.
		double t = (double) ((pointReference.x - pointStart.x) * dx + (pointReference.y - pointStart.y) * dy)
				/ (dx * dx + dy * dy);
		
		// See if this represents one of the segment's
		// end points or a point in the middle.
		if (t < 0) {
			dx = pointReference.x - pointStart.x;
			dy = pointReference.y - pointStart.y;
		} else if (t > 1) {
			dx = pointReference.x - pointEnd.x;
			dy = pointReference.y - pointEnd.y;
		} else {
			double nearestX = pointStart.x * (1 - t) + pointEnd.x * t;
			double nearestY = pointStart.y * (1 - t) + pointEnd.y * t;
			return Math.sqrt((pointReference.x - nearestX) * (pointReference.x - nearestX)
					+ (pointReference.y - nearestY) * (pointReference.y - nearestY));
		}

		// When t falls outside 0 to 1, dx and dy were reassigned to the vector to the nearer
		// endpoint.
		return Math.sqrt(dx * dx + dy * dy);
	}
	
	/**
	 * Gets the screen size in pixel. 
	 * @param context
	 * Represents the context instance. 
	 * @return
	 * Returns the screen size using Point. x and y values represents width and height in pixel.
	 */
	private static Point getScreenSize(Context context) {
		Point size = new Point();
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		// getSize needs API 13; older versions use the deprecated width and height getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
		   wm.getDefaultDisplay().getSize(size);
		} else {
		   Display d = wm.getDefaultDisplay();
		   size.set(d.getWidth(), d.getHeight());
		}
		
		return size;
	}
	
	/**
	 * This function moves point a to point b.
	 * @param pointSource
	 * Represents the point to move from.
	 * @param pointTarget
	 * Represents the point to move to.
	 * @param distanceToMove
	 * Represents the distance to move.
	 * @return
	 * Returns the point
	 */
    public static Point movePointToward(Point pointSource, Point pointTarget, Integer distanceToMove) {

    	double distance = 0;
        double xValue;
        double yValue;
        
    	// find the distance between source and target points
    	distance = Math.sqrt(Math.pow(((double) (pointTarget.x - pointSource.x)), 2)
    		 + Math.pow(((double) (pointTarget.y - pointSource.y)), 2)
    		 );
    	
    	// Coincident points take a distance of 1, so the result is offset by the full
    	// distanceToMove scaled against the difference of the two points.
    	if ( distance < 1 ) {
    		// make it minimum 1 to avoid divide by zero
    		distance = 1;
    	}
    	
    	// This extrapolates past the target: the result lies distanceToMove beyond pointTarget, on
    	// the side away from pointSource, so a negative value moves it back toward the source.
    	xValue = (-distanceToMove * pointSource.x + (distanceToMove + distance) * pointTarget.x) / distance;
    	yValue = (-distanceToMove * pointSource.y + (distanceToMove + distance) * pointTarget.y) / distance;
    	
    	return (new Point((int) xValue, (int) yValue));
    }

    /**
     * This function determines given rect to draw appeared on the screen or not.
     * @param context
     * Represents the context instance.
     * @param rect
     * Represents the rect to check.
     * @return
     * Returns true if the given rectangle to be drawn appears on the screen.
     * Otherwise, returns false.
     */
    public static boolean isRectOnScreen(Context context, RectF rect) {
    	Point size = getScreenSize(context);
    	
    	// The rectangle counts as on screen if it overlaps the screen at all, touching edges
    	// included.
    	if (rect.right < 0 || rect.left > size.x ||
    			rect.bottom < 0 || rect.top > size.y ) {
    		/*
    		 * Out of bounds
    		 */
    		return false;
    	}
    	
    	return true;
    }
    
	/**
	 * This function determine that the given point is placed in a triangle or not.
	 * @param p1
	 * Represents the first vertex of the given triangle.
	 * @param p2
	 * Represents the second vertex of the given triangle.
	 * @param p3
	 * Represents the third vertex of the given triangl.
	 * @param test
	 * Represents the point to check.
	 * @return
	 * Returns true if the given point is in the triangle. Otherwise, returns false.
	 */
	public static boolean isPointInTriangle(Point p1, Point p2, Point p3, Point test) {
		// Equal cross products mean the three points are collinear, and a degenerate triangle
		// contains nothing.
		boolean isTriangle = (double) (p1.x - p3.x) * (p1.y - p2.y) != (double) (p1.x - p2.x) * (p1.y - p3.y);
		
		if ( isTriangle == false ) {
			/*
			 * The given three points are on a straight line.
			 */
			return false;
		}
		
		/*
		 * Reference point for each edge: the opposite vertex, never on that edge's line
		 */
		// The test point must lie on the same side of each edge as the opposite vertex; a point on
		// an edge gives 0 and counts as inside.
		if ( signProduct(p1, p2, test, p3) < 0 ) {
			return false;
		}
		
		if ( signProduct(p1, p3, test, p2) < 0 ) {
			return false;
		}
		
		if ( signProduct(p2, p3, test, p1) < 0 ) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * This function determine that the given point is placed in a rectangle or not.
	 * @param rect
	 * Represents the rect.
	 * @param test
	 * Represents the point to check.
	 * @return
	 * Returns true if the given point is in the rect. Otherwise, returns false.
	 */
	public static boolean containsPoint(RectF rect, Point test) {
		return test.x >= rect.left && test.x <= rect.right &&
			   test.y >= rect.top && test.y <= rect.bottom;
			   
	}

	/**
	 * Returns a non-negative value when p3 and p4 lie on the same side of the line through p1 and p2.
	 * @param p1
	 * Represents the first point of the line.
	 * @param p2
	 * Represents the second point of the line.
	 * @param p3
	 * Represents the first point to compare.
	 * @param p4
	 * Represents the second point to compare.
	 * @return
	 * Returns the product of the signed side values of p3 and p4.
	 */
	private static double signProduct(Point p1, Point p2, Point p3, Point p4) {
		// Each factor is a cross product giving the side of a point relative to line p1 to p2; the
		// doubles avoid int overflow in the products.
		return (
		(
			  (double) (p1.x - p2.x) * (double) (p3.y - p1.y)
			+ (double) (p1.y - p2.y) * (double) (p1.x - p3.x)
		) * (
			  (double) (p1.x - p2.x) * (double) (p4.y - p1.y)
			+ (double) (p1.y - p2.y) * (double) (p1.x - p4.x)
		));
	}

}
