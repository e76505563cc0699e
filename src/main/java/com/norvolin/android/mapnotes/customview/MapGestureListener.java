/*
 * Turns touch gestures on the note layout into item selection and dragging. A press selects the
 * topmost item under the finger and records the point its drag starts from. Each scroll then moves
 * that item by the finger's total travel since the press. The owner's dragOrigin field is shared:
 * the press sets it and the scroll reads it, so a scroll moves an item only after a press has
 * found one. Every other gesture returns false or does nothing.
 */
package com.norvolin.android.mapnotes.customview;

import android.graphics.Point;
import com.norvolin.android.mapnotes.balloon2.OverlayItem;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 地図上のジェスチャを交通整理するクラス
 */
final class MapGestureListener extends
		GestureDetector.SimpleOnGestureListener {

	/** 呼び出し元 */
	private NoteMapLayout owner = null;

	/**
	 * コンストラクタ
	 * @param parent 呼び出し元
	 */
	MapGestureListener(
			final NoteMapLayout parent) {
		owner = parent;
	}

	/** 使用しない */
	@Override
	public boolean onDoubleTap(final MotionEvent e) {
		return false;
	}

	/** 使用しない */
	@Override
	public boolean onDoubleTapEvent(final MotionEvent e) {
		return false;
	}

	/**
	 * タップされたマップオブジェクトを選択する
	 */
	@Override
	public boolean onDown(final MotionEvent e) {
		final int x = (int) e.getX();
		final int y = (int) e.getY();
		// Cleared first so that a press on an empty spot leaves no stale origin for the next
		// scroll.
		owner.dragOrigin = null;
		final OverlayItem hitItem = owner.findItemAt(x, y);
		owner.selectItem(hitItem);
		final OverlayItem selectedItem = owner.getSelectedItem();
		if (selectedItem != null) {
			selectedItem.onTouchDown(x, y);
			// The item supplies the reference point for this press, and onScroll offsets that
			// point by the finger's travel.
			owner.dragOrigin = selectedItem.getDragOrigin(x, y);
			return true;
		} else {
			return false;
		}
	}

	/** 使用しない */
	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		return false;
	}

	/** 使用しない */
	@Override
	public void onLongPress(final MotionEvent e) {
		// nothing to do
	}

	/**
	 * ドラッグされたオブジェクトを移動させる
	 */
	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		final OverlayItem selectedItem = owner.getSelectedItem();
		if (selectedItem != null && owner.dragOrigin != null) {
			// Uses the total offset from the press (e1), not the per-step distance arguments. For
			// example, origin (100, 50) with the finger moved from (10, 10) to (40, 25) drags the
			// item to (130, 65).
			final int endX = (int) (owner.dragOrigin.x + (e2.getX() - e1.getX()));
			final int endY = (int) (owner.dragOrigin.y + (e2.getY() - e1.getY()));
			selectedItem.dragTo(new Point(endX, endY));
			return true;
		} else {
			return false;
		}
	}

	/** 何もしない */
	@Override
	public void onShowPress(final MotionEvent e) {
		// nothing to do
	}

	/** 使用しない */
	@Override
	public boolean onSingleTapConfirmed(final MotionEvent e) {
		return false;
	}

	/** 使用しない */
	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		return false;
	}

}
