package com.norvolin.android.mapnotes.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Builds the anti-aliased paints the overlay items draw with.
 * Sizes and stroke widths are dimension resource ids; colours are ARGB values.
 * A null mode leaves the default transfer mode.
 */
public final class PaintFactory {

	public static TextPaint createTextPaint(Context context, int color, int textSizeResId,
			boolean bold, boolean italic, boolean underline) {
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		// The dimension is rounded to whole pixels for the current density.
		paint.setTextSize(context.getResources().getDimensionPixelSize(textSizeResId));
		// The style bits combine, so bold and italic together give Typeface.BOLD_ITALIC.
		int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
		paint.setTypeface(Typeface.defaultFromStyle(style));
		paint.setUnderlineText(underline);
		return paint;
	}

	/** Frame stroke of markers, balloons and ovals. */
	public static Paint createStrokePaint(Context context, int color, int widthResId, PorterDuff.Mode mode) {
		return stroke(context, color, widthResId, Paint.Cap.BUTT, mode);
	}

	/** Body fill of markers, balloons, ovals, text backgrounds and arrow heads. */
	public static Paint createFillPaint(int color, PorterDuff.Mode mode) {
		return fill(color, mode);
	}

	/** Line body, also used for round caps. */
	public static Paint createLinePaint(Context context, int color, int widthResId) {
		// Round caps extend each end by half the stroke width. No transfer mode is applied to
		// lines.
		return stroke(context, color, widthResId, Paint.Cap.ROUND, null);
	}

	/** Square line cap. */
	public static Paint createClosedArrowPaint(Context context, int color, int widthResId, PorterDuff.Mode mode) {
		// Square caps also extend each end by half the stroke width, but keep square ends.
		return stroke(context, color, widthResId, Paint.Cap.SQUARE, mode);
	}

	private static Paint stroke(Context context, int color, int widthResId, Paint.Cap cap, PorterDuff.Mode mode) {
		// Starting from the fill paint shares the colour, anti-aliasing and transfer mode. Only
		// the style changes to STROKE.
		Paint paint = fill(color, mode);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(context.getResources().getDimensionPixelSize(widthResId));
		paint.setStrokeCap(cap);
		return paint;
	}

	private static Paint fill(int color, PorterDuff.Mode mode) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		// Only a given mode replaces the default. Each paint gets its own Xfermode.
		if ( mode != null ) {
			paint.setXfermode(new PorterDuffXfermode(mode));
		}
		return paint;
	}
}
