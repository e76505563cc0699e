/*
 * Inflates the map editor's bottom menu and turns taps into numeric codes, which onItemSelected
 * passes to the MapMenuListener. Save and location have their own click listener objects built
 * with this layout, while the save image, share, address search and zoom buttons come through
 * onClick here. refresh enables or disables save and the zoom buttons from the NoteMapLayout's
 * state. Call setNoteMapLayout before refresh, and setMenuListener before any tap, or the work is
 * skipped.
 */
package com.norvolin.android.mapnotes.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.widget.popup.SubMenuPopup;

/**
 * 地図編集画面の下部メニュー。
 * Codes sent to the MapMenuListener: 1 save, 2 save image, 3 share image, 4 current location,
 * 5 stop tracking, 6 address search, 7 zoom in, 8 zoom out.
 */
public final class NoteMapMenuLayout extends LinearLayout
	implements MenuSelectListener, View.OnClickListener {

	/** メニュー選択の通知先 (押されたコードをmenuListenerへ渡す) */
	MenuSelectListener menuSelectListener = this;

	/** 現在地サブメニュー */
	SubMenuPopup subMenu = null;

	/** 項目選択後に閉じるポップアップ */
	SubMenuPopup popupMenu = null;

	/** 現在地サブメニューの項目 */
	SubMenuPopup.Item currentLocationItem = null;
	SubMenuPopup.Item stopTrackingItem = null;

	private NoteMapLayout noteMapLayout = null;
	private MapMenuListener menuListener = null;

	private TextView saveTextView = null;
	private TextView zoomInTextView = null;
	private TextView zoomOutTextView = null;

	public NoteMapMenuLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.note_map_menu, this);
		saveTextView = (TextView) findViewById(R.id.menu_save_text_view);
		zoomInTextView = (TextView) findViewById(R.id.menu_zoom_in_text_view);
		zoomOutTextView = (TextView) findViewById(R.id.menu_zoom_out_text_view);
		saveTextView.setOnClickListener(new MapMenuSaveClickListener(this));
		findViewById(R.id.menu_location_text_view).setOnClickListener(new MapSubMenuClickListener(this));
		findViewById(R.id.menu_save_image_text_view).setOnClickListener(this);
		findViewById(R.id.menu_share_text_view).setOnClickListener(this);
		findViewById(R.id.menu_address_search_text_view).setOnClickListener(this);
		zoomInTextView.setOnClickListener(this);
		zoomOutTextView.setOnClickListener(this);
		// Both submenu items are built once per layout, each with id 0, and their click listeners
		// get this layout.
		currentLocationItem = new SubMenuPopup.Item(0, R.string.map_menu_current_location,
				new MapMenuCurrentLocationClickListener(this));
		stopTrackingItem = new SubMenuPopup.Item(0, R.string.map_menu_stop_tracking,
				new MapMenuStopTrackingClickListener(this));
	}

	public void setNoteMapLayout(final NoteMapLayout noteMapLayout) {
		this.noteMapLayout = noteMapLayout;
	}

	public void setMenuListener(final MapMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	/** ボタンの有効状態を更新する */
	public void refresh() {
		// Before setNoteMapLayout, refresh does nothing, so the buttons keep their inflated state.
		if (noteMapLayout == null) {
			return;
		}
		// A new note can be saved even with no changes; an existing note only once it has changes.
		setOn(saveTextView, noteMapLayout.isNewNote() || noteMapLayout.hasChanges());
		setOn(zoomInTextView, !noteMapLayout.isAtMaxZoom());
		setOn(zoomOutTextView, !noteMapLayout.isAtMinZoom());
	}

	private void setOn(final TextView view, final boolean on) {
		view.setEnabled(on);
		// A disabled view gets no clicks, so zoom in at max zoom or zoom out at min zoom never
		// sends 7 or 8.
		view.setTextColor(getResources().getColor(on ? R.color.note_map_menu_on : R.color.note_map_menu_off));
	}

	@Override
	public void onItemSelected(final int itemId) {
		// With no listener set, the code is dropped without notice.
		if (menuListener != null) {
			menuListener.onMenuAction(itemId);
		}
	}

	@Override
	public void onClick(final View view) {
		// Any other view id sends nothing.
		final int id = view.getId();
		if (id == R.id.menu_save_image_text_view) {
			onItemSelected(2);
		} else if (id == R.id.menu_share_text_view) {
			onItemSelected(3);
		} else if (id == R.id.menu_address_search_text_view) {
			onItemSelected(6);
		} else if (id == R.id.menu_zoom_in_text_view) {
			onItemSelected(7);
		} else if (id == R.id.menu_zoom_out_text_view) {
			onItemSelected(8);
		}
	}
}
