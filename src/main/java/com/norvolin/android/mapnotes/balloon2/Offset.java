package com.norvolin.android.mapnotes.balloon2;

import android.graphics.Point;

import java.io.Serializable;

/**
 * Move vector for a shape
 */
public final class Offset implements Serializable {

	/**
	 * Plain pixel delta; the default of zero leaves points unmoved.
	 */
	private int offsetX = 0;
    private int offsetY = 0;

	/**
	 * Creates an offset
	 */
	public Offset(int xp, int yp) {
        offsetX = xp;
        offsetY = yp;
    }

	/**
	 * Gets x offset
	 * 
	 * @return	the x offset
	 */
	public final int getOffsetX() {
        return offsetX;
    }
    
	/**
	 * Sets the x offset to xp
	 */
	public final void setOffsetX(int xp) {
        offsetX = xp;
    }

	/**
	 * Gets the point inp moved by this offset
	 * 
	 * @return	the translated point
	 */
	public final Point applyTo(Point inp) {
        // Returns a new point, so the input is never changed. Applying (5,-3) to (10,10) gives
        // (15,7).
        int x = inp.x + offsetX;
        int y = inp.y + offsetY;
        return new Point(x, y);
    }

	/**
	 * Sets the offset according to the two
	 * points provided
	 */
	public final void setFrom(Point start, Point stop) {
        // The delta from start to stop, so applyTo(start) yields stop.
        offsetX = (stop.x - start.x);
        offsetY = (stop.y - start.y);
    }

	/**
	 * Gets y offset
	 * 
	 * @return	the y offset
	 */
	public final int getOffsetY() {
        return offsetY;
    }

	/**
	 * Sets the y offset to yp
	 */
	public final void setOffsetY(int yp) {
        offsetY = yp;
    }

}
