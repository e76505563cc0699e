/*
 * Represents a map note's polyline as an overlay item: an ordered list of geo points plus a style
 * record that sets color, width and the cap drawn at each end. Drawing converts every point to
 * screen pixels through the shared map, strokes the polyline between two inset anchors, then draws
 * the caps and, while selected, the drag handles. Touch handling is stateful: onTouchDown picks a
 * mode and point index (or inserts a new end point from an expand handle), dragTo then moves that
 * point or the whole line, and deselecting clears both. Persistence upserts the style row, then
 * each point with its list index as order.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.customview.NoteMapLayout;
import com.norvolin.android.mapnotes.data.ItemBase;
import com.norvolin.android.mapnotes.data.LineItemData;
import com.norvolin.android.mapnotes.data.LineItemDao;
import com.norvolin.android.mapnotes.data.LineItemPoint;
import com.norvolin.android.mapnotes.data.LineItemPointDao;
import com.norvolin.android.mapnotes.data.NoteItem;
import com.norvolin.android.mapnotes.util.BitmapStorage;
import com.norvolin.android.mapnotes.util.DrawUtil;
import com.norvolin.android.mapnotes.util.GeometryUtil;
import com.norvolin.android.mapnotes.util.PaintFactory;

import java.util.ArrayList;

public final class LineItemOverlay
extends OverlayItem
implements Cloneable {

	private Context context = null;
	/**
	 * Package-visible so the menu listeners can reach the map layout to edit, delete or reorder
	 * this item.
	 */
	NoteMapLayout mapView = null;
	private LineItemDao lineDao;
	private LineItemPointDao pointDao;
	private static Integer MODE_POINT = 1; // point that is represented by index variable
	private static Integer MODE_START = 2; // point added at line start is selected
	private static Integer MODE_END = 3; // point added at line end is selected
	/**
	 * Null means no single point is active: dragTo then moves the whole line, and drawHandles
	 * shows both expand handles.
	 */
	private Integer mode = null; // which part of line item is active
	/**
	 * Only read by dragTo in MODE_POINT; START and END take their point from the list ends
	 * instead.
	 */
	private Integer selectedIndex = null; // selected point index
	private LineItemData lineData = null; // line STYLE item data
	/**
	 * Holds LineItemPoint entries ordered from line start to line end; the anchor and expand
	 * helpers read indexes 0 and 1 and the last two, so at least two points are needed.
	 */
	private ArrayList points = new ArrayList(); // line POINT item data
	/**
	 * Its size defines the rectangle around each point that indexOfPointAt treats as that point's
	 * hit area.
	 */
	private Bitmap moveIcon = null;
	/**
	 * Drawn beyond each end as the add-point handle; its size sets the hit areas in
	 * hitsStartExpand and hitsEndExpand.
	 */
	private Bitmap expandIcon = null;

	// ---------------------- Arrow line style ----------------------

	private static Path createArrowPath (Point p0, Point p1,
			double lineHeight, double lineWidth) {
		// Builds an arrowhead whose tip is p1 and which points along the direction from p0 to p1;
		// lineHeight is the half-width of the base and lineWidth its distance back from the tip.
		Point p2, p3;
		Path retPath = new Path();
		Point dstPoint = null;
		Point srcPoint = null;

		// Coincident points would make length zero and the unit vector a division by zero, so an
		// empty path, which draws nothing, is returned.
		if ((p0.x == p1.x) && (p0.y == p1.y)) {
			return retPath;
		}
		double length = Math.sqrt(
				(double)(p1.x - p0.x) * (p1.x - p0.x)
				+ (double)(p1.y - p0.y) * (p1.y - p0.y));
		// (hx, hy) is the unit direction from p0 to p1; (-hy, hx) is its perpendicular.
		double hx = (p1.x - p0.x) / length;
		double hy = (p1.y - p0.y) / length;
		p2 = new Point();
		p3 = new Point();
		// Base corners sit lineWidth back from the tip and lineHeight to each side. Example:
		// p0=(0,0), p1=(10,0), height 3, width 4 give hx=1, hy=0, p2=(6,3), p3=(6,-3).
		p2.x = (int)(p1.x - (hy * lineHeight) - (hx * lineWidth));
		p2.y = (int)(p1.y + (hx * lineHeight) - (hy * lineWidth));
		p3.x = (int)(p1.x + (hy * lineHeight) - (hx * lineWidth));
		p3.y = (int)(p1.y - (hx * lineHeight) - (hy * lineWidth));
		dstPoint = p1;
		srcPoint = p2;
		// The path p1, p2, p3 is left open; filling it closes it into a triangle with the tip at
		// p1.
		retPath.moveTo(dstPoint.x, dstPoint.y);
		retPath.lineTo(srcPoint.x, srcPoint.y);
		srcPoint = p3;
		retPath.lineTo(srcPoint.x, srcPoint.y);
		return retPath;
	}

	// ---------------------- Other methods ----------------------

	private static RectF bitmapRectAt (Bitmap bmp, Point pt) {
		// Returns the bitmap's bounds centered on pt; integer halving rounds odd sizes down, so a
		// 33x33 bitmap at (100,50) spans 84 to 117 horizontally and 34 to 67 vertically.
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int left = pt.x - (width / 2);
		int top = pt.y - (height / 2);
		RectF rc = new RectF(0,0,width,height);
		rc.offset(left, top);
		return rc;
	}

	public static LineItemOverlay create (Context context, NoteMapLayout mapView, GeoPoint pt) {
		// Seeds a new line with two points: pt and a point derived from it by GeoPoint.offset with
		// the default-length dimension in pixels and 0. Both have null id and parent and sort
		// numbers 0 and 1; the style is a fresh LineItemData.
		int lineDefLength = context.getResources().getDimensionPixelSize(R.dimen.line_item_default_line_length_dp);
		GeoPoint pt1 = pt;
		GeoPoint pt2 = GeoPoint.offset(NoteMapLayout.getMap(), pt, lineDefLength, 0);
		LineItemData lineData = new LineItemData();
		ArrayList pts = new ArrayList();
		LineItemPoint p1 = new LineItemPoint(null, null, 0, pt1);
		LineItemPoint p2 = new LineItemPoint(null, null, 1, pt2);
		pts.add(p1);
		pts.add(p2);
		LineItemOverlay ret =
				new LineItemOverlay(context, mapView, lineData, pts);
		return ret;
	}

	public static ArrayList loadAll (Context context, SQLiteDatabase db, NoteItem parent, NoteMapLayout mapView) {
		// Builds one overlay per line row stored for the note, each with its own point rows
		// queried by line id, in the order the DAO returns the rows.
		ArrayList ret = new ArrayList();
		LineItemDao lineDao = new LineItemDao(context);
		LineItemPointDao pointDao = new LineItemPointDao(context);
		ArrayList lineList = lineDao.findAllByNoteId(db, parent.getId());
		for (int i = 0; i < lineList.size(); i++) {
			LineItemData lineData = (LineItemData)lineList.get(i);
			ArrayList points = pointDao.findAllByLineId(db, lineData.getId());
			LineItemOverlay lineItem = new LineItemOverlay(context, mapView, lineData, points);
			ret.add(lineItem);
		}
		return ret;
	}

	/**
	 * Draw line and arrow according to the line style data
	 * @param c Canvas to draw the line
	 */
	private void drawLines (Canvas c) {
		// The polyline runs between the two inset anchors instead of the raw first and last
		// points; the caps drawn afterwards span from each anchor to the real end point.
		Path linePath = new Path();
		LineItemPoint p0 = null;
		Path ptArrow = null;
		Paint paintLine = PaintFactory.createLinePaint(context, lineData.getColor(), lineData.getLineWidth());
		int len = points.size();
		ArrayList testPoints = new ArrayList();
		for (int i = 0; i < len; i++) {
			p0 = (LineItemPoint)points.get(i);
			GeoPoint gp = p0.getGeoPoint();
			Point pt;
			if (i == 0) {
				// first line point must start from start anchor
				pt = startAnchor();
			} else if (i == len - 1) {
				// last line point must start from end anchor
				pt = endAnchor();
			} else {
				pt = gp.toPoint(NoteMapLayout.getMap());
			}
			testPoints.add(pt);
		}
		DrawUtil.drawPolyline(c, testPoints, paintLine);

		int lineHeight = lineData.getArrowLength(context);
		int lineWidth = lineData.getArrowWidth(context);
		Paint arrowFillPaint = PaintFactory.createFillPaint(lineData.getColor(), null);
		Paint arrowLinePaint = PaintFactory.createLinePaint(context, lineData.getColor(), lineData.getLineWidth());
		Paint arrowOutlineFillPaint = PaintFactory.createClosedArrowPaint(context, lineData.getColor(), lineData.getLineWidth(), null);
		
		// Draw arrow at line start (first entry in points array)
		Path arrowPath = new Path();
		Point startAnchor = startAnchor();
		Point firstPoint = pointAt(0).toPoint(NoteMapLayout.getMap());
		// Cap type 1 draws a filled arrowhead pointing from the anchor to the first point; type 3
		// strokes the short anchor-to-point segment with the line paint; every other value strokes
		// it with the closed-arrow paint.
		int startArrowType = lineData.getStartCap();
		if (startArrowType == 1) {
			ptArrow = createArrowPath(startAnchor, firstPoint, lineHeight, lineWidth);
			c.drawPath(ptArrow, arrowFillPaint);
		} else if (startArrowType == 3) {
			arrowPath.moveTo(firstPoint.x, firstPoint.y);
			arrowPath.lineTo(startAnchor.x, startAnchor.y);
			c.drawPath(arrowPath, arrowLinePaint);
		} else {
			arrowPath.moveTo(firstPoint.x, firstPoint.y);
			arrowPath.lineTo(startAnchor.x, startAnchor.y);
			c.drawPath(arrowPath, arrowOutlineFillPaint);
			
		}

		// Draw arrow at line end (last entry in points array)
		Path endArrowPath = new Path();
		Point endAnchor = endAnchor();
		Point lastPoint = pointAt(points.size() - 1).toPoint(NoteMapLayout.getMap());
		int endArrowType = lineData.getEndCap();
		// Same cap rules at the end, with the arrowhead pointing at the last point.
		if (endArrowType == 1) {
			ptArrow = createArrowPath(endAnchor, lastPoint, lineHeight, lineWidth);
			c.drawPath(ptArrow, arrowFillPaint);
		} else if (endArrowType == 3) {
			endArrowPath.moveTo(lastPoint.x, lastPoint.y);
			endArrowPath.lineTo(endAnchor.x, endAnchor.y);
			c.drawPath(endArrowPath, arrowLinePaint);
		} else {
			endArrowPath.moveTo(lastPoint.x, lastPoint.y);
			endArrowPath.lineTo(endAnchor.x, endAnchor.y);
			c.drawPath(endArrowPath, arrowOutlineFillPaint);
		}
	}

	private LineItemPoint pointAt (Integer index) {
		// A null index would throw NullPointerException when unboxed for ArrayList.get.
		return (LineItemPoint)points.get(index);
	}

	/**
	 * Draw image button for the "handle" associated with line item
	 * @param c Canvas to draw the image button
	 */
	private void drawHandles (Canvas c) {
		Integer localMode = mode;
		// Handles are drawn only when isSelected() holds, the same check that gates the undo menu update.
		if (!isSelected()) { return; }
		LineItemPoint p;
		RectF bitmapBounds = null;
		// Each point gets a handle centered on its current screen position.
		for (int i = 0; i < points.size(); i++) {
			Bitmap btmp = null;
			p = (LineItemPoint)points.get(i);
			bitmapBounds = bitmapRectAt(moveIcon,
					p.toPoint(NoteMapLayout.getMap()));
			// expand_pointer image replaces move_pointer on the point being expanded
			if ((localMode == MODE_START && i == 0)
					|| (localMode == MODE_END && i == lastIndex())) {
				btmp = expandIcon;
			} else {
				btmp = moveIcon;
			}
			c.drawBitmap(btmp, bitmapBounds.left, bitmapBounds.top, null);
		}
		Point pt;
		RectF bounds;
		// Draw expand_pointer at the START lineItem when not in start mode
		if (localMode != MODE_START) {
			pt = startExpandAnchor();
			bounds = bitmapRectAt(expandIcon, pt);
			c.drawBitmap(expandIcon, bounds.left, bounds.top, null);
		}
		// Draw expand_pointer at the END lineItem when not in end mode
		if (localMode != MODE_END) {
			pt = endExpandAnchor();
			bounds = bitmapRectAt(expandIcon, pt);
			c.drawBitmap(expandIcon, bounds.left, bounds.top, null);
		}
	}

	/**
	 * Translates the whole line by the pixel offset that puts point 0 at pt. Example: point 0 at
	 * (100,100) and pt (130,90) give offset (30,-10), which every point applies through moveBy.
	 */
	private void moveAllTo (Point pt) {
		LineItemPoint baseLine = pointAt(0);
		Point offset = baseLine.toPoint(NoteMapLayout.getMap());
		offset = new Point(pt.x - offset.x, pt.y - offset.y);
		for (int i = 0; i < points.size(); i++) {
			LineItemPoint p = (LineItemPoint)points.get(i);
			p.moveBy(NoteMapLayout.getMap(), offset.x, offset.y);
		}
	}

	private boolean hitsLine (int x, int y) {
		Point pt = new Point(x, y);
		boolean bHit = false;
		// Tests each consecutive segment between raw point positions, not the inset anchors; with
		// fewer than two points the loop does not run and nothing is hit.
		for (int i = 0; i < points.size() - 1; i++) {
			LineItemPoint p0 = (LineItemPoint)points.get(i);
			LineItemPoint p1 = (LineItemPoint)points.get(i + 1);
			GeoPoint gl = p0.getGeoPoint();
			GeoPoint gr = p1.getGeoPoint();
			Point ptl = gl.toPoint(NoteMapLayout.getMap());
			Point ptr = gr.toPoint(NoteMapLayout.getMap());
			// A hit needs the touch strictly closer than the hit-area dimension to a segment; the
			// first such segment ends the scan.
			int minDist = context.getResources().getDimensionPixelSize(R.dimen.line_item_line_hit_area_length_dp);
			double dist = GeometryUtil.distanceToSegment(ptl, ptr, pt);
			if (dist < minDist) {
				bHit = true;
				break;
			}
		}
		return bHit;
	}

	/**
	 * Check if the point with provided coordinates hits any of the points in this
	 * line item
	 * @param x X coordinate of hit
	 * @param y Y coordinate of hit
	 * @return TRUE if point is hitting some of points, FALSE otherwise
	 */
	private boolean hitsAnyPoint (int x, int y) {
		Integer indexAt = indexOfPointAt(x, y);
		return indexAt != null;
	}

	/**
	 * Hit area is the expand icon's rectangle centered on the start expand anchor.
	 */
	private boolean hitsStartExpand (int x, int y) {
		Point pt = new Point(x, y);
		Point expandPt = startExpandAnchor();
		RectF bounds = bitmapRectAt(expandIcon, expandPt);
		return GeometryUtil.containsPoint(bounds, pt);
	}

	private boolean hitsEndExpand (int x, int y) {
		Point pt = new Point(x, y);
		Point expandPt = endExpandAnchor();
		RectF bounds = bitmapRectAt(expandIcon, expandPt);
		return GeometryUtil.containsPoint(bounds, pt);
	}

	private LineItemOverlay copy ()
			throws CloneNotSupportedException {
		// super.clone copies fields shallowly, so context, map layout, DAOs and icons stay shared;
		// the style and the point list are then replaced so edits to the clone's list do not alter
		// this item's list.
		LineItemOverlay ret = (LineItemOverlay)super.clone();
		if (lineData != null) {
			ret.setLineData(lineData.copy());
		}
		ArrayList p = new ArrayList();
		for (int i = 0; i < points.size(); i++) {
			p.add(((LineItemPoint)points.get(i)).copy());
		}
		ret.setPoints(p);
		return ret;
	}

	/**
	 * Returns the first point in list order whose move-icon rectangle contains (x, y), so
	 * overlapping handles resolve to the lower index; null when none does.
	 */
	private Integer indexOfPointAt (int x, int y) {
		Point pt = new Point(x, y);
		for (int i = 0; i < points.size(); i++) {
			LineItemPoint p = (LineItemPoint)points.get(i);
			RectF bitmapBounds = bitmapRectAt(moveIcon,
					p.toPoint(NoteMapLayout.getMap()));
			if (GeometryUtil.containsPoint(bitmapBounds, pt)) {
				return i;
			}
		}
		return null;
	}

	private Point startAnchor () {
		// Derives the start anchor from the first two points and the arrow width, passed negated
		// to movePointToward.
		LineItemPoint p0 = (LineItemPoint)points.get(0);
		LineItemPoint p1 = (LineItemPoint)points.get(1);
		Point ptStart = null;
		Point pt0 = p0.toPoint(NoteMapLayout.getMap());
		Point pt1 = p1.toPoint(NoteMapLayout.getMap());
		Integer lineHeight = -lineData.getArrowWidth(context);
		ptStart = GeometryUtil.movePointToward(pt1, pt0, lineHeight);
		double dist0 = GeometryUtil.distanceBetween(pt0, ptStart);
		double dist1 = GeometryUtil.distanceBetween(pt0, pt1);
		if (dist0 > dist1) {
			// In case a distance between two line points is less
			// than a height of arrow, anchor is placed in the
			// neighbouring line point. This happens if line is
			// too short and arrow is too big/long
			ptStart = pt1;
		}
		return ptStart;
	}

	private Point endAnchor () {
		// Mirror of startAnchor using the last point and the one before it.
		int last = points.size() - 1;
		LineItemPoint pEnd = (LineItemPoint)points.get(last);
		LineItemPoint pEndMinus1 = (LineItemPoint)points.get(last - 1);
		Point ptEnd = null;
		Point ptEndA = pEnd.toPoint(NoteMapLayout.getMap());
		Point ptEndB = pEndMinus1.toPoint(NoteMapLayout.getMap());
		Integer lineHeight = -lineData.getArrowWidth(context);
		ptEnd = GeometryUtil.movePointToward(ptEndB, ptEndA, lineHeight);
		double dist0 = GeometryUtil.distanceBetween(ptEndA, ptEnd);
		double dist1 = GeometryUtil.distanceBetween(ptEndA, ptEndB);
		if (dist0 > dist1) {
			// In case a distance between two line points is less
			// than a height of arrow, anchor is placed in the
			// neighbouring line point. This happens if line is
			// too short and arrow is too big/long
			ptEnd = ptEndB;
		}
		return ptEnd;
	}

	private Point startExpandAnchor () {
		// Places the start expand handle by applying movePointToward to the first two points with
		// the pointer-space dimension; unlike startAnchor, there is no fallback for short
		// segments.
		LineItemPoint p0 = (LineItemPoint)points.get(0);
		Point pt0 = p0.toPoint(NoteMapLayout.getMap());
		LineItemPoint p1 = (LineItemPoint)points.get(1);
		Point pt1 = p1.toPoint(NoteMapLayout.getMap());
		Point ret = GeometryUtil.movePointToward(pt1, pt0,
				context.getResources().getDimensionPixelSize(R.dimen.line_item_expand_pointer_space_length_dp));
		return ret;
	}

	private Point endExpandAnchor () {
		// Mirror of startExpandAnchor using the last point and the one before it.
		int last = points.size() - 1;
		LineItemPoint p0 = (LineItemPoint)points.get(last);
		Point pt0 = p0.toPoint(NoteMapLayout.getMap());
		LineItemPoint p1 = (LineItemPoint)points.get(last - 1);
		Point pt1 = p1.toPoint(NoteMapLayout.getMap());
		Point ret = GeometryUtil.movePointToward(pt1, pt0,
				context.getResources().getDimensionPixelSize(R.dimen.line_item_expand_pointer_space_length_dp));
		return ret;
	}

	private int lastIndex () {
		return points.size() - 1;
	}

	public LineItemOverlay (Context context, NoteMapLayout parent, LineItemData lineData, ArrayList points) {
		// The given point list is stored by reference, so getPoints and later edits work on that
		// same list; each instance loads its own handle bitmaps.
		this.lineDao = new LineItemDao(context);
		this.pointDao = new LineItemPointDao(context);
		this.context = context;
		this.mapView = parent;
		this.mode = null;
		this.selectedIndex = null;
		this.lineData = lineData;
		this.points = points;
		this.moveIcon = BitmapStorage.loadResourceBitmap(context,
				R.drawable.move_pointer);
		this.expandIcon = BitmapStorage.loadResourceBitmap(context,
				R.drawable.expand_pointer);
	}

	// ---------------------- Overridden methods ----------------------

	public final void setLineData (ItemBase lineStyle) {
		// The cast throws ClassCastException if anything other than LineItemData is passed.
		this.lineData = (LineItemData)lineStyle;
	}


	@Override
	public final String getUniqueId () {
		return lineData.getUniqueId();
	}


	@Override
	public final Integer getItemType () {
		return 4;
	}


	@Override
	public final Point getDragOrigin (int x, int y) {
		// Same priority as onTouchDown: point handle, then start and end expand handles, then the
		// line body; a miss returns null.
		Point ret = null;
		Integer iPt = null;
		// A body hit reports point 0's position because moveAllTo, which dragTo uses when no point
		// is selected, also positions the line by point 0.
		if (hitsAnyPoint(x, y))iPt = indexOfPointAt(x, y);
		else if (hitsStartExpand(x, y))
			return startExpandAnchor();
		else if (hitsEndExpand(x, y))
			return endExpandAnchor();
		else if (hitsLine(x, y))iPt = 0;
		else return ret;
		LineItemPoint pt = pointAt(iPt);
		ret = pt.toPoint(NoteMapLayout.getMap());
		return ret;
	}


	@Override
	public final boolean differsFrom (OverlayItem other) {
		// Assumes other is a LineItemOverlay; the style check covers thickness, color and both
		// caps and returns as soon as one differs.
		LineItemData otherStyleData = (LineItemData)other.getEntity();
		LineItemData ours = lineData;
		boolean styleChanged =
				!ours.getThickness().equals(otherStyleData.getThickness())
				|| !ours.getColor().equals(otherStyleData.getColor())
				|| !ours.getStartCap().equals(otherStyleData.getStartCap())
				|| !ours.getEndCap().equals(otherStyleData.getEndCap())
				;
		if (styleChanged) return true;
		LineItemOverlay other2 = (LineItemOverlay)other;
		ArrayList otherPoints = other2.getPoints();
		boolean linePointChanged = false;
		// Different point counts, for example after an expand added a point, count as changed;
		// otherwise points are compared pairwise in order until one isChanged.
		if (points.size() != otherPoints.size()) {
			linePointChanged = true;
		} else {
			for (int i = 0; i < points.size(); i++) {
				if (((LineItemPoint)points.get(i)).isChanged((LineItemPoint)otherPoints.get(i))) {
					linePointChanged = true;
					break;
				}
			}
		}
		return linePointChanged;
	}

	@Override
	public final ItemBase getEntity () {
		return lineData;
	}

	@Override
	public final OverlayItem deepCopy () throws CloneNotSupportedException {
		// Shares copy() with clone, so both give the copy its own point list.
		return copy();
	}


	@Override
	public final boolean onTouchDown (int x, int y) {
		// Checks point handles first, then the start expand handle, then the end one; the line
		// body is not tested here, so a body touch returns false and leaves mode null, which makes
		// dragTo move the whole line.
		boolean ret = false;
		Integer nextIndex = null;
		Integer nextMode = null;
		if (hitsAnyPoint(x, y)) {
			nextMode = MODE_POINT;
			nextIndex = indexOfPointAt(x, y);
		} else if (hitsStartExpand(x, y)) {
			// The new first point sits at the start expand anchor, keeps the line's parent id and
			// takes a sort number one below the old first, so 0 becomes -1.
			LineItemPoint first = pointAt(0);
			Point pt = startExpandAnchor();
			GeoPoint expandAt = new GeoPoint(NoteMapLayout.getMap(), pt.x, pt.y);
			LineItemPoint newFirst = new LineItemPoint(null, first.getParentId(),
					(Integer)first.getSortNo() - 1, expandAt);
			// Adding new line point at the beginning of a line
			points.add(0, newFirst);
			nextMode = MODE_START;
			nextIndex = 0;
		} else if (hitsEndExpand(x, y)) {
			LineItemPoint fp = pointAt(lastIndex());
			Point pt = endExpandAnchor();
			GeoPoint gp = new GeoPoint(NoteMapLayout.getMap(), pt.x, pt.y);
			// The new last point gets a sort number one above the old last, so 1 becomes 2.
			LineItemPoint newPoint = new LineItemPoint(null, fp.getParentId(), fp.getSortNo() + 1, gp);
			// Adding new line point at the end of a line
			points.add(newPoint);
			nextMode = MODE_END;
			// Read after the add, so it is the new point's index.
			nextIndex = lastIndex();
		}
		// A miss stores null mode and index, clearing any earlier point selection.
		if (nextMode != null) ret = true;
		mode = nextMode;
		selectedIndex = nextIndex;
		return ret;
	}

	@Override
	public final void setSelected (boolean flag) {
		// Deselecting also forgets the active point; selecting keeps whatever mode is already set.
		super.setSelected(flag);
		if (!flag) {
			mode = null;
			selectedIndex = null;
		}
	}


	@Override
	public final void dragTo (Point pt) {
		Integer localMode = mode;
		Integer index = selectedIndex;
		LineItemPoint p;
		// START and END always move the current list ends, which after onTouchDown are the points
		// it just inserted.
		if (localMode == MODE_POINT) {
			p = pointAt(index);
		} else if (localMode == MODE_START) {
			p = pointAt(0);
		} else if (localMode == MODE_END) {
			p = pointAt(lastIndex());
		} else {
			// no single point is active, so the whole line is moved
			moveAllTo(pt);
			return;
		}
		p.moveTo(NoteMapLayout.getMap(), pt);
	}


	/**
	 * Check if the line itself is hit
	 * @param x X coordinate of the hit point
	 * @param y Y coordinate of the hit point
	 * @return TRUE if line is hit at provided coordinates, FALSE otherwise
	 */
	@Override
	public final boolean hitTest (int x, int y) {
		return hitsLine(x, y);
	}


	@Override
	public final boolean hitTestSelected (int x, int y) {
		// Wider than hitTest: while selected, point and expand handles also count as hits.
		return hitsAnyPoint(x, y) || hitsStartExpand(x, y) || hitsEndExpand(x, y) || hitTest(x, y);
	}


	@Override
	public final void draw (Canvas c, LinearLayout menu) {
		// Computes the screen bounding box of the raw points; lines and handles are skipped when
		// it is off screen, but the menu's undo entry is still refreshed while selected.
		RectF bounds = new RectF(0,0,0,0);
		for (int i = 0; i <  points.size(); i++) {
			LineItemPoint p1 = (LineItemPoint)points.get(i);
			Point p = p1.getGeoPoint().toPoint(NoteMapLayout.getMap());
			// The first point seeds a zero-size box; later points only widen it.
			if (i == 0) {
				bounds = new RectF(p.x, p.y, p.x, p.y);
			} else {
				if (p.x < bounds.left) {
					bounds.left = p.x;
				} else if (p.x > bounds.right) {
					bounds.right = p.x;
				}
				if (p.y < bounds.top) {
					bounds.top = p.y;
				} else if (p.y > bounds.bottom) {
					bounds.bottom = p.y;
				}
			}
		}
		boolean shouldDraw = GeometryUtil.isRectOnScreen(context, bounds);
		if (shouldDraw) {
			drawLines(c);
			drawHandles(c);
		}
		if (isSelected()) {
			ImageView undoImg = (ImageView)menu.findViewById(R.id.undo_image_view);
			TextView undoText = (TextView)menu.findViewById(R.id.undo_text_view);
			// Undo icon and text color follow mapView.canUndo on every draw.
			if (mapView.canUndo()) {
				undoImg.setImageResource(R.drawable.main_menu_undo_on);
				undoText.setTextColor(menu.getResources().getColor(R.color.note_map_menu_on));
			} else {
				undoImg.setImageResource(R.drawable.main_menu_undo_off);
				undoText.setTextColor(menu.getResources().getColor(R.color.note_map_menu_off));
			}
		}
	}


	@Override
	public final void createMenu (LinearLayout menu) {
		// Replaces the menu contents with the line menu layout and binds each entry to a listener
		// that holds this overlay.
		menu.removeAllViews();
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = li.inflate(R.layout.line_item_menu, menu);
		LinearLayout editLayout = (LinearLayout)layout.findViewById(R.id.edit_layout);
		editLayout.setOnClickListener(new LineItemEditListener(this));
		LinearLayout removeLayout = (LinearLayout)layout.findViewById(R.id.remove_layout);
		removeLayout.setOnClickListener(new LineItemRemoveListener(this));
		LinearLayout bringToFrontLayout = (LinearLayout)layout.findViewById(R.id.bring_to_front_layout);
		bringToFrontLayout.setOnClickListener(new LineItemBringToFrontListener(this));
		LinearLayout sendToBackLayout = (LinearLayout)layout.findViewById(R.id.send_to_back_layout);
		sendToBackLayout.setOnClickListener(new LineItemSendToBackListener(this));
		LinearLayout unselectLayout = (LinearLayout)layout.findViewById(R.id.unselect_layout);
		unselectLayout.setOnClickListener(new LineItemUnselectListener(this));
		LinearLayout undoLayout = (LinearLayout)layout.findViewById(R.id.undo_layout);
		undoLayout.setOnClickListener(new LineItemUndoListener(this));
	}


	@Override
	public final void setSortNo (Integer itemNo) {
		lineData.setSortNo(itemNo);
	}


	@Override
	public final Object clone ()
			throws CloneNotSupportedException {
		return copy();
	}


	@Override
	public final void save (SQLiteDatabase db, Long parentId, Integer sortNo) {
		// Upserts the style row with the caller's sort number, then each point with its list index
		// as order, so points inserted at the front by onTouchDown get index 0.
		if (lineDao.exists(db, lineData.getId())) {
			lineDao.update(db, sortNo, lineData);
		} else {
			lineDao.insert(db, parentId, sortNo, lineData);
		}
		// Read after the line row is written; every point is stored under this id.
		Long lineId = lineData.getId();
		for (int i = 0; i < points.size(); i++) {
			LineItemPoint p = (LineItemPoint)points.get(i);
			LineItemPointDao dao = pointDao;
			Integer order = i;
			if (dao.exists(db, p.getId())) {
				dao.update(db, order, p);
			} else {
				dao.insert(db, lineId, order, p);
			}
		}
	}


	@Override
	public final void delete (SQLiteDatabase db) {
		Long lineId = lineData.getId();
		// Point rows are removed before their line row.
		pointDao.deleteByLineId(db, lineId);
		lineDao.delete(db, lineData.getId());
	}


	@Override
	public final void onUnselect () {
		mode = null;
		selectedIndex = null;
	}


	public final void setPoints (ArrayList points) {
		// Replaces the list reference; copy uses it to give the clone its own point list.
		this.points = points;
	}


	public final ArrayList getPoints () {
		// Returns the live list, not a copy; differsFrom reads another item's points through it.
		return points;
	}


	public final void centerInView () {
		// Moves the line so its screen bounding box is centered on the camera target, the map's
		// current center.
		CameraPosition pos = NoteMapLayout.getMap().getCameraPosition();
		GeoPoint gMapCenter = new GeoPoint(pos.target.latitude, pos.target.longitude);

		Point ptMapCenter = gMapCenter.toPoint(NoteMapLayout.getMap());
		int halfWidth = 0, halfHeight = 0;
		int left = 0, top = 0, right = 0, bottom = 0;
		for (int i = 0; i < points.size(); i++) {
			LineItemPoint pi = (LineItemPoint)points.get(i);
			Point pt = pi.toPoint(NoteMapLayout.getMap());
			if (i == 0) {
				left = pt.x;
				right = pt.x;
				top = pt.y;
				bottom = pt.y;
			} else {
				if (pt.x < left) {
					left = pt.x;
				} else if (pt.x > right) {
					right = pt.x;
				}
				if (pt.y < top) {
					top = pt.y;
				} else if (pt.y > bottom) {
					bottom = pt.y;
				}
			}
		}
		// Integer halving drops an odd pixel, so the centering can be off by one.
		halfWidth = (right - left) / 2;
		halfHeight = (bottom - top) / 2;
		// Example: center (500,400), box 200x100 gives top-left (400,350); moveAllTo moves point 0,
		// so point 0 goes to that corner plus its own offset from the box's top-left.
		Point first = pointAt(0).toPoint(NoteMapLayout.getMap());
		left = ptMapCenter.x - halfWidth + first.x - left;
		top = ptMapCenter.y - halfHeight + first.y - top;
		Point ptCenterOffset = new Point(left, top);
		moveAllTo(ptCenterOffset);
	}
}
