/*
 * Wraps a stored marker record as an overlay item on the note map layout. It loads the marker
 * icon, an optional symbol overlay and an arrow bitmap. It draws the marker and, while selected, a
 * rounded info balloon with a foot, thumbnail, arrow and title. It also answers the hit tests the
 * layout uses for taps and drags. Saving and deleting go through a MarkerItemDao, and save also
 * moves any attached image next to the record. createMenu binds six click listeners, each of which
 * calls back into mapView. Copies deep-copy the note and reload the bitmaps through setNote.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.customview.NoteMapLayout;
import com.norvolin.android.mapnotes.data.ItemBase;
import com.norvolin.android.mapnotes.data.MarkerItemDao;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.util.BitmapStorage;
import com.norvolin.android.mapnotes.util.DrawUtil;
import com.norvolin.android.mapnotes.util.GeometryUtil;
import com.norvolin.android.mapnotes.util.PaintFactory;


import java.io.File;
import java.util.ArrayList;

public final class MarkerItem extends OverlayItem implements Cloneable
{
	private Context context = null;
	/**
	 * DAO used by save and delete; each item creates its own in the constructor.
	 */
	private MarkerItemDao store = null;
	/**
	 * Package-visible so the menu click listeners can reach the layout's edit, delete, ordering,
	 * unselect and undo actions.
	 */
	NoteMapLayout mapView = null;
	/**
	 * Backing data record that supplies geometry, colours, title and image paths; setNote replaces
	 * it.
	 */
	private com.norvolin.android.mapnotes.data.MarkerItem note = null;
	/**
	 * Marker bitmap loaded from the note's image; draw and hitTest size the marker rectangle from
	 * it.
	 */
	private Bitmap icon = null;
	/**
	 * Symbol bitmap drawn over the icon; when it is null, draw skips it.
	 */
	private Bitmap overlay = null;
	/**
	 * Resource bitmap drawn at the right edge of the balloon and passed into every balloon size
	 * computation.
	 */
	private Bitmap arrow = null;

	/**
	 * The bitmaps are loaded here, so item must be non-null; setNote reloads icon and overlay when
	 * the note is replaced later.
	 */
	public MarkerItem(Context context, NoteMapLayout parent, com.norvolin.android.mapnotes.data.MarkerItem item)
	{
		this.store = new MarkerItemDao(context);
		
		this.context = context;
		this.mapView = parent;
		this.note = item;

		// Load arrow and icon
		this.arrow = BitmapStorage.loadResourceBitmap(this.context, R.drawable.list_arrow);
		this.icon = this.note.loadImageBitmap(this.context);
		this.overlay = this.note.loadSymbolBitmap(this.context);
	}

	// 選択解除時の処理
	@Override
	public void onUnselect()
	{
		// Do nothing.
	}

	/**
	 * Builds a marker that is not yet saved, at footPosition with the given title, passing an
	 * empty string and null for the record's other constructor arguments.
	 */
	public static MarkerItem create(
		Context context,
		NoteMapLayout parent,
		GeoPoint footPosition,
		String title)
	{
		com.norvolin.android.mapnotes.data.MarkerItem note =
			new com.norvolin.android.mapnotes.data.MarkerItem(title, "", null, footPosition);

		return new MarkerItem(context, parent, note);
	}

	/**
	 * Reads the marker records of mapItem from db and wraps each one in a MarkerItem, keeping the
	 * order the DAO returns.
	 */
	public static ArrayList loadAll(Context context, SQLiteDatabase db, NoteItem mapItem, NoteMapLayout parent)
	{
		ArrayList result = new ArrayList();

		ArrayList markerItems = new MarkerItemDao(context).findByNoteId(db, mapItem.getId());
		for (int i = 0; i < markerItems.size(); i++)
		{
			com.norvolin.android.mapnotes.data.MarkerItem markerItem =
				(com.norvolin.android.mapnotes.data.MarkerItem)markerItems.get(i);
			MarkerItem lb = new MarkerItem(context, parent, markerItem);
			result.add(lb);
		}
		return result;
	}

	/**
	 * 指定ピクセル座標へ移動します。
	 */
	private void updatePosition(Point screenPoint)
	{
		// The note converts the screen point into a map position using the current map, so this is
		// only meaningful while the map is shown.
		this.note.setFootPosition(NoteMapLayout.getMap(), screenPoint);
	}

	/**
	 * 情報領域をヒットしたかを返します。
	 */
	private boolean hitIcon(int x, int y)
	{
		// Hit area is the full balloon rectangle; the thumbnail is loaded again because
		// computeFullInfoRect sizes the balloon with it, which keeps this area the same as the one
		// draw paints.
		Point point = new Point(x, y);

		// 画像ファイルからBitmapを取得
		String url = this.note.getImagePath();
		Bitmap thumbnailImage = BitmapStorage.loadStoredBitmap(
			this.context, 2, url,
			R.dimen.marker_item_thumbnail_image_dp);

		// Markerの現在の位置から、四角形を取得
		RectF rect = this.note.computeFullInfoRect(this.context,
			mapView.getMapFragment(), this.icon, thumbnailImage, this.arrow);

		if (!GeometryUtil.containsPoint(rect, point))
		{
			return false;
		}

		return true;
	}

	// 複製を返す
	@Override
	public OverlayItem deepCopy() throws CloneNotSupportedException
	{
		return duplicate();
	}

	/**
	 * Clones this object and then deep-copies the note; setNote reloads icon and overlay from the
	 * copied note, so the copy's bitmaps follow its own record.
	 */
	private MarkerItem duplicate() throws CloneNotSupportedException
	{
		MarkerItem copy = (MarkerItem)super.clone();
		if (this.note != null)
		{
			copy.setNote(this.note.deepCopy());
		}
		return copy;
	}

	// 一意IDを返す
	@Override
	public String getUniqueId()
	{
		return this.note.getUniqueId();
	}

	// 削除
	@Override
	public void delete(SQLiteDatabase db)
	{
		// 画像ファイルが存在する場合は削除
		String fileName = this.note.getImageFilePath();
		// The image file goes first and then the row; the storage argument 2 is the same one used
		// when this class loads and saves images.
		BitmapStorage.deleteFile(this.context, 2, fileName);

		// DB上から削除
		this.store.deleteById(db, this.note.getId());
	}

	// 保存
	@Override
	public void save(SQLiteDatabase db, Long mapItemId, Integer publicationNo) throws AppException
	{
		// マーカーをDBに保存
		this.store.saveItem(db, mapItemId, publicationNo, this.note);

		// アタッチ画像ファイルが存在する場合のみ保存
		String fileName = this.note.getImagePath();
		// The target path is built from mapItemId, the type code 1 and the note's id as it stands
		// after the first save; the second saveItem below stores whichever path fields this block
		// leaves.
		String targetPath = ImageFiles.overlayItemPath(mapItemId, 1, this.note.getId());
		// A null result from getFilePath is handled as if no file existed, which leads to the else
		// branch.
		String filePath = BitmapStorage.getFilePath(this.context, 2, fileName);

		// 実ファイルが存在する場合、移動する
		if (filePath == null ? false : new File(filePath).exists())
		{
			// Moves the attached image to the target path and points both path fields at the new
			// location.
			ImageFiles.moveFile(this.context, fileName, targetPath);
			this.note.setImageFilePath(targetPath);
			this.note.setImagePath(targetPath);
		}
		// 実ファイルが存在しない場合、参照先を閉じる
		else
		{
			// With no source file, any file already at the target path is deleted and both path
			// fields are cleared, so the record keeps no stale image reference.
			BitmapStorage.deleteFile(this.context, 2, targetPath);
			this.note.setImageFilePath(null);
			this.note.setImagePath(null);
		}

		// DBに再度保存
		this.store.saveItem(db, mapItemId, publicationNo, this.note);
	}

	// 位置の設定
	@Override
	public void dragTo(Point position)
	{
		updatePosition(position);
	}

	// 描画
	@Override
	public void draw(Canvas canvas, LinearLayout clientView)
	{
		// Markerが画面上にあるかを確認
		RectF iconRect = this.note.computeMarkerRect(NoteMapLayout.getMap(), this.icon);
		// An off-screen marker draws nothing in this branch, but the undo menu state further down
		// is still refreshed while the marker is selected.
		if (!GeometryUtil.isRectOnScreen(this.context, iconRect))
		{
			// 画面上になければパス
		}
		// アイコンを描画
		else
		{
			iconRect = this.note.computeMarkerRect(NoteMapLayout.getMap(), this.icon);
			canvas.drawBitmap(this.icon, iconRect.left, iconRect.top, null);

			// オーバーレイを描画
			if (this.overlay != null)
			{
				// The overlay is drawn at the icon's top-left corner, so it lines up with the
				// icon.
				canvas.drawBitmap(this.overlay, iconRect.left, iconRect.top, null);
			}

			// 選択されていれば、ハイライトを描画
			if (isSelected())
			{
				// 情報領域に関するPaint
				int outerFrameColor = this.context.getResources().getColor(R.color.black);
				Paint outerFramePaint = PaintFactory.createStrokePaint(this.context,
					outerFrameColor, R.dimen.marker_item_info_outer_stroke_size_dp,
					PorterDuff.Mode.SRC);
				Paint framePaint = PaintFactory.createStrokePaint(this.context,
					this.note.getFrameColor(), R.dimen.marker_item_info_frame_stroke_size_dp,
					PorterDuff.Mode.SRC);
				Paint innerPaint = PaintFactory.createFillPaint(
					this.note.getInnerColor(), PorterDuff.Mode.SRC);
				TextPaint textPaint = PaintFactory.createTextPaint(this.context,
					this.note.getTextColor(), R.dimen.marker_item_info_text_sp, false, false, false);
				int round = this.context.getResources().getDimensionPixelSize(R.dimen.marker_item_info_round_dp);

				String urlAttachFile = this.note.getImagePath();
				// Can be null; the layout below then reserves no thumbnail slot and skips drawing
				// it.
				Bitmap thumbnailImage = BitmapStorage.loadStoredBitmap(this.context,
					2, urlAttachFile,
					R.dimen.marker_item_thumbnail_image_dp);
				String infoText = this.note.getTitle();
				Point markerPoint = this.note.getScreenPoint(NoteMapLayout.getMap());
				RectF fullInfoRect = this.note.computeFullInfoRect(this.context,
					mapView.getMapFragment(), this.icon, thumbnailImage, this.arrow);

				int padding = this.context.getResources().getDimensionPixelSize(R.dimen.marker_item_info_width_margin_dp);

				// サムネイルの描画領域
				int imageX = 0;
				int imageY = 0;
				RectF infoRect = this.note.computeInfoRect(this.context, mapView.getMapFragment(), this.icon, thumbnailImage, this.arrow);
				RectF thumbnailRect = null;
				if (thumbnailImage != null)
				{
					// イメージの描画座標
					imageX = (int)(fullInfoRect.left + padding);
					// Thumbnail sits padding pixels in from the balloon's left edge, centred
					// vertically: with top 100, bottom 160 and height 40, imageY = 130 - 20 = 110.
					imageY = (int)((fullInfoRect.top + fullInfoRect.bottom) / 2 - thumbnailImage.getHeight() / 2);
					thumbnailRect = new RectF(0, 0, thumbnailImage.getWidth(), thumbnailImage.getHeight());
					thumbnailRect.offset(imageX, imageY);
				}

				// Markerアイコンの描画領域
				RectF iconRectInInfoRect = null;
				int iconX = 0;
				int iconY = 0;
				{
					// 右端から余白分だけ内側に配置
					int shiftX = padding;

					// アイコンの描画座標
					iconX = (int)(fullInfoRect.right - shiftX - this.arrow.getWidth());
					// Arrow sits padding pixels in from the right edge, centred the same way: with
					// right 300, padding 8 and width 24, iconX = 268.
					iconY = (int)((fullInfoRect.top + fullInfoRect.bottom) / 2 - this.arrow.getHeight() / 2);
					iconRectInInfoRect = new RectF(0, 0, this.arrow.getWidth(), this.arrow.getHeight());
					iconRectInInfoRect.offset(iconX, iconY);
				}

				// 情報領域
				RectF wholeInfoRect = com.norvolin.android.mapnotes.data.MarkerItem.computeWholeInfoRect(this.context, fullInfoRect, markerPoint);

				// wholeInfoRect covers the balloon and its foot, and innerRect moves the balloon
				// into that area's local coordinates: a balloon left of 120 with a whole left of
				// 100 gives a local left of 20.
				RectF innerRect = new RectF(0, 0, fullInfoRect.width(), fullInfoRect.height());
				innerRect.offset(fullInfoRect.left - wholeInfoRect.left, fullInfoRect.top - wholeInfoRect.top);

				// 足のPath
				Path footPath = this.note.createFootPath(this.context, NoteMapLayout.getMap(), this.icon, wholeInfoRect);

				// キャプションのためのオフスクリーンbitmapを作成
				Bitmap captionBitmap = Bitmap.createBitmap((int)wholeInfoRect.width(), (int)wholeInfoRect.height(), Bitmap.Config.ARGB_8888);
				// A transparent offscreen bitmap the size of wholeInfoRect receives the body, and
				// it is then copied onto canvas at wholeInfoRect's top-left corner.
				Canvas captionCanvas = new Canvas(captionBitmap);

				// オフスクリーンキャンバスをクリア
				captionCanvas.drawARGB(0, 0, 0, 0);

				// 情報領域を描画
				Path bodyPath = new Path();
				// The rounded rectangle and the foot are joined into one path so each of the three
				// paint passes covers both.
				bodyPath.addRoundRect(innerRect, round, round, Path.Direction.CW);
				bodyPath.addPath(footPath);
				// Order matters: black outer stroke, then the frame stroke, then the fill, which
				// is drawn last and covers the inner half of both strokes.
				captionCanvas.drawPath(bodyPath, outerFramePaint);
				captionCanvas.drawPath(bodyPath, framePaint);
				captionCanvas.drawPath(bodyPath, innerPaint);
				Paint bitmapPaint = new Paint();
				canvas.drawBitmap(captionBitmap, wholeInfoRect.left, wholeInfoRect.top, bitmapPaint);
				if (captionBitmap != null)
				{
					// The caption bitmap is created on every selected draw and recycled as soon as
					// it has been copied.
					captionBitmap.recycle();
				}

				// サムネイルを描画
				if (thumbnailImage != null)
				{
					// thumbnailRect is set whenever thumbnailImage is non-null, so it is never
					// null here.
					canvas.drawBitmap(thumbnailImage, thumbnailRect.left, thumbnailRect.top, null);
				}

				// アイコンを描画
				canvas.drawBitmap(this.arrow, iconRectInInfoRect.left, iconRectInInfoRect.top, null);

				// キャプションを描画
				DrawUtil.drawText(canvas, infoText, infoRect, textPaint);
			}
		}

		// 選択されていれば、Undo可否を再描画
		if (isSelected())
		{
			// Runs on every draw while the marker is selected and expects clientView to contain
			// the views inflated by createMenu; the icon and text colour follow mapView.canUndo.
			ImageView image = (ImageView)clientView.findViewById(R.id.undo_image_view);
			TextView text = (TextView)clientView.findViewById(R.id.undo_text_view);
			if (mapView.canUndo())
			{
				image.setImageResource(R.drawable.main_menu_undo_on);
				text.setTextColor(clientView.getResources().getColor(R.color.note_map_menu_on));
			}
			else
			{
				image.setImageResource(R.drawable.main_menu_undo_off);
				text.setTextColor(clientView.getResources().getColor(R.color.note_map_menu_off));
			}
		}
	}

	// タップ時の処理
	@Override
	public boolean onTouchDown(int x, int y)
	{
		// 情報領域をタップしたときは、詳細ビューを開く
		if (hitIcon(x, y))
		{
			// Only a tap inside the balloon opens the detail view and consumes the touch; any
			// other tap returns false and is left to the caller.
			mapView.openItemDetail(this);
			return true;
		}
		// 周辺領域をタップしたときは何もしない
		else
		{
			return false;
		}
	}

	// 重なり順の設定
	@Override
	public void setSortNo(Integer layer)
	{
		// The stacking order is stored on the note itself.
		this.note.setSortNo(layer);
	}

	// メニューの作成
	@Override
	public void createMenu(LinearLayout container)
	{
		// Clearing first stops repeated selections from stacking menus; inflating with container
		// as root attaches the layout, so the view returned is container itself.
		container.removeAllViews();
		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.marker_item_menu, container);

		LinearLayout editLayout = (LinearLayout)view.findViewById(R.id.edit_layout);
		// Each entry's listener holds this item and forwards to mapView when clicked.
		editLayout.setOnClickListener(new MarkerEditClickListener(this));

		LinearLayout removeLayout = (LinearLayout)view.findViewById(R.id.remove_layout);
		removeLayout.setOnClickListener(new MarkerRemoveClickListener(this));

		LinearLayout bringToFrontLayout = (LinearLayout)view.findViewById(R.id.bring_to_front_layout);
		bringToFrontLayout.setOnClickListener(new MarkerBringToFrontClickListener(this));

		LinearLayout sendToBackLayout = (LinearLayout)view.findViewById(R.id.send_to_back_layout);
		sendToBackLayout.setOnClickListener(new MarkerSendToBackClickListener(this));

		LinearLayout unselectLayout = (LinearLayout)view.findViewById(R.id.unselect_layout);
		unselectLayout.setOnClickListener(new MarkerUnselectClickListener(this));

		LinearLayout undoLayout = (LinearLayout)view.findViewById(R.id.undo_layout);
		undoLayout.setOnClickListener(new MarkerUndoClickListener(this));
	}

	// 相手の項目と内容が異なるかを返す
	@Override
	public boolean differsFrom(OverlayItem ope)
	{
		// ope must wrap a marker record; any other entity type fails this cast with a
		// ClassCastException.
		com.norvolin.android.mapnotes.data.MarkerItem otherNote = (com.norvolin.android.mapnotes.data.MarkerItem)ope.getEntity();
		return this.note.differsFrom(otherNote);
	}

	// マーカーアイコン領域をヒットしたかを返す
	@Override
	public boolean hitTest(int x, int y)
	{
		// Hit area is only the icon rectangle, unlike hitIcon, which tests the balloon.
		Point point = new Point(x, y);
		Point markerPoint = this.note.getScreenPoint(NoteMapLayout.getMap());

		// Markerの現在の位置から、四角形を取得
		RectF rect = this.note.computeMarkerRect(NoteMapLayout.getMap(), this.icon);

		if (!GeometryUtil.containsPoint(rect, point))
		{
			// 領域外
			return false;
		}

		return true;
	}

	// アイコンをヒットした場合はマーカーの画面座標を返す
	@Override
	public Point getDragOrigin(int x, int y)
	{
		// The drag origin is the marker's screen point rather than the touch point; it is null
		// when the touch misses the icon.
		if (hitTest(x, y))
		{
			return this.note.getScreenPoint(NoteMapLayout.getMap());
		}
		else
		{
			return null;
		}
	}

	// ヒット判定
	@Override
	public boolean hitTestSelected(int x, int y)
	{
		boolean result;

		// Short-circuit OR: the balloon test runs first, hitTest is skipped once it matches, and a
		// selected marker responds to either area.
		result = false;

		result = result || hitIcon(x, y);
		result = result || hitTest(x, y);

		return result;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return duplicate();
	}

	// データ項目を返す
	@Override
	public ItemBase getEntity()
	{
		return this.note;
	}

	/**
	 * Casts to the marker record type, so only marker records may be passed; icon and overlay are
	 * then reloaded from the new note.
	 */
	public void setNote(ItemBase item)
	{
		this.note = (com.norvolin.android.mapnotes.data.MarkerItem)item;
		if (this.icon != null)
		{
			this.icon = null;
		}
		this.icon = this.note.loadImageBitmap(this.context);

		if (this.overlay != null)
		{
			this.overlay = null;
		}
		this.overlay = this.note.loadSymbolBitmap(this.context);
	}

	public void centerOnCamera()
	{
		// Moves the marker to the camera target by converting that target to a screen point and
		// passing it through updatePosition, which converts it back to a map position.
		CameraPosition position = NoteMapLayout.getMap().getCameraPosition();
		GeoPoint geoPoint = new GeoPoint(position.target.latitude, position.target.longitude);
		Point screenPoint = geoPoint.toPoint(NoteMapLayout.getMap());
		updatePosition(screenPoint);
	}

	// 種別を返す
	@Override
	public Integer getItemType()
	{
		// Type code for markers; save builds the image path with the same value 1.
		return 1;
	}
}
