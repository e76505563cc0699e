package com.norvolin.android.mapnotes.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

public final class DrawUtil {
	
	/**
	 * This function calculates the width and height of the text when to be drawn.
	 * @param text
	 * Represents the text string.
	 * @param width
	 * Represents the maximum width to draw the text.
	 * @param paint
	 * Represents the paint instance which used to actually draw the text.
	 * @return
	 * Return RectF instance describing the left top and right bottom corner points. 
	 */
	public static RectF measureText(String text, int width, TextPaint paint) {
        // A non-positive width means no wrapping limit, so lines break only at explicit newlines.
        if (width <= 0) {
        	width = Integer.MAX_VALUE;
        }

        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    	
        int lineCount = layout.getLineCount();
        float textRight = 0;
        
        for(int i = 0; i < lineCount; i++) {
        	float lineRight = layout.getLineWidth(i);
        	
        	if ( lineRight > textRight ) {
        		textRight = lineRight;
        	}
        }
        
        // Rounding up keeps a rectangle built from these sizes from clipping the last partial
        // pixel.
        textRight = (float) Math.ceil(textRight);
        float textBottom = (float) Math.ceil(layout.getHeight());
		
		return (new RectF(0, 0, textRight, textBottom));
	}
	
	/**
	 * This function draws the multi-line text on the given position.
	 * @param canvas
	 * Canvas instance to draw the text on.
	 * @param text
	 * Represents the text string to draw.
	 * @param rect
	 * Represents the RectF instance describing the left top and right bottom corner points.
	 * @param paint
	 * Represents the paint instance which used to actually draw the text.
	 */
	public static void drawText(Canvas canvas, String text, RectF rect, TextPaint paint) {
        int width = (int) rect.width();
  
        // The wrap width must match the one used when measuring, or the lines break differently
        // from the measured box.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

        // save and restore bracket the translate so the caller's canvas transform is left
        // unchanged.
        canvas.save();
        canvas.translate(rect.left, rect.top);
        layout.draw(canvas);
        canvas.restore();
	}
	
	/**
	 * This function draws line segments connecting the given points in order.
	 * @param canvas
	 * Canvas instance to draw the lines on.
	 * @param points
	 * Represents the list of Point instances.
	 * @param paint
	 * Represents the paint instance which used to draw the lines.
	 */
	public static void drawPolyline(Canvas canvas, ArrayList points, Paint paint) {
		if ( canvas == null || paint == null ) {
			return;
		}
		
		// Fewer than two points draw nothing; each later point adds one segment of 4 floats, so 3
		// points fill 8 floats.
		if ( points.size() > 1 )
		{
    		float[] pointsArr = new float[(points.size() - 1) << 2];
            
            boolean startFlag = true;
            Point prePoint = new Point();
            int index = 0;
            
            for(Object object : points) {
            	Point point = (Point) object;
            	
	    		if ( startFlag ) {
	    			startFlag = false;
	    		} else {
	    			pointsArr[index++] = prePoint.x;
	    			pointsArr[index++] = prePoint.y;
	    			pointsArr[index++] = point.x;
	    			pointsArr[index++] = point.y;
	    		}
        		
        		prePoint.set(point.x, point.y);
    		}
            
            if ( startFlag == false ) {
            	canvas.drawLines(pointsArr, paint);
            }
		}
		
		return;
	}
	
}
