package com.norvolin.android.mapnotes.balloon2;

import com.norvolin.android.mapnotes.customview.NoteMapLayout;

/**
 * A map item that knows the layout it is drawn on, for the Owner*ClickListener menu handlers.
 */
abstract class MapNoteOwner extends OverlayItem {
	/**
	 * Null until set; the menu click handlers dereference it without a check.
	 */
	NoteMapLayout mapView = null;
}
