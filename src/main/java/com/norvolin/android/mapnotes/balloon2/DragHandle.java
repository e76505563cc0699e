package com.norvolin.android.mapnotes.balloon2;

/**
 * Corner handles of an oval's frame; the same values as OvalItem.HANDLE_*.
 */
public final class DragHandle {
	/**
	 * Numbered row by row: top corners 1 and 2, bottom corners 3 and 4.
	 */
	public static final int HANDLE_TOP_LEFT = 1;
	public static final int HANDLE_TOP_RIGHT = 2;
	public static final int HANDLE_BOTTOM_LEFT = 3;
	public static final int HANDLE_BOTTOM_RIGHT = 4;

	private DragHandle() {
	}
}
