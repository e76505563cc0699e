package com.norvolin.android.mapnotes.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Combines a map snapshot, which holds only the map tiles, with the note overlay drawn on top.
 */
public final class BitmapUtils {

	/**
	 * Draws the overlay view onto a mutable copy of the snapshot, scaled to the snapshot's size.
	 * @param mapSnapshot
	 * Represents the map snapshot.
	 * @param overlay
	 * Represents the overlay view lying over the map.
	 * @return
	 * Returns a new ARGB_8888 bitmap with the overlay drawn over the map.
	 */
	public static Bitmap drawOverlay(Bitmap mapSnapshot, View overlay) {
		// A mutable ARGB_8888 copy is drawn on, so the snapshot passed in is left unchanged.
		Bitmap result = mapSnapshot.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		// An overlay not yet laid out has zero size and is drawn unscaled, which avoids an
		// infinite scale. For example, a 1080-wide snapshot under a 540-wide overlay scales by 2.
		if ( overlay.getWidth() > 0 && overlay.getHeight() > 0 ) {
			canvas.scale((float) result.getWidth() / overlay.getWidth(),
					(float) result.getHeight() / overlay.getHeight());
		}
		overlay.draw(canvas);
		return result;
	}
}
