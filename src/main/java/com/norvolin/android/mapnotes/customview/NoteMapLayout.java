/*
 * Draws and edits the note items laid over the map, and keeps the document, its undo history and
 * its last saved copy. initialize must run first, then setNoteInfo loads an existing note or
 * starts a new one. Touches go through the gesture detector to MapGestureListener, which calls
 * back into findItemAt and selectItem and sets dragOrigin. Edits either change the item list
 * directly or launch an editing Activity whose results are applied with addItemFromBundle or
 * updateItemFromBundle. After a change, saveIfChanged snapshots the document into the undo
 * history, while savedNote holds the state after the last successful save and drives hasChanges.
 */
package com.norvolin.android.mapnotes.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import com.norvolin.android.mapnotes.balloon2.OverlayItem;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon.BalloonItemEditActivity;
import com.norvolin.android.mapnotes.balloon.BalloonItemIntents;
import com.norvolin.android.mapnotes.balloon2.UndoHistory;
import com.norvolin.android.mapnotes.data.Balloon;
import com.norvolin.android.mapnotes.data.LineItemData;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.line.LineItemEditActivity;
import com.norvolin.android.mapnotes.line.LineItemExtras;
import com.norvolin.android.mapnotes.marker.MarkerItemDetailActivity;
import com.norvolin.android.mapnotes.marker.MarkerItemEditActivity;
import com.norvolin.android.mapnotes.marker.MarkerItemEditArgs;
import com.norvolin.android.mapnotes.marker.MarkerItemEntityArgs;
import com.norvolin.android.mapnotes.note.NoteMapEditActivity;
import com.norvolin.android.mapnotes.oval.OvalItemArgs;
import com.norvolin.android.mapnotes.oval.OvalItemEditActivity;
import com.norvolin.android.mapnotes.balloon2.BalloonItem;
import com.norvolin.android.mapnotes.balloon2.GeoPoint;
import com.norvolin.android.mapnotes.balloon2.ItemTypeBundle;
import com.norvolin.android.mapnotes.balloon2.LineItemOverlay;
import com.norvolin.android.mapnotes.balloon2.NoteMapState;
import com.norvolin.android.mapnotes.balloon2.MarkerItem;
import com.norvolin.android.mapnotes.balloon2.OvalItem;
import com.norvolin.android.mapnotes.balloon2.NoteRepository;
import com.norvolin.android.mapnotes.balloon2.TextItem;
import com.norvolin.android.mapnotes.text.TextItemBundler;
import com.norvolin.android.mapnotes.text.TextItemEditActivity;
import com.norvolin.android.mapnotes.util.CommonUtil;
import com.norvolin.android.mapnotes.util.MapHolder;
import com.norvolin.android.mapnotes.util.ToastHelper;

import java.util.ArrayList;

/**
 * 独自に描画するレイアウト。
 * 地図を貼り付けるViewとしてほぼ透明の状態で使う。
 */
public final class NoteMapLayout extends LinearLayout {

	/** メモアイテムの読み書きを行うクラス */
	private NoteRepository noteStorage = null;

	/** タッチイベントに応じて適切なイベントを呼び出す */
	private GestureDetector gestureDetector = null;

	/**
	 * タッチイベント処理リスナー。
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new MapGestureListener(
			this);

	/** 画面制御Activity */
	private NoteMapEditActivity activity = null;

	/** 地図Fragment */
	private SupportMapFragment mapFragment = null;

	/**
	 * 読み込んだメモアイテムリスト。
	 * 現在表示されているアイテムのリストだが、
	 * まだアプリ側に保存されたわけではない。
	 */
	private NoteMapState noteDocument = null;

	/**
	 * 最後にファイルに保存したときの状態。
	 * 変更があるかどうかを調べるために使う。
	 */
	private NoteMapState savedNote = null;

	/** アンドゥ用の履歴クラス */
	private UndoHistory history = null;

	/**
	 * 各アイテムのドラッグ前の位置保持用。
	 */
	Point dragOrigin = null;

	/** ボタンペインを管理するクラス */
	private PalletMenuLayout palletMenu = null;

	/** ボタンペインを表示するビュー */
    private LinearLayout palletContainer = null;

	/**
	 * コンストラクタ
	 * @param c アプリケーションコンテキスト
	 */
	public NoteMapLayout(final Context c) {
		super(c);
		// A LinearLayout skips onDraw by default, and the items are painted in onDraw, so drawing
		// must be switched on here.
		setWillNotDraw(false);
	}

	/**
	 * 地図オブジェクトの取得
	 * @return 地図インスタンス
	 */
	public static GoogleMap getMap() {
		// The map comes from the MapHolder singleton rather than from mapFragment.
		return MapHolder.getInstance().getMap();
	}

	/**
	 * 地図の中心を指定のポイントに移動する
	 * @param center 中心点
	 * @param scale 地図のスケール
	 */
	private void moveCameraTo(
			final GeoPoint center, final float scale) {
		// Jumps without animation and sets bearing and tilt to 0; used when loading a note and
		// when undoing, to restore a stored view.
		final LatLng ll = center.toLatLng();
		final CameraPosition cp =
				new CameraPosition(ll, scale, 0, 0);
		final CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
		getMap().moveCamera(cu);
	}

	/**
	 * スタックする描画要素の順番を最背面にする
	 * @param op 対象要素
	 */
	private void moveItemToBottom(final OverlayItem op) {
		// List order is paint order (onDraw paints from index 0) and hit order (findItemAt checks
		// from the end), so index 0 is the back. Renumbering keeps each item's sort number equal
		// to its index.
		final ArrayList<OverlayItem> items = noteDocument.getItems();
		items.remove(op);
		items.add(0, op);
		updateItemIndices();
	}

	/**
	 * スタックする描画要素の順番を最前面にする
	 * @param op 対象要素
	 */
	private void moveItemToTop(final OverlayItem op) {
		// For example, [A, B, C] with A moved to the top becomes [B, C, A], and updateItemIndices
		// then gives B=0, C=1, A=2.
		final ArrayList<OverlayItem> items = noteDocument.getItems();
		items.remove(op);
		items.add(op);
		updateItemIndices();
	}

	/**
	 * 描画要素を追加する
	 * @param op 追加する要素
	 */
	private void addItem(final OverlayItem op) {
		final ArrayList<OverlayItem> items = noteDocument.getItems();
		// The new item goes on top and is selected, which also builds its pallet menu.
		items.add(op);
		selectItem(op);
		updateItemIndices();
	}

	/**
	 * 描画要素を削除する
	 * @param op 削除する要素
	 */
	private void removeItem(final OverlayItem op) {
		final ArrayList<OverlayItem> items = noteDocument.getItems();
		items.remove(op);
		// Selection is dropped entirely, since the removed item may have been the selected one.
		selectItem(null);
		updateItemIndices();
	}

	/**
	 * 選択状態の解除
	 */
	private boolean clearSelection() {
		// Returns whether an item was selected. The item is notified of the release and the
		// document is checked against history, which is how a finished drag becomes an undo step.
		final OverlayItem selectedItem = getSelectedItem();
		if (selectedItem != null) {
			selectedItem.onUnselect();
			saveIfChanged();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 描画要素にインデックスを付ける
	 */
	private void updateItemIndices() {
		// Writes each item's list index as its sort number, so it must follow any reorder, add or
		// remove.
		final ArrayList<OverlayItem> items = noteDocument.getItems();
		for (int i = 0; i < items.size(); i++) {
			final OverlayItem op = items.get(i);
			op.setSortNo(Integer.valueOf(i));
		}
	}

	/**
	 * タップした位置にある描画要素の取得
	 * @param x タップされたX座標
	 * @param y タップされたY座標
	 * @return タップされた要素のインスタンス
	 */
	public OverlayItem findItemAt(final int x, final int y) {
		// Walks from the last item, the topmost, downward, so overlapping items resolve to the one
		// painted on top. The selected item is tested with its own selected-state hit test.
		// Returns null when nothing is hit or the list is empty.
		final OverlayItem selectedItem = getSelectedItem();
		boolean satisfied = false;
		final ArrayList<OverlayItem> items = noteDocument.getItems();
		final int length = items.size();
		OverlayItem hitItem = null;
		for (int i = 0; i < length; i++) {
			// With a length of 3 this checks indices 2, 1 and 0 in turn.
			final OverlayItem item = items.get(length - i - 1);
			final boolean checking = (item == selectedItem);
			final boolean hit = checking ? item.hitTestSelected(x, y)
					: item.hitTest(x, y);
			if (hit) {
				satisfied = true;
			}
			if (satisfied) {
				hitItem = item;
				break;
			}
		}
		return hitItem;
	}

	/**
	 * メモインスタンスとスケールをファイルに保存する。
	 */
	public void saveNote() {
		try {
			// savedNote is copied only after syncItems succeeds, so after a failure hasChanges
			// keeps comparing against the earlier saved state.
			noteStorage.syncItems(this, noteDocument);
			ToastHelper.showToast(getContext(), R.string.saved);
			savedNote = noteDocument.copy();
		} catch (final AppException ex) {
			final String msg = ex.getMessage(getContext());
			CommonUtil.showError(getContext(), msg);
		} catch (final CloneNotSupportedException e) {
			ToastHelper.showToast(getContext(), R.string.err_view_msg_other);
		}
	}

	/**
	 * 描画要素を追加する
	 * @param input Intent経由の描画要素
	 */
	public void addItemFromBundle(final Bundle input) {
		// オブジェクトの種別を取得
		OverlayItem op = null;
		// Any code not handled below falls to default: nothing is added, but the history check and
		// redraw still run.
		final int type = new ItemTypeBundle().getType(input);
		switch (type) {
		case 1: // マーカー
			final com.norvolin.android.mapnotes.data.MarkerItem mie = new MarkerItemEditArgs()
					.getEntity(input);
			final MarkerItem marker = new MarkerItem(getContext(), this, mie);
			op = marker;
			// Each new item is positioned relative to the current view before addItem puts it on
			// top and selects it.
			marker.centerOnCamera();
			addItem(op);
			break;
		case 2: // 吹き出し
			final Balloon b = new BalloonItemIntents()
					.getBalloonItem(input);
			final BalloonItem be = new BalloonItem(getContext(), this, b);
			op = be;
			be.recenter();
			addItem(op);
			break;
		case 3: // テキスト
			final com.norvolin.android.mapnotes.data.TextItem text = new TextItemBundler()
					.getTextItem(input);
			final TextItem ti = new TextItem(getContext(), this, text);
			op = ti;
			ti.recenter();
			addItem(op);
			break;
		case 4: // 線
			final LineItemData line = new LineItemExtras()
					.getLineItem(input);
			final ArrayList<GeoPoint> points = LineItemExtras.getPointList(input);
			final LineItemOverlay lio = new LineItemOverlay(getContext(), this, line, points);

			op = lio;
			lio.centerInView();
			addItem(op);
			break;
		case 5: // 楕円
			final com.norvolin.android.mapnotes.data.OvalItem oval = new OvalItemArgs()
					.getOvalItem(input);
			final OvalItem oe = new OvalItem(getContext(), this, oval);
			op = oe;
			oe.recenter();
			addItem(op);
			break;
		default:
			break;
		}
		// Records one history snapshot for the added item, taken after it has been placed and
		// selected.
		saveIfChanged();
		invalidate();
	}

	/**
	 * 描画要素を編集するActivityを起動する(リクエストコード2)
	 * @param target 編集対象
	 */
	public void editItem(final OverlayItem target) {
		Intent intent;
		// The cast in each case relies on getItemType matching the item's class. Every editor gets
		// 2 as the first builder argument (addItemAt passes 1) and the request code
		// ACTION_EDIT_FROM_OVERLAY_ITEM. An unknown type starts nothing.
		final int type = target.getItemType();
		switch (type) {
		case 1: // マーカー
			final MarkerItem marker = (MarkerItem) target;
			final com.norvolin.android.mapnotes.data.MarkerItem entity = (com.norvolin.android.mapnotes.data.MarkerItem) marker
					.getEntity();
			intent = new Intent(activity,
					MarkerItemEditActivity.class);
			{
				final MarkerItemEditArgs guide = new MarkerItemEditArgs();
				final Bundle args = guide.buildArguments(
						2, entity);
				intent.putExtras(args);
				// With FLAG_ACTIVITY_CLEAR_TOP, if the editor is already in the task, the
				// activities above it are closed and it receives this Intent.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(intent, NoteMapEditActivity.ACTION_EDIT_FROM_OVERLAY_ITEM);
			}
			break;

		case 2: // 吹き出し
			final BalloonItem balloon = (BalloonItem) target;
			final Balloon bv = (Balloon) balloon.getEntity();
			intent = new Intent(activity,
					BalloonItemEditActivity.class);
			{
				final BalloonItemIntents guide = new BalloonItemIntents();
				final Bundle args = guide.newArguments(
						2, bv);
				intent.putExtras(args);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(intent,
						NoteMapEditActivity.ACTION_EDIT_FROM_OVERLAY_ITEM);
			}
			break;

		case 3: // テキスト
			final TextItem textItem = (TextItem) target;
			final com.norvolin.android.mapnotes.data.TextItem txt = (com.norvolin.android.mapnotes.data.TextItem) textItem
					.getEntity();
			intent = new Intent(activity,
					TextItemEditActivity.class);
			{
				final TextItemBundler guide = new TextItemBundler();
				final Bundle args = guide.buildArguments(
						2, txt);
				intent.putExtras(args);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(intent,
						NoteMapEditActivity.ACTION_EDIT_FROM_OVERLAY_ITEM);
			}
			break;

		case 4: // 線
			final LineItemOverlay lineOverlay = (LineItemOverlay) target;
			final LineItemData lineItem = (LineItemData) lineOverlay
					.getEntity();
			final ArrayList<GeoPoint> points = lineOverlay.getPoints();
			intent = new Intent(activity,
					LineItemEditActivity.class);
			{
				final LineItemExtras guide = new LineItemExtras();
				final Bundle extras = guide.buildExtras(
						2, lineItem, points);
				intent.putExtras(extras);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(intent,
						NoteMapEditActivity.ACTION_EDIT_FROM_OVERLAY_ITEM);
			}
			break;

		case 5: // 楕円
			final OvalItem oval = (OvalItem) target;
			final com.norvolin.android.mapnotes.data.OvalItem ov = (com.norvolin.android.mapnotes.data.OvalItem) oval.getEntity();
			intent = new Intent(activity,
					OvalItemEditActivity.class);
			{
				final OvalItemArgs guide = new OvalItemArgs();
				final Bundle extras = guide.createBundle(
						2, ov);
				intent.putExtras(extras);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(intent,
						NoteMapEditActivity.ACTION_EDIT_FROM_OVERLAY_ITEM);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 地図スケールを変更する
	 * @param center 中心点
	 * @param scale スケール
	 */
	public void animateCameraTo(final GeoPoint center, final float scale) {
		// Animates to the point and zoom, and passes a cancelable callback that the map notifies
		// when the animation finishes or is cancelled.
		final LatLng ll = center.toLatLng();
		final CameraPosition cp =new CameraPosition.Builder()
		.target(ll).zoom(scale).build();
		final CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
		getMap().animateCamera(cu, new MapMoveCancelCallback(this));
	}

	/**
	 * 指定のポイントに指定内容のマーカーを追加する
	 * @param pos マーカー座標
	 * @param scale マーカースケール
	 * @param caption マーカーテキスト
	 */
	public void addMarkerAt(final GeoPoint pos, final float scale,
			final String caption) {
		// regist a new marker item
		MarkerItem markerItem = MarkerItem.create(getContext(), this, pos,
				caption);
		// The marker is added and selected at once without opening an editor; the camera then
		// animates to it at a fixed zoom of 14.
		addItem(markerItem);
		final LatLng ll = pos.toLatLng();
		final float nextScale = 14f;
		final CameraPosition cp =new CameraPosition.Builder()
		.target(ll).zoom(nextScale).build();
		final CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
		getMap().animateCamera(cu, new MapZoomCancelCallback(this));
	}

	/**
	 * 指定座標に要素を追加するActivityを起動する(リクエストコード1)
	 * @param pos 追加座標
	 * @param type 要素種類
	 */
	public void addItemAt(final GeoPoint pos, final int type) {
		// Each case builds an item at pos only to obtain a default entity for the editor. That
		// item is not added to the document here. The editor gets 1 as the first builder argument
		// and the request code ACTION_ADD_ITEM. An unknown type starts nothing.
		Intent intent;
		switch (type) {
		case 1: // マーカー
			final MarkerItem marker = MarkerItem.create(getContext(),
					this, pos, "");
			final com.norvolin.android.mapnotes.data.MarkerItem entity = (com.norvolin.android.mapnotes.data.MarkerItem) marker
					.getEntity();
			intent = new Intent(activity,
					MarkerItemEditActivity.class);
			{
				final MarkerItemEditArgs guide = new MarkerItemEditArgs();
				final Bundle args = guide.buildArguments(
						1, entity);
				intent.putExtras(args);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(intent,
						NoteMapEditActivity.ACTION_ADD_ITEM);
			}
			break;

		case 2: // 吹き出し
			final BalloonItem balloon = BalloonItem.create(
					getContext(), this, pos);
			final Balloon bv = (Balloon) balloon.getEntity();
			intent = new Intent(activity,
					BalloonItemEditActivity.class);
			{
				final BalloonItemIntents guide = new BalloonItemIntents();
				final Bundle args = guide.newArguments(
						1, bv);
				intent.putExtras(args);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(intent,
						NoteMapEditActivity.ACTION_ADD_ITEM);
			}
			break;

		case 3: // テキスト
			final TextItem textItem = TextItem.create(getContext(),
					this, pos);
			final com.norvolin.android.mapnotes.data.TextItem txt = (com.norvolin.android.mapnotes.data.TextItem) textItem
					.getEntity();
			intent = new Intent(activity,
					TextItemEditActivity.class);
			{
				final TextItemBundler guide = new TextItemBundler();
				final Bundle args = guide.buildArguments(
						1, txt);
				intent.putExtras(args);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(intent,
						NoteMapEditActivity.ACTION_ADD_ITEM);
			}
			break;

		case 4: // 線
			final LineItemOverlay lineOverlay = LineItemOverlay.create(getContext(), this, pos);
			final LineItemData lineItem = (LineItemData) lineOverlay
					.getEntity();
			final ArrayList<GeoPoint> points = lineOverlay.getPoints();
			intent = new Intent(activity,
					LineItemEditActivity.class);
			{
				final LineItemExtras guide = new LineItemExtras();
				final Bundle extras = guide.buildExtras(
						1, lineItem, points);
				intent.putExtras(extras);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(intent,
						NoteMapEditActivity.ACTION_ADD_ITEM);
			}
			break;

		case 5: // 楕円
			final OvalItem oval = OvalItem.create(getContext(), this,
					pos);
			final com.norvolin.android.mapnotes.data.OvalItem ov = (com.norvolin.android.mapnotes.data.OvalItem) oval.getEntity();
			intent = new Intent(activity,
					OvalItemEditActivity.class);
			{
				final OvalItemArgs guide = new OvalItemArgs();
				final Bundle extras = guide.createBundle(
						1, ov);
				intent.putExtras(extras);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(intent,
						NoteMapEditActivity.ACTION_ADD_ITEM);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * メモ情報を設定してアイテムを読み込み、履歴を初期化する。
	 */
	public void setNoteInfo(final NoteItem noteInfo) {
		try {
			// Uses noteDocument, noteStorage and history directly, so initialize must have run.
			final GoogleMap map = getMap();
			// A note without an id is treated as new: it takes the current camera zoom and center
			// and starts with an empty item list. savedNote is not set in this branch.
			if (noteInfo.getId() == null) {
				final float scale = map.getCameraPosition().zoom;
				final CameraPosition ncp = map.getCameraPosition();
				final GeoPoint geopos = new GeoPoint(ncp.target.latitude,
						ncp.target.longitude);
				noteInfo.setScale(scale);
				noteInfo.setPosition(geopos);
				noteDocument.setMapItem(noteInfo);
				final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
				noteDocument.setItems(items);
			} else {
				noteDocument.setMapItem(noteInfo);
				// An existing note loads its items from the repository, and savedNote becomes a
				// copy of the loaded state for later hasChanges checks.
				final ArrayList<OverlayItem> items =
						(ArrayList<OverlayItem>) noteStorage.loadItems(
								noteInfo, this);
				noteDocument.setItems(items);
				try {
					savedNote = noteDocument.copy();
				} catch (CloneNotSupportedException e) {
					ToastHelper.showToast(getContext(), R.string.err_view_msg_other);
				}
			}
			saveIfChanged();
		} catch (final AppException ex) {
			final String msg = ex.getMessage(getContext());
			CommonUtil.showError(getContext(), msg);
		}
		// Runs even after an AppException, so the camera still moves to the note's stored view and
		// history still restarts.
		final GeoPoint position = noteInfo.getPosition();
		final float scale = noteInfo.getScale().floatValue();
		moveCameraTo(position, scale);
		// History is cleared and seeded with the loaded state as the undo baseline, which canUndo
		// requires more than.
		history.clear();
		try {
			history.push(noteDocument);
		} catch (CloneNotSupportedException e) {
			ToastHelper.showToast(getContext(), R.string.err_view_msg_other);
		}
	}

	/**
	 * 初期化
	 * @param activity 画面制御クラス
	 * @param fragment 地図Fragment
	 * @param pallet ボタンペインクラス
	 * @param container ボタンビューページ
	 */
	public void initialize(
			final NoteMapEditActivity activity,
			final SupportMapFragment fragment,
			final PalletMenuLayout pallet,
			final LinearLayout container) {
		// Creates the repository, gesture detector, empty document and history that setNoteInfo,
		// touch handling and drawing all use.
		noteStorage = new NoteRepository(
				getContext());
		gestureDetector = new GestureDetector(getContext(), gestureListener);
		this.activity = activity;
		this.mapFragment = fragment;
		this.noteDocument = new NoteMapState();
		this.history = new UndoHistory();
		this.palletMenu = pallet;
		this.palletContainer = container;
	}

	/**
	 * 新規保存のためのメモをファイルに保存する
	 * @param id ノートID
	 * @param title タイトル
	 */
	public void saveNoteWithName(final Long id, final String title) {
		// Files the note under the given folder id and title. It first clears the id of the note
		// and of every item entity before syncing; a null note id is the state isNewNote reports
		// as new.
		final NoteItem newNote = noteDocument.getMapItem();
		final ArrayList<OverlayItem> items = noteDocument.getItems();
		newNote.setFolderId(id);
		newNote.setTitle(title);
		try {
			newNote.setId(null);
			for (int i = 0; i < items.size(); i++) {
				final OverlayItem item = items.get(i);
				item.getEntity().setId(null);
			}
			// save note and position
			noteStorage.syncItems(this, noteDocument);
			ToastHelper.showToast(getContext(), R.string.saved);
			savedNote = noteDocument.copy();
		} catch (final AppException ex) {
			final String msg = ex.getMessage(getContext());
			CommonUtil.showError(getContext(), msg);
		} catch (final CloneNotSupportedException e) {
			ToastHelper.showToast(getContext(), R.string.err_view_msg_other);
		}
	}

	/**
	 * すべての要素の選択ステータスを解除して、メニューを戻す
	 */
	public void resetItems() {
		// Clears the selected flag on every item, shows the activity menu again and empties the
		// pallet container; selectItem relies on this to start from nothing selected.
		final ArrayList<OverlayItem> items = noteDocument.getItems();
		for (int i = 0; i < items.size(); i++) {
			final OverlayItem op = items.get(i);
			op.setSelected(false);
		}
		activity.setMenuVisibility(View.VISIBLE);
		palletContainer.removeAllViews();
		invalidate();
	}

	/**
	 * 選択された要素を更新する
	 * @param values Intent経由の描画要素
	 */
	public void updateItemFromBundle(final Bundle values) {
        // Applies an editor's result to the currently selected item; with no selection the bundle
        // is ignored. The cast in each case assumes the selected item's class matches the bundle's
        // type.
        final OverlayItem selectedItem = getSelectedItem();
        if (selectedItem == null) {
            return;
        }
		final int type = new ItemTypeBundle().getType(values);
		OverlayItem op = null;
		switch (type) {
		case 1: // マーカー
			final com.norvolin.android.mapnotes.data.MarkerItem mie = new MarkerItemEditArgs()
					.getEntity(values);
			op = selectedItem;
			final MarkerItem marker = (MarkerItem) op;
			marker.setNote(mie);
			// Selecting the item again rebuilds the pallet menu from its updated content.
			selectItem(op);
			break;
		case 2: // 吹き出し
			final Balloon b = new BalloonItemIntents()
					.getBalloonItem(values);
			op = selectedItem;
			final BalloonItem be = (BalloonItem) op;
			be.setNote(b);
			selectItem(op);
			break;
		case 3: // テキスト
			final com.norvolin.android.mapnotes.data.TextItem text = new TextItemBundler()
					.getTextItem(values);
			op = selectedItem;
			final TextItem ti = (TextItem) op;
			ti.setShape(text);
			selectItem(op);
			break;
		case 4: // 線
			final LineItemData line = new LineItemExtras()
					.getLineItem(values);
			final ArrayList<GeoPoint> points = LineItemExtras
					.getPointList(values);
			op = selectedItem;
			final LineItemOverlay lio = (LineItemOverlay) op;
			lio.setLineData(line);
			lio.setPoints(points);
			selectItem(op);
			break;
		case 5: // 楕円
			final com.norvolin.android.mapnotes.data.OvalItem shape = new OvalItemArgs()
					.getOvalItem(values);
			op = selectedItem;
			final OvalItem oe = (OvalItem) op;
			oe.setShape(shape);
			selectItem(op);
			break;
		default:
			break;
		}
		saveIfChanged();
		invalidate();
	}

	/** アイテム詳細画面を起動する(マーカーのみ) */
	public void openItemDetail(final OverlayItem target) {
		// Only markers open a detail screen; other types do nothing. Request code 3 is passed as a
		// literal, not through a NoteMapEditActivity constant.
		Intent intent;
		final int type = target.getItemType();
		switch (type) {
		case 1: // マーカー
			final MarkerItem marker = (MarkerItem) target;
			final com.norvolin.android.mapnotes.data.MarkerItem entity = (com.norvolin.android.mapnotes.data.MarkerItem) marker
					.getEntity();
			intent = new Intent(activity,
					MarkerItemDetailActivity.class);
			{
				final MarkerItemEntityArgs guide = new MarkerItemEntityArgs();
				final Bundle args = guide.buildArguments(entity);
				intent.putExtras(args);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(intent,
						3);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 変更があれば履歴に保存する
	 */
	public void saveIfChanged() {
		// Compares the live document with the newest history entry, passing the map to
		// differsFrom. A snapshot is pushed only when they differ, so repeated calls with no
		// change add nothing.
		final NoteMapState prevState = history.latest();
		final GoogleMap map = getMap();
		final boolean changed = noteDocument.differsFrom(prevState, map);
		if (changed) {
			try {
				history.push(noteDocument);
			} catch (CloneNotSupportedException e) {
				ToastHelper.showToast(getContext(), R.string.err_view_msg_other);
			}
		}
	}

	/** 対象アイテムを削除する */
	public void deleteItem(final OverlayItem target) {
		// Removal clears the selection and renumbers the list before the history check, so the
		// snapshot holds the shortened, renumbered list.
		removeItem(target);
		saveIfChanged();
		invalidate();
	}

	/** 後戻り処理をする */
	public void undo() {
		try {
			final NoteMapState item = history.undo();
			// When history.undo returns null, the document, camera and selection all stay as they
			// are.
			if (item != null) {
				// The returned state replaces the document. The camera then moves to its stored
				// view, and whichever item is flagged selected in it is selected again to rebuild
				// the menus.
				noteDocument = item;
				final NoteItem info = noteDocument.getMapItem();
				final GeoPoint position = info.getPosition();
				final float scale = info.getScale().floatValue();
				moveCameraTo(position, scale);
				final OverlayItem op = getSelectedItem();
				selectItem(op);
				invalidate();
			}
		} catch (CloneNotSupportedException e) {
			ToastHelper.showToast(getContext(), R.string.err_view_msg_other);
		}
	}

	/** アイテムを最前面にする */
	public void bringItemToFront(final OverlayItem base) {
		moveItemToTop(base);
		saveIfChanged();
		invalidate();
	}

	/** 選択された要素を取得する */
	public OverlayItem getSelectedItem() {
		// Scans in list order and returns the first item flagged selected, or null; selectItem
		// leaves at most one flag set.
		final ArrayList<OverlayItem> items = noteDocument.getItems();
		OverlayItem selectedItem = null;
		for (int i = 0; i < items.size(); i++) {
			final OverlayItem item = items.get(i);
			if (item.isSelected()) {
				selectedItem = item;
				break;
			}
		}
		return selectedItem;
	}

	/** アイテムを最背面にする */
	public void sendItemToBack(final OverlayItem base) {
		moveItemToBottom(base);
		saveIfChanged();
		invalidate();
	}

	/** 新しいノートか判定 */
	public boolean isNewNote() {
		final NoteItem mapItem = noteDocument.getMapItem();
		// Also true before any note info has been set.
		return mapItem == null || mapItem.getId() == null;
	}

	/** 対象要素を選択する */
	public void selectItem(final OverlayItem op) {
		// Passing null only resets the selection and restores the activity menu. Otherwise the
		// activity menu is hidden and the item's own menu fills the pallet container.
		resetItems();
		if (op != null) {
			op.setSelected(true);
			activity.setMenuVisibility(View.GONE);
			op.createMenu(palletContainer);
		}
	}

	/** 要素の内容が変更されているか判定 */
	public boolean hasChanges() {
		final GoogleMap map = getMap();
		// Compares against savedNote, the state after the last successful save, not against the
		// undo history.
		return noteDocument.differsFrom(savedNote, map);
	}

	/** 拡大する */
	public void zoomIn() {
		// Zooms by one level relative to the current zoom; skipped when the map is not yet
		// available.
		final CameraUpdate cu = CameraUpdateFactory.zoomBy(1);
		if (getMap() != null) {
			getMap().animateCamera(cu, new MapAnimateCancelCallback(this));
		}
	}

	/** 縮小する */
	public void zoomOut() {
		final CameraUpdate cu = CameraUpdateFactory.zoomBy(-1);
		if (getMap() != null) {
			getMap().animateCamera(cu, new MapCameraCancelCallback(this));
		}
	}

	/** 最小スケールか取得 */
	public boolean isAtMinZoom() {
		// The lower limit is a fixed 2.0, while the upper limit in isAtMaxZoom comes from the map.
		return getMap().getCameraPosition().zoom <= 2.0f;
	}

	/** 最大スケールか取得 */
	public boolean isAtMaxZoom() {
		return getMap().getCameraPosition().zoom >= getMap().getMaxZoomLevel();
	}

	/** メモ情報を取得する */
	public NoteItem getNoteInfo() {
		return noteDocument.getMapItem();
	}

	/** アンドゥが可能か判定 */
	public boolean canUndo() {
		// The first entry is the baseline pushed by setNoteInfo, so there must be more than one
		// entry to have an earlier state to return to.
		return history.size() > 1;
	}

	/** 地図Fragment取得 */
	public SupportMapFragment getMapFragment() {
		return mapFragment;
	}

	/**
	 * 描画処理
	 */
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
	    final GoogleMap map = getMap();
	    final NoteItem note = noteDocument.getMapItem();
	    // Each redraw copies the camera's current zoom and center into the note info, so a later
	    // save or comparison sees the view as last drawn.
	    note.setScale(map.getCameraPosition().zoom);
	    final CameraPosition cp = map.getCameraPosition();
	    note.setPosition(new GeoPoint(cp.target.latitude, cp.target.longitude));
		final ArrayList<OverlayItem> items = noteDocument.getItems();
		// Items are painted in list order, so later items appear on top, matching the reverse scan
		// in findItemAt.
		for (int i = 0; i < items.size(); i++) {
			final OverlayItem item = items.get(i);
			item.draw(canvas, palletContainer);
		}
		// ボタンペインの状況をアップデート
        activity.refreshMenu();
	}

	/**
	 * タッチイベント処理。
	 * タッチイベントをジェスチャ検出に受け渡す。
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// A press on an item makes the listener return true. On ACTION_UP this listener reports
		// nothing, since tap-up, double-tap and fling all return false. So every up reaches
		// clearSelection, which records a finished drag in history and reports whether an item was
		// selected.
		boolean processed = gestureDetector.onTouchEvent(event);
		final boolean up = event.getAction() == MotionEvent.ACTION_UP;
		if (!processed && up) {
			processed = clearSelection();
		}
		// Redraws on every touch event so that a drag shows immediately.
		invalidate();
		final OverlayItem selectedItem = getSelectedItem();
		// While an item is selected, every event is consumed here; otherwise unhandled events go
		// to LinearLayout's default handling.
		if (selectedItem != null || processed) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

}
