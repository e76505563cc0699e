/*
 * Wraps a Balloon entity as a selectable, draggable overlay item on a NoteMapLayout. Touch
 * handling runs through onTouchDown, which picks a mode from the handle under the finger, and then
 * dragTo, which moves the foot, both anchor and foot, or the anchor, depending on that mode.
 * setSelected(false) clears the mode. draw paints the body and pointer through an offscreen layer
 * and, while the item is selected, also paints the two handles and refreshes the undo menu. Rows
 * are read and written through BalloonDao, and createMenu wires up the action listeners, which
 * call back into mapView.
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
import com.google.android.gms.maps.model.LatLng;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.customview.NoteMapLayout;
import com.norvolin.android.mapnotes.data.Balloon;
import com.norvolin.android.mapnotes.data.ItemBase;
import com.norvolin.android.mapnotes.data.BalloonDao;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.util.BitmapStorage;
import com.norvolin.android.mapnotes.util.DrawUtil;
import com.norvolin.android.mapnotes.util.GeometryUtil;
import com.norvolin.android.mapnotes.util.PaintFactory;


import java.util.ArrayList;

public final class BalloonItem extends OverlayItem implements Cloneable {

	/**
	 * These are the two drag modes. mode only ever holds one of these same Integer objects or
	 * null, so the == checks in dragTo compare identities that match.
	 */
	private static Integer STATE_MOVE = 1;
	private static Integer STATE_RESIZE = 2;
    /**
     * Package-private so the click listeners in this package can call back into the layout.
     */
    NoteMapLayout mapView = null;
	private Context context = null;

    /**
     * Drag mode picked by onTouchDown; null means a drag moves the anchor through moveTo.
     */
    private Integer mode = null;
	private Balloon note = null;
	/**
	 * Image drawn at both handles; the handle hit rectangles are computed from it too, so the hit
	 * area follows its size.
	 */
	private Bitmap pointerImage = null;


    private BalloonDao dbHelper = null;


    /**
     * Loads the handle image per instance. mode starts null, so a drag before any handle touch
     * moves the anchor.
     */
    public BalloonItem(Context context, NoteMapLayout mapView, Balloon note) {
        dbHelper = new BalloonDao(context);
        this.context = context;
        this.mapView = mapView;
        this.mode = null;

        this.note = note;

        pointerImage = BitmapStorage.loadResourceBitmap(context, R.drawable.move_pointer);
    }

    /**
     * Creates a new Balloon with empty text anchored at the given point; nothing reaches the
     * database until save is called.
     */
    public static BalloonItem create(Context context, NoteMapLayout mapView, GeoPoint anchor) {
    	Balloon note = new Balloon(context, mapView.getMapFragment(), "", anchor);
    	return new BalloonItem(context, mapView, note);
    }

    /**
     * The cast throws ClassCastException for an ItemBase that is not a Balloon.
     */
    public void setNote(ItemBase note) {
		this.note = (Balloon) note;
	}

	/**
	 * Reads the balloons stored under the parent's id and wraps each one in a new BalloonItem, in
	 * the order the DAO returns them. An empty result gives an empty list.
	 */
	public static ArrayList loadBalloons(Context context, SQLiteDatabase mainDb, NoteItem parent, NoteMapLayout mapView) {
		ArrayList balloonItemList = new ArrayList();

		BalloonDao dbHelper = new BalloonDao(context);
		ArrayList balloonList = dbHelper.getBalloons(mainDb, parent.getId());
		for (int i = 0; i < balloonList.size(); i++) {
			Balloon item = (Balloon) balloonList.get(i);
			BalloonItem itemClone = new BalloonItem(context, mapView, item);
			balloonItemList.add(itemClone);
		}

		return balloonItemList;
	}

	/**
	 * Moves the anchor to a screen point, using the static map for the conversion.
	 */
	private void moveTo(Point p) {
		note.moveAnchor(NoteMapLayout.getMap(), p);
	}

	/**
	 * The main handle is the icon rectangle that the Balloon computes from its layout and the
	 * handle image.
	 */
	private boolean hitsMainHandle(int x, int y) {
		Point p = new Point(x, y);

		RectF iconRect = note.getIconRect(context, mapView.getMapFragment(), pointerImage);
		return GeometryUtil.containsPoint(iconRect, p);
	}

	/**
	 * The sub handle is the Balloon's bitmap rectangle for the handle image.
	 */
	private boolean hitsSubHandle(int x, int y) {
		Point p = new Point(x, y);
		RectF bitmapRect = note.getBitmapRect(pointerImage);

		return GeometryUtil.containsPoint(bitmapRect, p);
	}

	@Override
	public OverlayItem deepCopy() throws CloneNotSupportedException {
		return copy();
	}

	@Override
	public boolean hitTest(int x, int y) {
		Point p = new Point(x, y);

		RectF bodyRect = note.getBodyRect(context, mapView.getMapFragment());
		Point actualAnchorPoint = note.getAnchorPoint(NoteMapLayout.getMap());
		RectF footRect = note.getFootRect(context, NoteMapLayout.getMap());
		Point footLeftPoint = new Point((int) footRect.left, (int) footRect.bottom);
		Point footRightPoint = new Point((int) footRect.right, (int) footRect.bottom);
		return (GeometryUtil.containsPoint(bodyRect, p) || GeometryUtil.isPointInTriangle(actualAnchorPoint, footLeftPoint, footRightPoint, p));
	}

	@Override
	public Integer getItemType() {
		return 2;
	}

	@Override
	public boolean hitTestSelected(int x, int y) {
		return hitsMainHandle(x, y) || hitsSubHandle(x, y) || hitTest(x, y);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if(!selected) {
			this.mode = null;
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	/**
	 * note is replaced by note.copy() so the clone and the original do not share one Balloon; a
	 * null note stays null.
	 */
	private BalloonItem copy() throws CloneNotSupportedException {
		BalloonItem clone = (BalloonItem)super.clone();
		if(note != null) {
			ItemBase noteClone = note.copy();
			clone.setNote(noteClone);
		}
		return clone;
	}

	@Override
	public Point getDragOrigin(int x, int y) {
		Point ret = null;
		if(hitsMainHandle(x, y)) {
			ret = note.getFootPoint(NoteMapLayout.getMap());
		} else if(hitsSubHandle(x, y) || hitTest(x, y)) {
			ret = note.getAnchorPoint(NoteMapLayout.getMap());
		}
		return ret;
	}

	/**
	 * Picks the drag mode from the handle under the touch point.
	 */
	@Override
	public boolean onTouchDown(int x, int y) {
		// The local replaces the field in full, so a touch off both handles resets mode to null
		// and returns false.
		Integer mode = null;
		if (hitsMainHandle(x, y)) {
			mode = STATE_MOVE;
		} else if (hitsSubHandle(x, y)) {
			mode = STATE_RESIZE;
		}
		this.mode = mode;

		return mode != null;
	}

	/**
	 * Applies a drag point according to the mode chosen in onTouchDown(int, int).
	 */
	@Override
	public void dragTo(Point docPoint) {
		// Main handle drags move the foot, sub handle drags move both anchor and foot, and a null
		// mode moves the anchor through moveTo.
		if (mode == STATE_MOVE) {
			note.moveFoot(NoteMapLayout.getMap(), docPoint);
        } else if (mode == STATE_RESIZE) {
            note.moveAnchorAndFoot(NoteMapLayout.getMap(), docPoint);
        } else {
            moveTo(docPoint);
		}
	}

	@Override
	public ItemBase getEntity() {
		return note;
	}

	@Override
	public void onUnselect() {
	}

	@Override
	public boolean differsFrom(OverlayItem operation) {
		// The other item's entity must be a Balloon or the cast throws; the comparison itself is
		// left to isDifferent.
		Balloon note = (Balloon) operation.getEntity();
		return this.note.isDifferent(note);
	}

	@Override
	public void save(SQLiteDatabase db, Long parentId, Integer sortNo) {
		if (dbHelper.exists(db, note.getId()) == false) {
			dbHelper.insert(db, parentId, sortNo, note);
		} else {
			dbHelper.update(db, sortNo, note);
		}
	}

	@Override
	public void delete(SQLiteDatabase db) {
		dbHelper.delete(db, note.getId());
	}

	@Override
	public void setSortNo(Integer sortNo) {
		note.setSortNo(sortNo);
	}

	@Override
	public void draw(Canvas canvas, LinearLayout linearLayout) {

		Point anchor = note.getAnchorPoint(NoteMapLayout.getMap());
		RectF bodyRect = note.getBodyRect(context, mapView.getMapFragment());
		RectF clipRect = Balloon.expandRectToInclude(context, bodyRect, anchor);
		if (GeometryUtil.isRectOnScreen(context, clipRect)) {
		
			Paint strokeOuterPaint = PaintFactory.createStrokePaint(context, context.getResources().getColor(R.color.black), R.dimen.balloon_item_outer_stroke_size_dp, PorterDuff.Mode.SRC);
			Paint strokePaint = PaintFactory.createStrokePaint(context, note.getStrokeColor(), R.dimen.balloon_item_frame_stroke_size_dp, PorterDuff.Mode.SRC);
			Paint bodyPaint = PaintFactory.createFillPaint(note.getShadowColor(), PorterDuff.Mode.SRC);
			TextPaint textPaint = PaintFactory.createTextPaint(context, note.getFillColor(), R.dimen.balloon_item_text_sp, false, false, false);

			int textRound = context.getResources().getDimensionPixelSize(R.dimen.balloon_item_body_round_dp);

			String text = note.getText();
			Point line = note.getAnchorPoint(NoteMapLayout.getMap());
			RectF body = note.getBodyRect(context, mapView.getMapFragment());
			RectF textRect = note.getTextRect(context, mapView.getMapFragment());


			RectF clipped = Balloon.expandRectToInclude(context, body, line);
			// Moves the body rectangle into layer coordinates. For example, a body at left 100,
			// top 50 inside a clip rectangle at left 80, top 50 sits at (20, 0) in the layer.
			RectF clippedBody = new RectF(0, 0, body.width(), body.height());
			clippedBody.offset(body.left - clipped.left, body.top - clipped.top);

			// The pointer path is built relative to the clip rectangle, which matches the layer's
			// origin.
			Path bodyPath = note.createPointerPath(context, NoteMapLayout.getMap(), clipped);

			// Body and pointer are drawn into an offscreen layer first, then copied onto the map canvas
			Bitmap clipLayer = Bitmap.createBitmap((int)clipped.width(), (int)clipped.height(), Bitmap.Config.ARGB_4444);

			Canvas clipLayerCanvas = new Canvas(clipLayer);
			clipLayerCanvas.drawARGB(0, 0, 0, 0);

			Path clipPath = new Path();
			clipPath.addRoundRect(clippedBody, textRound, textRound, Path.Direction.CW);
			clipPath.addPath(bodyPath);
			// Outer stroke, frame stroke and fill are painted over the same path in that order.
			// With SRC each pass replaces the pixels it covers, so later passes win where they
			// overlap.
			clipLayerCanvas.drawPath(clipPath, strokeOuterPaint);

			clipLayerCanvas.drawPath(clipPath, strokePaint);
			clipLayerCanvas.drawPath(clipPath, bodyPaint);
			Paint clipPathPaint = new Paint();
			// The layer goes back at the clip rectangle's top-left corner, which undoes the offset
			// used to build it.
			canvas.drawBitmap(clipLayer, clipped.left, clipped.top, clipPathPaint);
			// Recycled right after the copy, since the layer is rebuilt on every draw.
			if (clipLayer != null && clipLayer.isRecycled() == false) {
				clipLayer.recycle();
			}

			// Text goes straight onto the map canvas after the layer, so it sits on top of the
			// body.
			DrawUtil.drawText(canvas, text, textRect, textPaint);

			// Handles are drawn only for the selected item, above the body and text.
			if (isSelected()) {
				RectF iconRect = note.getIconRect(context, mapView.getMapFragment(), pointerImage);
				RectF bitmapRect = note.getBitmapRect(pointerImage);
				
				canvas.drawBitmap(pointerImage, iconRect.left, iconRect.top, null);
				canvas.drawBitmap(pointerImage, bitmapRect.left, bitmapRect.top, null);
			}
		}

		// Each time a selected item draws, the undo button takes its on or off image and color
		// from mapView.canUndo().
		if (isSelected()) {
			ImageView undoImageView = (ImageView)linearLayout.findViewById(R.id.undo_image_view);
			TextView undoTextView = (TextView) linearLayout.findViewById(R.id.undo_text_view);
			if (mapView.canUndo()) {
				undoImageView.setImageResource(R.drawable.main_menu_undo_on);
				undoTextView.setTextColor(linearLayout.getResources().getColor(R.color.note_map_menu_on));
			} else {
				undoImageView.setImageResource(R.drawable.main_menu_undo_off);
				undoTextView.setTextColor(linearLayout.getResources().getColor(R.color.note_map_menu_off));
			}
		}
	}

	/**
	 * Moves the anchor to the camera target, converted to a screen point.
	 */
	public void recenter() {
		CameraPosition pos = NoteMapLayout.getMap().getCameraPosition();
		LatLng latLng = pos.target;
		GeoPoint geoPoint = new GeoPoint(latLng.latitude, latLng.longitude);
		moveTo(geoPoint.toPoint(NoteMapLayout.getMap()));
	}

	@Override
	public void createMenu(LinearLayout menuLayout) {
		menuLayout.removeAllViews();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View controllers = inflater.inflate(R.layout.balloon_item_menu, menuLayout);

		LinearLayout editLayout = (LinearLayout) controllers.findViewById(R.id.edit_layout);
		editLayout.setOnClickListener(new BalloonEditClickListener(this));

		LinearLayout removeLayout = (LinearLayout) controllers.findViewById(R.id.remove_layout);
		removeLayout.setOnClickListener(new BalloonRemoveClickListener(this));

		LinearLayout bringToFrontLayout = (LinearLayout) controllers.findViewById(R.id.bring_to_front_layout);
		bringToFrontLayout.setOnClickListener(new BalloonBringToFrontClickListener(this));

		LinearLayout sendToBackLayout = (LinearLayout) controllers.findViewById(R.id.send_to_back_layout);
		sendToBackLayout.setOnClickListener(new BalloonSendToBackClickListener(this));

		LinearLayout unselectLayout = (LinearLayout) controllers.findViewById(R.id.unselect_layout);
		unselectLayout.setOnClickListener(new BalloonUnselectClickListener(this));

		LinearLayout undoLayout = (LinearLayout) controllers.findViewById(R.id.undo_layout);
		undoLayout.setOnClickListener(new BalloonUndoClickListener(this));
	}

	@Override
	public String getUniqueId() {
		return note.getUniqueId();
	}
}
