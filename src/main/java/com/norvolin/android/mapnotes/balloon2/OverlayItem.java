package com.norvolin.android.mapnotes.balloon2;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Point;
import android.widget.LinearLayout;

import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.data.ItemBase;

/**
 * Base of the five map items (marker, balloon, text, line, oval) drawn over a note's map.
 * The selected flag lives here; everything else is the item's own.
 */
public abstract class OverlayItem {

	/** 選択状態 (copied by clone, so history snapshots keep the selection) */
	private boolean selected = false;

	/** 選択状態の設定 */
	public void setSelected(boolean selected) {
		// Only the flag changes; onUnselect is not called here, so callers that clear a selection
		// must call it themselves when needed.
		this.selected = selected;
	}

	/** 選択されているか */
	public boolean isSelected() {
		// Decides which hit test applies, per the declarations below: hitTestSelected while this
		// is true, hitTest while it is false.
		return selected;
	}

	/** 一意ID */
	public abstract String getUniqueId();

	/** DBから削除 */
	public abstract void delete(SQLiteDatabase db);

	/** DBに保存 (ノートID, 重なり順) */
	public abstract void save(SQLiteDatabase db, Long noteId, Integer sortNo) throws AppException;

	/** ドラッグ先へ移動 */
	public abstract void dragTo(Point point);

	/** 描画 (選択時はメニューのUndo表示も更新) */
	public abstract void draw(Canvas canvas, LinearLayout menu);

	/** 選択中アイテムへのタッチ開始 */
	public abstract boolean onTouchDown(int x, int y);

	/** 重なり順の設定 */
	public abstract void setSortNo(Integer sortNo);

	/** メニューの作成 */
	public abstract void createMenu(LinearLayout menu);

	/** 相手の項目と内容が異なるか */
	public abstract boolean differsFrom(OverlayItem other);

	/** 複製 */
	public abstract OverlayItem deepCopy() throws CloneNotSupportedException;

	/** 非選択時のヒット判定 */
	public abstract boolean hitTest(int x, int y);

	/** 種別 (1 マーカー, 2 吹き出し, 3 テキスト, 4 線, 5 楕円) */
	public abstract Integer getItemType();

	/** 選択時のヒット判定 */
	public abstract boolean hitTestSelected(int x, int y);

	/** ドラッグ起点の画面座標 (外れた場合はnull) */
	public abstract Point getDragOrigin(int x, int y);

	/** データ項目 */
	public abstract ItemBase getEntity();

	/** 選択解除時の処理 */
	public abstract void onUnselect();
}
