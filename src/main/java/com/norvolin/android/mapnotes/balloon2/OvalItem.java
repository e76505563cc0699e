/*
 * Wraps a stored oval shape as an interactive overlay item on the note map. It projects the
 * shape's two geographic corners to screen points, draws the filled and framed oval, and, when
 * selected, draws four corner handles and refreshes an undo indicator in the menu bar. Touch
 * handling runs in a fixed order: onTouchDown records whether a corner handle was grabbed,
 * getDragOrigin reports the point a drag starts from, and dragTo then either moves that corner
 * alone or moves the whole oval so its top-left lands on the new point. Loading, saving and
 * deleting go through an oval DAO keyed by the shape's id, and copies get their own copy of the
 * shape.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.customview.NoteMapLayout;
import com.norvolin.android.mapnotes.data.ItemBase;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.data.OvalItemDao;
import com.norvolin.android.mapnotes.util.BitmapStorage;
import com.norvolin.android.mapnotes.util.GeometryUtil;
import com.norvolin.android.mapnotes.util.PaintFactory;

import java.util.ArrayList;

public final class OvalItem extends OverlayItem implements Cloneable {

	private Context context = null;
    /**
     * Package-visible so the menu click listeners can reach the layout and ask it to edit, delete,
     * reorder, unselect or undo this item.
     */
    NoteMapLayout mapView = null;
    private OvalItemDao store;

    /** mode set while a corner handle is grabbed */
    private static Integer SELECT_MODE = 1;

    /** state of selection mode/selected handle */
    private Integer selectionState = null;

    /** top left handle */
    public static Integer HANDLE_TOP_LEFT = 1;
    /** top right handle */
    public static Integer HANDLE_TOP_RIGHT = 2;
    /** bottom left handle */
    public static Integer HANDLE_BOTTOM_LEFT = 3;
    /** bottom right handle */
    public static Integer HANDLE_BOTTOM_RIGHT = 4;

    /** which handle is hit, if any */
    private Integer hitHandle = null;
    
    /**
     * Persisted geometry and style; every screen position is recomputed from it through the
     * current map projection, so no screen coordinates are cached anywhere in this item.
     */
    private com.norvolin.android.mapnotes.data.OvalItem shape = null;

    /**
     * Handle icon; its size sets both the drawn handle and the touch area of each corner.
     */
    private Bitmap moveIcon = null;

    /**
     * Creates a new oval item
     */
	public OvalItem(final Context context, final NoteMapLayout mapView, final com.norvolin.android.mapnotes.data.OvalItem shape) {
		store = new OvalItemDao(context);
        this.context = context;
        this.mapView = mapView;
        this.selectionState = null;
        this.shape = shape;
        moveIcon = BitmapStorage.loadResourceBitmap(context,
                R.drawable.move_pointer);
	}

    /**
     * Gets the on-screen rect for a handle
     *
     * @return	the rect
     */
    private RectF getHandleRect(final Context context, final SupportMapFragment mapView,
            final Bitmap move, final Integer handle) {
        // The rect depends only on the icon and the handle's corner point: it is the icon's size
        // centred on that corner.
        return rectAround(move, handlePoint(handle));
    }

    /**
     * Gets an on-screen rect around a point that is the size of the bitmap
     *
     * @return	the rect
     */
    private static RectF rectAround(final Bitmap bitmap, final Point point) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int orthoOffsetX;
        int orthoOffsetY;
        RectF rect;
        // Half the icon size is subtracted with integer division, e.g. a 40 by 30 icon around
        // (100, 200) gives the rect from 80,185 to 120,215.
        orthoOffsetX = point.x - (bitmapWidth / 2);
        orthoOffsetY = point.y - (bitmapHeight / 2);
        rect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        rect.offset(orthoOffsetX, orthoOffsetY);
        return rect;
    }

    /**
     * Creates an item with default size
     *
     * @param	point		center point
     * @return	new item
     */
    public static OvalItem create(final Context context, final NoteMapLayout mapView, final GeoPoint point) {
        // getDimensionPixelSize returns whole pixels, so the default size is measured in screen
        // pixels.
        int widthDP = context.getResources().getDimensionPixelSize(
                R.dimen.oval_item_default_oval_width_dp);
        int heightDP = context.getResources().getDimensionPixelSize(
                R.dimen.oval_item_default_oval_height_dp);
        // The two corners lie half the default width and height on either side of the center; a
        // 120 by 80 size passes -60, -40 here and 60, 40 below.
        final GeoPoint geop1 = GeoPoint.offset(NoteMapLayout.getMap(), point,
        		-widthDP / 2, -heightDP / 2);
        final GeoPoint geop2 = GeoPoint.offset(NoteMapLayout.getMap(), point,
        		widthDP / 2, heightDP / 2);
        return new OvalItem(context, mapView,
                new com.norvolin.android.mapnotes.data.OvalItem(geop1, geop2));
    }

    /**
     * Loads all ovals for a note
     *
     * @return	the list of all oval shapes
     */
	public static ArrayList loadAll(Context context,
            final SQLiteDatabase db, final NoteItem note, NoteMapLayout mapView) {
        ArrayList shapes = new ArrayList();
        // Each stored oval of the note becomes a new view item, in the order the query returns
        // them; a note without ovals yields an empty list.
        ArrayList ovals = new OvalItemDao(context).queryByNote(db, note.getId());
        for (int i = 0; i < ovals.size(); i++) {
            final com.norvolin.android.mapnotes.data.OvalItem oval = (com.norvolin.android.mapnotes.data.OvalItem) ovals.get(i);
            OvalItem item = new OvalItem(context, mapView, oval);
            shapes.add(item);
        }
        return shapes;
    }

    /**
     * Returns true if coordinate falls within handle rect 
     *
     * @return	whether handle is hit
     */
    private boolean isHandleHit(final int x, final int y, final Integer handle) {
        final Point touchPoint = new Point(x, y);
        RectF handleRect = getHandleRect(context, mapView.getMapFragment(), moveIcon,
        		handle);
        return GeometryUtil.containsPoint(handleRect, touchPoint);
    }
    /**
     * Gets the on-screen point that's a handle
     *
     * @return	the point
     */
    private Point handlePoint(final Integer handle) {
        // Both corners are projected with the map's current camera on every call, so handle
        // positions follow panning and zooming.
        Point topLeft = shape.projectTopLeft(NoteMapLayout.getMap());
        Point bottomRight = shape.projectBottomRight(NoteMapLayout.getMap());
        // handle is compared by reference with the constants, so callers pass those same objects;
        // any value other than the first three yields the bottom-right corner. The other two
        // corners combine the x of one projected corner with the y of the other.
        return handle == HANDLE_TOP_LEFT ? topLeft
                : (handle == HANDLE_TOP_RIGHT ? new Point(bottomRight.x,
                        topLeft.y) : handle == HANDLE_BOTTOM_LEFT ? new Point(
                        topLeft.x, bottomRight.y) : bottomRight);
    }

    /**
     * Moves to position, using the top left coordinate
     */
    private void moveBy(final Point newCoord) {
        // Places the top-left corner at newCoord rather than adding newCoord to it: with the
        // top-left at (50, 60) and newCoord (70, 55) the shape is translated by 20, -5.
        Point curPoint = handlePoint(HANDLE_TOP_LEFT);
        Integer changeX = newCoord.x - curPoint.x;
        Integer changeY = newCoord.y - curPoint.y;
        shape.translate(NoteMapLayout.getMap(), changeX, changeY);
    }

    /**
     * Returns corner handle hit
     * 
     * @return	which handle, if any
     */
    private Integer handleAt(final int x, final int y) {
        // Corners are checked in a fixed order, so when the handle rects of a small oval overlap,
        // the earlier corner wins; null means no handle was hit.
        Integer handle = isHandleHit(x, y, HANDLE_TOP_LEFT) ? HANDLE_TOP_LEFT
                : isHandleHit(x, y, HANDLE_TOP_RIGHT) ? HANDLE_TOP_RIGHT
                        : isHandleHit(x, y, HANDLE_BOTTOM_LEFT) ? HANDLE_BOTTOM_LEFT
                                : isHandleHit(x, y, HANDLE_BOTTOM_RIGHT) ? HANDLE_BOTTOM_RIGHT
                                        : null;
        return handle;
    }
    
    /**
     * Determines if x,y falls on handle
     * 
     * @return	true if one of the handles is hit
     */
    private boolean isOnHandle(final int x, final int y) {
        return isHandleHit(x, y, HANDLE_TOP_LEFT)
                || isHandleHit(x, y, HANDLE_TOP_RIGHT)
                || isHandleHit(x, y, HANDLE_BOTTOM_LEFT)
                || isHandleHit(x, y, HANDLE_BOTTOM_RIGHT);
    }

    /**
     * Creates a copy of self, with shape
     *
     * @return	the copy
     */
    private OvalItem copyShape() throws CloneNotSupportedException {
        // The shape is replaced by its own copy, so moving or resizing the copy leaves this item's
        // geometry unchanged; the other fields stay as super.clone() leaves them.
        OvalItem oi = (OvalItem) super.clone();
        if (null != shape) {
            oi.setShape(shape.copy());
        }
        return oi;
    }

    /**
     * Gets bounding rect for the oval
     * 
     * @return	the rect
     */
    private RectF bounds() {
        Point topLeft = handlePoint(HANDLE_TOP_LEFT);
        Point bottomRight = handlePoint(HANDLE_BOTTOM_RIGHT);
        return new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
    }

	@Override
	public final String getUniqueId() {
        return shape.getUniqueId();
    }

	@Override
	public final void delete(final SQLiteDatabase db) {
        // Only the database row for the shape's id is removed here; nothing is taken out of the
        // layout's item list.
        store.delete(db, shape.getId());
    }
	
	@Override
	public final void save(SQLiteDatabase db, Long noteId, Integer sort) {
        // An existing row gets the new sort number and shape values; noteId is used only when the
        // row is inserted for the first time.
        if (store.exists(db, shape.getId())) {
            store.update(db, sort, shape);
        } else {
            store.insert(db, noteId, sort, shape);
        }
    }

    /**
     * Draws self on canvas
     */
	@Override
	public final void draw(Canvas canvas, LinearLayout menuBarView) {

		// Draw the oval item
        final RectF cornerRect = bounds();

        // An oval whose bounds are off screen is not drawn at all, but the menu update below still
        // runs.
        if (GeometryUtil.isRectOnScreen(context, cornerRect)) {
            final Paint framePaint = PaintFactory.createStrokePaint(context, shape
                    .getFrameColor(), shape.getThicknessWidth(), null);

            final Paint innerPaint = PaintFactory.createFillPaint(shape
                    .getInnerColor(), null);

            final RectF rect = bounds();
            // Fill first, then frame, so the frame stays visible on top of the fill.
            canvas.drawOval(rect, innerPaint);
            canvas.drawOval(rect, framePaint);

            // Handles are drawn only for the selected item, each icon centred on its corner.
            if (isSelected()) {
                // Get squares for placing the handles
                RectF moveSquare1 = getHandleRect(context, mapView.getMapFragment(),
                        moveIcon, HANDLE_TOP_LEFT);
                RectF moveSquare2 = getHandleRect(context, mapView.getMapFragment(),
                        moveIcon, HANDLE_TOP_RIGHT);
                RectF moveSquare3 = getHandleRect(context, mapView.getMapFragment(),
                        moveIcon, HANDLE_BOTTOM_LEFT);
                RectF moveSquare4 = getHandleRect(context, mapView.getMapFragment(),
                        moveIcon, HANDLE_BOTTOM_RIGHT);

                // Draw the handles
                canvas.drawBitmap(moveIcon, moveSquare1.left, moveSquare1.top,
                        null);
                canvas.drawBitmap(moveIcon, moveSquare2.left, moveSquare2.top,
                        null);
                canvas.drawBitmap(moveIcon, moveSquare3.left, moveSquare3.top,
                        null);
                canvas.drawBitmap(moveIcon, moveSquare4.left, moveSquare4.top,
                        null);
            }
        }

        // Update the oval menu if selected
        if (isSelected()) {
            // These views are looked up in the menu bar that createMenu inflated the oval menu
            // into, so every redraw of the selected item shows the layout's current undo state.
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
        // Both fields were set by the last touch test in onTouchDown(int, int).
        final Integer mode = selectionState;
        final Integer corner = hitHandle;
        // a grabbed corner moves alone, otherwise the whole oval moves
        if (mode == SELECT_MODE) {
            // The corner constant that handleAt picked decides which of the shape's corners
            // follows the finger.
            shape.moveCorner(NoteMapLayout.getMap(), newCoord, corner);
        } else {
            // Without a grabbed corner, newCoord is taken as the new top-left point, matching the
            // top-left origin that getDragOrigin reports for a touch on the body.
            moveBy(newCoord);
        }
    }

    /**
     * Builds menu for this item, calls listeners
     */
	@Override
	public final void createMenu(LinearLayout menuBarView) {
        // Clears any previous menu before inflating this one; because the layout is inflated into
        // menuBarView, the returned view is the menu bar itself.
        menuBarView.removeAllViews();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.oval_item_menu, menuBarView);
        /*
         * Set the edit listener
         */
        ((LinearLayout) view.findViewById(R.id.edit_layout))
                .setOnClickListener(new OvalEditClickListener(this));
    	/*
         * REmove the item
         */
        ((LinearLayout) view.findViewById(R.id.remove_layout))
                .setOnClickListener(new OvalRemoveClickListener(this));
        /*
         * Bring to front the item
         */
        ((LinearLayout) view.findViewById(R.id.bring_to_front_layout))
                .setOnClickListener(new OvalBringToFrontClickListener(this));
        /*
         * Send to back the item
         */
        ((LinearLayout) view.findViewById(R.id.send_to_back_layout))
                .setOnClickListener(new OvalSendToBackClickListener(this));
        /*
         * Unselect item menu option
         */
        ((LinearLayout) view.findViewById(R.id.unselect_layout))
                .setOnClickListener(new OvalUnselectClickListener(this));
        /*
         * Undo
         */
        ((LinearLayout) view.findViewById(R.id.undo_layout))
                .setOnClickListener(new OvalUndoClickListener(this));
    }

	public final void setShape(ItemBase s) {
        // A shape of any other type fails the cast with a ClassCastException.
        shape = (com.norvolin.android.mapnotes.data.OvalItem) s;
    }

	@Override
	public final void setSortNo(Integer sort) {
        shape.setSortNo(sort);
    }

	@Override
	public final void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        // Deselecting also forgets any grabbed corner, so the next selection starts with
        // whole-oval moves.
        if (!isSelected) {
            selectionState = null;
            hitHandle = null;
        }
    }

	@Override
	public final boolean onTouchDown(int x, int y) {
        Integer state = null;
        Integer corner = null;
        // A touch off the handles sets both fields back to null, so a later drag moves the whole
        // oval; the result is true only when a corner was grabbed.
        if (isOnHandle(x, y)) {
            state = SELECT_MODE;
            corner = handleAt(x, y);
        }
        selectionState = state;
        hitHandle = corner;
        return state != null;
    }

	@Override
	public final boolean differsFrom(OverlayItem other) {
        // other must wrap an oval shape, otherwise the cast fails.
        com.norvolin.android.mapnotes.data.OvalItem o = (com.norvolin.android.mapnotes.data.OvalItem) other.getEntity();
        return shape.differsFrom(o);
    }

	// Operations

	@Override
	public final OverlayItem deepCopy() throws CloneNotSupportedException {
        return copyShape();
    }

	@Override
	public final boolean hitTest(int x, int y) {
        final Point touchPoint = new Point(x, y);
        // Tests the bounding rectangle, so touches in its corners outside the ellipse still count
        // as hits.
        return GeometryUtil.containsPoint(bounds(), touchPoint);
    }
    @Override
    public final Integer getItemType() {
        // item type of ovals
        return 5;
    }
    @Override
    public final boolean hitTestSelected(int x, int y) {
        // Handle icons reach past the bounds by half their size, so a selected oval also accepts
        // touches there.
        return isOnHandle(x, y) || hitTest(x, y);
    }
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copyShape();
    }
    @Override
    public final Point getDragOrigin(int x, int y) {
        Integer handle;
        // The origin is the grabbed corner for a touch on a handle, or the top-left corner for a
        // touch on the body, which is the point dragTo replaces with newCoord; null means the
        // touch missed.
        if (isOnHandle(x, y)) {
            handle = handleAt(x, y);
        } else if (hitTest(x, y)) {
            handle = HANDLE_TOP_LEFT;
        } else {
            return null;
        }
        return handlePoint(handle);
    }
    @Override
    public final ItemBase getEntity() {
        return shape;
    }

	@Override
	public final void onUnselect() {
        selectionState = null;
        hitHandle = null;
    }

	// End Operations

    /**
     * Recenters the item in the map
     */
	public final void recenter() {
		// The camera target is projected to screen to find the map's visible center.
		CameraPosition cameraP = NoteMapLayout.getMap().getCameraPosition();
        Point center = new GeoPoint(cameraP.target.latitude, cameraP.target.longitude)
                .toPoint(NoteMapLayout.getMap());

        RectF rect = bounds();
        int rectWidth = (int) rect.width();
        int rectHeight = (int) rect.height();

        // moveBy places the top-left corner, so half the size is subtracted to center the oval:
        // with the center at (540, 960) and a 200 by 100 oval, the top-left goes to (440, 910).
        int offsetX = (center.x - (rectWidth / 2));
        int offsetY = (center.y - (rectHeight / 2));
        Point coord = new Point(offsetX, offsetY);

        moveBy(coord);
    }
}
