/*
 * Wraps a stored text note as an interactive overlay item on the note map. The text is measured
 * with its own size and style and centred on the projected anchor point, and a frame margin around
 * it forms both the touch area and, when selected, a translucent dashed box. Dragging always moves
 * the whole text: getDragOrigin reports the anchor and dragTo moves the anchor to the new point,
 * since onTouchDown never enters a grab mode. Saving and deleting go through a text DAO keyed by
 * the note's id, and copies get their own copy of the note data.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.customview.NoteMapLayout;
import com.norvolin.android.mapnotes.data.ItemBase;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.data.TextItemDao;
import com.norvolin.android.mapnotes.util.DrawUtil;
import com.norvolin.android.mapnotes.util.GeometryUtil;
import com.norvolin.android.mapnotes.util.PaintFactory;

import java.util.ArrayList;

/**
 * An individual text item
 */
public final class TextItem extends OverlayItem implements Cloneable {
	
	private Context context = null;
    /**
     * Package-visible so the menu click listeners can reach the layout and ask it to act on this
     * item.
     */
    NoteMapLayout mapView = null;
    private TextItemDao store;
    /**
     * Persisted text, style and anchor; screen positions are always derived from it through the
     * current map projection.
     */
    private com.norvolin.android.mapnotes.data.TextItem note = null;

    /** selection state, cleared when unselected */
    private Integer pendingSelection = null;

    /**
     * Creates a new text item
     */
	public TextItem(final Context context, final NoteMapLayout mapView, final com.norvolin.android.mapnotes.data.TextItem note) {
		store = new TextItemDao(context);
        this.context = context;
        this.mapView = mapView;
        this.pendingSelection = null;
        this.note = note;
	}

    /**
     * Calculates the on-screen bounding box for the text, centered around it's
     * coordinate
     * 
     * @return	the rect
     */
    private RectF textBounds(Context context, String noteContent) {
        RectF boundsRect = null;
        // calculate the text metrics for cursor placement
        final TextPaint textPaint = PaintFactory.createTextPaint(context, R.color.black, TextSizeDimens
                .forSize(note.getSizeId()).intValue(), note
                .isBold().booleanValue(), note.isItalic().booleanValue(), note
                .isUnderline().booleanValue());
        boundsRect = DrawUtil.measureText(noteContent, 0, textPaint);
        Point position = note.projectPosition(NoteMapLayout.getMap());
        // Shifts the measured rect by the anchor minus half its size; if the measured rect starts
        // at the origin, text of 100 by 20 anchored at (300, 400) spans 250 to 350 across and 390
        // to 410 down.
        boundsRect.offset((position.x - (boundsRect.width() / 2)),
                (position.y - (boundsRect.height() / 2)));
        return boundsRect;
    }

    /**
     * Creates a new text item
     *
     * @return	the new text item
     */
    public static TextItem create(Context context, NoteMapLayout mapView, final GeoPoint point) {
    	// A new text starts with empty content at the given point.
    	final com.norvolin.android.mapnotes.data.TextItem note = new com.norvolin.android.mapnotes.data.TextItem(
                "", point);
        return new TextItem(context, mapView, note);
    }

    /**
     * Loads all items for a note
     * 
     * @return	all text items of note
     */
	public static ArrayList loadAll(Context context,
            final SQLiteDatabase db, final NoteItem note, NoteMapLayout mapView) {
        ArrayList shapes = new ArrayList();
        // Each stored text of the note becomes a new view item, in query order; a note without
        // texts yields an empty list.
        ArrayList tiList = new TextItemDao(context).queryByNote(db,
                note.getId());
        for (int i = 0; i < tiList.size(); i++) {
        	com.norvolin.android.mapnotes.data.TextItem ti = (com.norvolin.android.mapnotes.data.TextItem) tiList.get(i);
            TextItem item = new TextItem(context, mapView, ti);
            shapes.add(item);
        }
        return shapes;
    }

    /**
     * Calculates the on-screen bounding box for the text, centered around it's
     * coordinate, with the frame margin
     * 
     * @return	the rect
     */
    private RectF paddedBounds(Context context, String noteContent) {
        RectF boundsRect = null;
        // calculate the text metrics for cursor placement
        boundsRect = textBounds(context, noteContent);
        // The margin is added on all four sides, so a margin of 8 pixels turns 100 by 20 text into
        // a 116 by 36 box.
        int frameMargin = context.getResources().getDimensionPixelSize(
                R.dimen.text_item_text_frame_margin_dp);
        return new RectF(boundsRect.left - frameMargin, boundsRect.top
                - frameMargin, boundsRect.right + frameMargin, boundsRect.bottom + frameMargin);
    }

    /**
     * Moves to position, using the anchor offset
     */
    private void moveBy(final Point newCoord) {
        // Moves the anchor to newCoord rather than by it: with the anchor at (300, 400) and
        // newCoord (310, 380) the note is translated by 10, -20.
        Point curPoint = position();
        Integer changeX = newCoord.x - curPoint.x;
        Integer changeY = newCoord.y - curPoint.y;
        note.translate(NoteMapLayout.getMap(), changeX, changeY);
    }

    /**
     * Creates a copy of self, with shape
     *
     * @return	copy of shape
     */
    private TextItem copyShape() throws CloneNotSupportedException {
        // The note is replaced by its own copy, so editing the copy leaves this item's text and
        // position unchanged.
        TextItem ti = (TextItem) super.clone();
        if (null != note) {
            ti.setShape(note.copy());
        }
        return ti;
    }

    /**
     * Returns anchor point
     *
     * @return	the anchor point
     */
    private Point position() {
        // Recomputed on each call, so the anchor follows the map camera.
        return note.projectPosition(NoteMapLayout.getMap());
    }

	@Override
	public final String getUniqueId() {
        return note.getUniqueId();
    }
	
	@Override
	public final void delete(final SQLiteDatabase db) {
        // Only the database row for the note's id is removed here.
        store.delete(db, note.getId());
    }
	
	@Override
	public final void save(SQLiteDatabase db, Long noteId, Integer sort) {
        // An existing row gets the new sort number and note values; noteId is used only when
        // inserting.
        if (store.exists(db, note.getId())) {
            store.update(db, sort, note);
        } else {
            store.insert(db, noteId, sort, note);
        }
    }

    /**
     * Draws the item on canvas
     */
	@Override
	public final void draw(Canvas canvas, LinearLayout menuBarView) {
    	// Draw the text item
        final RectF cornerRect = paddedBounds(context, note
                .getContent());

        // Visibility is judged on the padded box, so text whose frame margin is still on screen is
        // drawn.
        if (GeometryUtil.isRectOnScreen(context, cornerRect)) {
        	if ( isSelected() ) {
                // paint the bounding box as being selected
                Paint p;
                DashPathEffect sendPE;
                // The selected box is filled with translucent white first and then outlined in
                // black, dashed 10 pixels on and 10 off.
                p = PaintFactory.createFillPaint(
                        com.norvolin.android.mapnotes.data.TextItem.TRANSLUCENT_WHITE, null);
                canvas.drawRect(paddedBounds(context, note.getContent()),
                        p);
                p = new Paint();
                p.setAntiAlias(true);
                p.setStyle(Paint.Style.STROKE);
                p.setColor(com.norvolin.android.mapnotes.data.TextItem.BLACK);
                p.setStrokeWidth(context
                        .getResources()
                        .getDimensionPixelSize(
                                R.dimen.text_item_text_frame_stroke_size_dp));
                sendPE = new DashPathEffect(new float[] {
                        10, 10
                }, 0);
                p.setPathEffect(sendPE);
                canvas.drawRect(paddedBounds(context, note.getContent()),
                        p);
            }

            // The text itself uses the note's own color and is laid out in the unpadded bounds,
            // inside the frame.
            final Integer textSize = TextSizeDimens
                    .forSize(note.getSizeId());
            final TextPaint textPaint = PaintFactory.createTextPaint(context, note
                    .getColor(), textSize.intValue(), note
                    .isBold().booleanValue(), note.isItalic().booleanValue(),
                    note.isUnderline().booleanValue());
            DrawUtil.drawText(canvas, note.getContent(),
                    textBounds(context, note.getContent()), textPaint);
        }

        // Update the text menu if selected
        if (isSelected()) {
            // These views come from the menu createMenu inflated into this bar, so each redraw of
            // the selected text shows the current undo state.
            ImageView imageView = (ImageView) menuBarView
                    .findViewById(R.id.undo_image_view);
            TextView tv = (TextView) menuBarView.findViewById(R.id.undo_text_view);

            if (mapView.canUndo()) {
                // Change to undo active
                imageView.setImageResource(R.drawable.main_menu_undo_on);
                tv.setTextColor(menuBarView.getResources().getColor(
                        R.color.note_map_menu_on));
            } else {
                // Change to undo not active
                imageView.setImageResource(R.drawable.main_menu_undo_off);
                tv.setTextColor(menuBarView.getResources().getColor(
                        R.color.note_map_menu_off));
            }
        }
    }

    @Override
    public final void dragTo(Point newCoord) {
        // Always moves the whole text, because onTouchDown never records a grab mode.
        moveBy(newCoord);
    }

    /**
     * Builds the menu when selected
     */
	@Override
	public final void createMenu(LinearLayout menuBarView) {
        // Clears any previous menu; inflating into menuBarView attaches the layout, so view is the
        // menu bar itself.
        menuBarView.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.text_item_menu, menuBarView);
        /*
         * Set the edit listener
         */
        ((LinearLayout) view.findViewById(R.id.edit_layout))
                .setOnClickListener(new TextEditClickListener(this));
        /*
         * REmove the item
         */
        ((LinearLayout) view.findViewById(R.id.remove_layout))
                .setOnClickListener(new TextRemoveClickListener(this));
        /*
         * Bring to front the item
         */
        ((LinearLayout) view.findViewById(R.id.bring_to_front_layout))
                .setOnClickListener(new TextBringToFrontClickListener(this));
        /*
         * Send to back the item
         */
        ((LinearLayout) view.findViewById(R.id.send_to_back_layout))
                .setOnClickListener(new TextSendToBackClickListener(this));
        /*
         * Unselect item menu option
         */
        ((LinearLayout) view.findViewById(R.id.unselect_layout))
                .setOnClickListener(new TextUnselectClickListener(this));
        /*
         * Undo
         */
        ((LinearLayout) view.findViewById(R.id.undo_layout))
                .setOnClickListener(new TextUndoClickListener(this));
    }

    public final void setShape(ItemBase s) {
        // A shape of any other type fails the cast with a ClassCastException.
        note = (com.norvolin.android.mapnotes.data.TextItem) s;
    }

    @Override
    public final void setSortNo(Integer sort) {
        note.setSortNo(sort);
    }

    @Override
    public final void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        if (!isSelected) {
            pendingSelection = null;
        }
    }

    @Override
    public final boolean onTouchDown(int x, int y) {
        // Text has no handles, so a touch never starts a grab mode and the caller always gets
        // false.
        return false;
    }

	@Override
	public final boolean differsFrom(OverlayItem other) {
        // other must wrap a text note, otherwise the cast fails.
        com.norvolin.android.mapnotes.data.TextItem o = (com.norvolin.android.mapnotes.data.TextItem) other.getEntity();
        return note.differsFrom(o);
    }

	// Operations

	@Override
	public final OverlayItem deepCopy() throws CloneNotSupportedException {
        return copyShape();
    }

	@Override
	public final boolean hitTest(int x, int y) {
        final Point touchPoint = new Point(x, y);
        // The frame margin counts as part of the hit area.
        final RectF bounds = paddedBounds(context, note
                .getContent());
        return GeometryUtil.containsPoint(bounds, touchPoint);
    }
    @Override
    public final Integer getItemType() {
        // item type of texts
        return 3;
    }
    @Override
    public final boolean hitTestSelected(int x, int y) {
        // With no handles, a selected text is hit in the same area as an unselected one.
        return hitTest(x, y);
    }
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copyShape();
    }
    @Override
    public final Point getDragOrigin(int x, int y) {
        Point anchor;
        // Returns the anchor that dragTo moves, or null when the touch misses the padded box.
        if (hitTest(x, y)) {
            anchor = position();
        } else {
            anchor = null;
        }
        return anchor;
    }
    @Override
    public final ItemBase getEntity() {
        return note;
    }

	@Override
	public final void onUnselect() {
        pendingSelection = null;
    }

    // End Operations

    /**
     * Recenters the item in the map
     */
	public final void recenter() {
		CameraPosition cameraP = NoteMapLayout.getMap().getCameraPosition();
        Point center = new GeoPoint(cameraP.target.latitude, cameraP.target.longitude)
                .toPoint(NoteMapLayout.getMap());
        // Text bounds are centred on the anchor, so moving the anchor to the camera center centers
        // the text without the half-size offset the oval needs.
        moveBy(center);
    }
}
