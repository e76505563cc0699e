/*
 * Holds a balloon map note made of text, a geographic anchor, a pixel offset from the anchor's
 * screen point to the foot point, and fill, shadow and stroke colours. Screen geometry is
 * recomputed on every call from the map's current projection. The anchor's screen point plus the
 * offset gives the foot point, and the foot, body, text and icon rectangles are placed around it.
 * The body and text rectangles are centred on the foot point, and the body is the wrapped text
 * plus margins, held to minimum sizes. createPointerPath draws a triangle from the anchor to two
 * corners of the foot rectangle, in body-relative coordinates.
 */
package com.norvolin.android.mapnotes.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.GeoPoint;
import com.norvolin.android.mapnotes.balloon2.Offset;
import com.norvolin.android.mapnotes.util.DrawUtil;
import com.norvolin.android.mapnotes.util.MapHolder;
import com.norvolin.android.mapnotes.util.PaintFactory;

public final class Balloon extends ItemBase implements Cloneable {
  public static final Integer DEFAULT_FILL_COLOR = -16777216;
  public static final Integer DEFAULT_STROKE_COLOR = -16777216;
  public static final Integer DEFAULT_SHADOW_COLOR = -1996488705;
  private String text = null;
  /**
   * The offset is in pixels, so the foot stays the same screen distance from the anchor at any
   * zoom.
   */
  private Offset offset = null;
  private GeoPoint anchor = null;
  /**
   * Colours are boxed Integers; copy duplicates them and isDifferent compares them with equals.
   */
  private Integer fillColor = null;
  private Integer shadowColor = null;
  private Integer strokeColor = null;

  /**
   * Returns the smallest rectangle that covers both rect and p, grown by the margin dimension on
   * every side. For example, rect (10,10,50,50), p (80,20) and margin 4 give (6,6,84,54). The
   * margin is added even when p already lies inside, and rect itself is not modified.
   */
  public static RectF expandRectToInclude(Context context, RectF rect, Point p) {
    int margin = context.getResources().getDimensionPixelSize(R.dimen.balloon_item_whole_margin_dp);
    float newLeft = 0.0F;
    float newRight = 0.0F;
    float newTop = 0.0F;
    float newBottom = 0.0F;

    if (p.x < rect.left) {
      newLeft = p.x;
    } else {
      newLeft = rect.left;
    }

    if (p.x > rect.right) {
      newRight = p.x;
    } else {
      newRight = rect.right;
    }

    if (p.y < rect.top) {
      newTop = p.y;
    } else {
      newTop = rect.top;
    }

    if (p.y > rect.bottom) {
      newBottom = p.y;
    } else {
      newBottom = rect.bottom;
    }

    return new RectF(newLeft - margin, newTop - margin, newRight + margin, newBottom + margin);
  }

  private static RectF measureText(Context context, SupportMapFragment mapFragment, String text) {
    // The text wraps at half the map view's width; the rectangle is at the origin.
    int cx = mapFragment.getView().getMeasuredWidth() / 2;
    // The style is fixed, so every balloon's text is measured with the same paint whatever its
    // colours.
    int color = R.color.black;
    int sizeDp = R.dimen.balloon_item_text_sp;
    boolean isBold = false;
    boolean isItalic = false;
    boolean isUnderline = false;
    TextPaint paint = PaintFactory.createTextPaint(context, color, sizeDp, isBold, isItalic, isUnderline);
    return DrawUtil.measureText(text, cx, paint);
  }

  /**
   * The body is the text size plus a margin on each side, but no smaller than the minimum sizes,
   * and fractions are truncated. With margins 8 and 6 and minimums 120x48, a 100x20 text gives
   * 120x48, since 116 < 120 and 32 < 48. A 200x60 text gives 216x72. The rectangle sits at the
   * origin.
   */
  private RectF measureBody(Context context, SupportMapFragment mapFragment, String text) {
    int minWidth = context.getResources().getDimensionPixelSize(R.dimen.balloon_item_body_min_width_dp);
    int minHeight = context.getResources().getDimensionPixelSize(R.dimen.balloon_item_body_min_height_dp);
    int margineWidth = context.getResources().getDimensionPixelSize(R.dimen.balloon_item_body_width_margin_dp);
    int margineHeight = context.getResources().getDimensionPixelSize(R.dimen.balloon_item_body_height_margin_dp);
    RectF textrect = measureText(context, mapFragment, text);
    int width = 0;
    if (minWidth > textrect.width() + (margineWidth << 1)) {
      width = minWidth;
    } else {
      width = (int)(textrect.width() + (margineWidth << 1));
    }

    int height = 0;
    if (minHeight > textrect.height() + (margineHeight << 1)) {
      height = minHeight;
    } else {
      height = (int)(textrect.height() + (margineHeight << 1));
    }

    return new RectF(0.0F, 0.0F, width, height);
  }

  public Balloon(Context context, SupportMapFragment mapFragment, String text, GeoPoint anchor) {
    this.text = text;
    int offsetX = 0;
    int offsetY = 0;
    // Places the foot above the anchor: offsetY is minus the default foot height minus half the
    // body height. The body's bottom edge therefore sits one foot height above the anchor. For
    // example, a foot height of 20 and a body height of 60 give offsetY -50, and offsetX 0 centres
    // the body horizontally.
    offsetY = 0 - context.getResources().getDimensionPixelSize(R.dimen.balloon_item_default_foot_height_dp) - (int)(this.measureBody(context, mapFragment, text).height() / 2.0F);
    offset = new Offset(offsetX, offsetY);
    this.anchor = anchor;
    fillColor = DEFAULT_FILL_COLOR;
    shadowColor = DEFAULT_SHADOW_COLOR;
    strokeColor = DEFAULT_STROKE_COLOR;
  }

  /**
   * Empty balloon to be filled in through the setters: anchor at latitude 0 and longitude 0, zero
   * offset, null text and default colours.
   */
  public Balloon() {
    text = null;
    offset = new Offset(0, 0);
    anchor = new GeoPoint(0, 0);
    fillColor = DEFAULT_FILL_COLOR;
    shadowColor = DEFAULT_SHADOW_COLOR;
    strokeColor = DEFAULT_STROKE_COLOR;
  }

  public final Point getAnchorPoint(GoogleMap map) {
    Point anchorPoint = anchor.toPoint(map);

    return anchorPoint;
  }

  /**
   * Chooses the two foot-rectangle corners that form the pointer's base according to where the
   * anchor lies among nine regions around the foot rectangle. It then shifts all three points by
   * bodyRect's top-left so the path is in body-local coordinates.
   */
  public final Path createPointerPath(Context context, GoogleMap map, RectF bodyRect) {
    Point anchorPoint = this.getAnchorPoint(map);
    RectF footRect = this.getFootRect(context, map);

    Point anchorDown = new Point(anchorPoint.x, anchorPoint.y);
    Point cornerLeft = new Point();
    Point cornerRight = new Point();

    // Branches are tested in order and their edges are inclusive, so an anchor on a shared border
    // takes the first matching region. For example, x == footRect.left with y above the top counts
    // as upper-left, not top.
    if (anchorPoint.x <= footRect.left && anchorPoint.y <= footRect.top) {// 左上
      cornerLeft.x = (int)footRect.right;
      cornerLeft.y = (int)footRect.top;

      cornerRight.x = (int)footRect.left;
      cornerRight.y = (int)footRect.bottom;

    } else if (anchorPoint.x >= footRect.left && anchorPoint.x <= footRect.right && anchorPoint.y <= footRect.top) {// 上

      cornerLeft.x = (int)footRect.right;
      cornerLeft.y = (int)footRect.top;

      cornerRight.x = (int)footRect.left;
      cornerRight.y = (int)footRect.top;

    } else if (anchorPoint.x >= footRect.right && anchorPoint.y <= footRect.top) {// 右上
      cornerLeft.x = (int)footRect.right;
      cornerLeft.y = (int)footRect.bottom;

      cornerRight.x = (int)footRect.left;
      cornerRight.y = (int)footRect.top;

    } else if (anchorPoint.x <= footRect.left && anchorPoint.y >= footRect.top && anchorPoint.y <= footRect.bottom) { // 左中央
      cornerLeft.x = (int)footRect.left;
      cornerLeft.y = (int)footRect.top;

      cornerRight.x = (int)footRect.left;
      cornerRight.y = (int)footRect.bottom;

    } else if (anchorPoint.x >= footRect.left
            && anchorPoint.x <= footRect.right
            && anchorPoint.y >= footRect.top
            && anchorPoint.y <= footRect.bottom) {  // 中央
      // An anchor inside the foot rectangle gets an empty Path, so no pointer is drawn.
      return new Path();

    } else if (anchorPoint.x >= footRect.right && anchorPoint.y >= footRect.top && anchorPoint.y <= footRect.bottom) { // 右中央
      cornerLeft.x = (int)footRect.right;
      cornerLeft.y = (int)footRect.bottom;

      cornerRight.x = (int)footRect.right;
      cornerRight.y = (int)footRect.top;

    } else if (anchorPoint.x <= footRect.left && anchorPoint.y >= footRect.bottom) {// 左下
      cornerLeft.x = (int)footRect.left;
      cornerLeft.y = (int)footRect.top;

      cornerRight.x = (int)footRect.right;
      cornerRight.y = (int)footRect.bottom;

    } else if (anchorPoint.x >= footRect.left && anchorPoint.x <= footRect.right && anchorPoint.y >= footRect.bottom) {// 下
      cornerLeft.x = (int)footRect.left;
      cornerLeft.y = (int)footRect.bottom;

      cornerRight.x = (int)footRect.right;
      cornerRight.y = (int)footRect.bottom;

    } else {// 右下
      cornerLeft.x = (int)footRect.left;
      cornerLeft.y = (int)footRect.bottom;

      cornerRight.x = (int)footRect.right;
      cornerRight.y = (int)footRect.top;
    }

    // For example, a foot rectangle of (90,30,110,40), an anchor at (100,100) and a body of
    // (50,0,150,60) take the below branch. The points become an anchor at (50,100), a left corner
    // at (40,40) and a right corner at (60,40).
    anchorDown.x = (int)(anchorDown.x - bodyRect.left);
    anchorDown.y = (int)(anchorDown.y - bodyRect.top);

    cornerLeft.x = (int)(cornerLeft.x - bodyRect.left);
    cornerLeft.y = (int)(cornerLeft.y - bodyRect.top);

    cornerRight.x = (int)(cornerRight.x - bodyRect.left);
    cornerRight.y = (int)(cornerRight.y - bodyRect.top);

    Path pointerPath = new Path();
    pointerPath.moveTo(anchorDown.x, anchorDown.y);
    pointerPath.lineTo(cornerLeft.x, cornerLeft.y);
    pointerPath.lineTo(cornerRight.x, cornerRight.y);
    pointerPath.lineTo(anchorDown.x, anchorDown.y);
    pointerPath.lineTo(cornerLeft.x, cornerLeft.y);
    return pointerPath;
  }

  /**
   * The foot point is derived from the anchor's current screen position through the offset, so it
   * follows the map when it pans.
   */
  public final Point getFootPoint(GoogleMap map) {
    Point anchorPoint = this.getAnchorPoint(map);
    Point footPoint = offset.applyTo(anchorPoint);

    return footPoint;
  }

  /**
   * A rectangle of the foot dimensions centred on the foot point. With odd sizes, integer halving
   * puts the extra pixel on the right or bottom: a width of 21 at x 100 spans 90 to 111.
   */
  public final RectF getFootRect(Context context, GoogleMap map) {
    Point footPoint = this.getFootPoint(map);
    int footRectWidth = context.getResources().getDimensionPixelSize(R.dimen.balloon_item_foot_rect_width_dp);
    int footRectHeight = context.getResources().getDimensionPixelSize(R.dimen.balloon_item_foot_rect_height_dp);
    int x1 = footPoint.x - footRectWidth / 2;
    int y1 = footPoint.y - footRectHeight / 2;
    RectF rect = new RectF(0.0F, 0.0F, footRectWidth, footRectHeight);
    rect.offset(x1, y1);
    return rect;
  }

  /**
   * Measures the body from the current text field and centres it on the foot point. The map comes
   * from MapHolder, while mapFragment only supplies the wrap width.
   */
  public final RectF getBodyRect(Context context, SupportMapFragment mapFragment) {
    RectF rect = measureBody(context, mapFragment, text);
    GoogleMap map = MapHolder.getInstance().getMap();
    Point bodyPoint = getFootPoint(map);
    rect.offset((int)(bodyPoint.x - rect.width() / 2.0F), (int)(bodyPoint.y - rect.height() / 2.0F));
    return rect;
  }

  /**
   * Centred on the same foot point as the body, so the text stays centred in the body even when
   * the minimum sizes enlarge it.
   */
  public final RectF getTextRect(Context context, SupportMapFragment mapFragment) {
    RectF rect = measureText(context, mapFragment, text);
    GoogleMap map = MapHolder.getInstance().getMap();
    Point point = getFootPoint(map);
    rect.offset((int)(point.x - rect.width() / 2.0F), (int)(point.y - rect.height() / 2.0F));
    return rect;
  }

  /**
   * Centres the bitmap on the body's top-right corner, so half the icon overhangs the body. For
   * example, a body with right 150 and top 0 and a 24x24 icon give (138,-12,162,12).
   */
  public final RectF getIconRect(Context context, SupportMapFragment mapFragment, Bitmap bitmap) {
    RectF rect = getBodyRect(context, mapFragment);
    int iconWidth = bitmap.getWidth();
    int iconHeight = bitmap.getHeight();
    int x1 = (int)(rect.right - (iconWidth / 2));
    int y1 = (int)(rect.top - (iconHeight / 2));
    RectF iconRect = new RectF(0.0F, 0.0F, iconWidth, iconHeight);
    iconRect.offset(x1, y1);
    return iconRect;
  }

  /**
   * Unlike the other rectangles, this one is centred on the anchor's screen point, not on the
   * foot.
   */
  public final RectF getBitmapRect(Bitmap bitmap) {
    GoogleMap map = MapHolder.getInstance().getMap();
    Point anchorPoint = getAnchorPoint(map);
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int x = anchorPoint.x - w / 2;
    int y = anchorPoint.y - h / 2;
    RectF bitmapRect = new RectF(0.0F, 0.0F, w, h);
    bitmapRect.offset(x, y);
    return bitmapRect;
  }

  /**
   * Deep copy: super.clone copies the fields, then each non-null field gets its own instance.
   * Changing the copy's offset or anchor in place therefore leaves this balloon unchanged, and
   * null fields stay null in the copy.
   */
  public final Balloon copy() {  
    {
      try {
        Balloon copyBalloon = (Balloon)super.clone();

        Integer sortNo = getSortNo();

        if (sortNo != null) {
          copyBalloon.setSortNo(new Integer(sortNo));
        }

        if (text != null) {
          copyBalloon.text = new String(text);
        }

        if (offset != null) {
          copyBalloon.offset = new Offset(offset.getOffsetX(), offset.getOffsetY());
        }

        if (anchor != null) {
          copyBalloon.anchor = new GeoPoint(anchor.getLatitudeE6(), anchor.getLongitudeE6());
        }

        if (fillColor != null) {
          copyBalloon.fillColor = new Integer(fillColor);
        }

        if (shadowColor != null) {
          copyBalloon.shadowColor = new Integer(shadowColor);
        }

        if (strokeColor != null) {
          copyBalloon.strokeColor = new Integer(strokeColor);
        }

        return copyBalloon;
      } catch (CloneNotSupportedException e) {
        // Rethrows the original exception as an unchecked throw, so copy needs no throws clause.
        throw Balloon.<RuntimeException>rethrowUnchecked(e);
      }
    }
  }

  /**
   * Keeps the gap between the body edge and the anchor when the text changes. deltaY is the
   * current absolute offsetY minus half the current body height. The new offsetY places that gap
   * plus half the new body height on the same side of the anchor. For example, offsetY -50 with
   * body height 60 gives deltaY 20, and a new body height of 100 gives -70. This method has to run
   * before setText, because bodyRect measures the current text field. offsetX is kept as it was.
   */
  public final void updateOffset(Context context, SupportMapFragment mapFragment, String text) {
    int newOffsetX;
    int offsetX = offset.getOffsetX();
    int offsetY = offset.getOffsetY();
    RectF bodyRect = this.getBodyRect(context, mapFragment);
    int deltaY = (int)(Math.abs(offsetY) - bodyRect.height() / 2.0F);
    RectF newTextRect = measureBody(context, mapFragment, text);
    int newOffsetY;

    // An offsetY of 0 takes the above-anchor branch.
    if (offsetY > 0) {
      newOffsetX = 0;
      newOffsetY = deltaY + newOffsetX;
      newOffsetY = (int)(newOffsetY + newTextRect.height() / 2.0F);
    } else {
      newOffsetX = 0;
      newOffsetY = 0 - deltaY - newOffsetX;
      newOffsetY = (int)(newOffsetY - newTextRect.height() / 2.0F);
    }

    offset = new Offset(offsetX, newOffsetY);
  }

  /**
   * Offset setters change the Offset in place and move the foot relative to the anchor in pixels.
   */
  public final void setOffsetX(int x) {
    offset.setOffsetX(x);
  }

  public final int getOffsetX() {
    return offset.getOffsetX();
  }

  public final void setOffsetY(int y) {
    offset.setOffsetY(y);
  }

  public final int getOffsetY() {
    return offset.getOffsetY();
  }

  /**
   * Anchor setters change the anchor object in place; balloons produced by copy hold their own
   * anchor and are not affected.
   */
  public final void setAnchorLatitudeE6(int latitudeE6) {
    anchor.setLatitudeE6(latitudeE6);
  }

  public final int getAnchorLatitudeE6() {
    return anchor.getLatitudeE6();
  }

  public final void setAnchorLongitudeE6(int longitudeE6) {
    anchor.setLongitudeE6(longitudeE6);
  }

  public final int getAnchorLongitudeE6() {
    return anchor.getLongitudeE6();
  }

  public final void setFillColor(Integer color) {
    fillColor = color;
  }

  public final Integer getFillColor() {
    return fillColor;
  }

  public final void setShadowColor(Integer color) {
    shadowColor = color;
  }

  public final Integer getShadowColor() {
    return shadowColor;
  }

  public final void setStrokeColor(Integer color) {
    strokeColor = color;
  }

  public final Integer getStrokeColor() {
    return strokeColor;
  }

  /**
   * Moves only the anchor; the offset is unchanged, so the foot and body move with the anchor on
   * screen.
   */
  public final void moveAnchor(GoogleMap map, Point point) {
    anchor.setFromPoint(map, point.x, point.y);
  }

  /**
   * Saves the foot's screen point before moving the anchor and then resets the offset to reach
   * that point. The body stays where it was on screen and only the pointer's tip moves.
   */
  public final void moveAnchorAndFoot(GoogleMap map, Point moveTo) {
    Point p = getFootPoint(map);
    anchor.setFromPoint(map, moveTo.x, moveTo.y);
    moveFoot(map, p);
  }

  /**
   * Recomputes the offset from the anchor's current screen point to moveTo through Offset.setFrom;
   * the anchor itself is not moved.
   */
  public final void moveFoot(GoogleMap map, Point moveTo) {
    Point p = this.getAnchorPoint(map);
    offset.setFrom(p, moveTo);
  }

  public final void setText(String text) {
    this.text = text;
  }

  public final String getText() {
    return text;
  }

  /**
   * Compares every field. Anchors are compared in degrees derived from the E6 ints, which matches
   * comparing the ints. equals is called on this balloon's sortNo, text and colours, so those must
   * be non-null, while null values on the other balloon count as different.
   */
  public final boolean isDifferent(Balloon comp) {
    GeoPoint compAnchor = comp.anchor;
    Offset compOffset = comp.offset;

    return !getSortNo().equals(comp.getSortNo())
            || !text.equals(comp.text)
            || this.offset.getOffsetX() != compOffset.getOffsetX()
            || this.offset.getOffsetY() != compOffset.getOffsetY()
            || this.anchor.getLatitude() != compAnchor.getLatitude()
            || this.anchor.getLongitude() != compAnchor.getLongitude()
            || !fillColor.equals(comp.fillColor)
            || !shadowColor.equals(comp.shadowColor)
            || !strokeColor.equals(comp.strokeColor);
  }

  @Override
  public final Object clone() {
    // Delegates to copy, so clone also returns a deep copy and declares no checked exception.
    return this.copy();
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so the compiler sees no checked
    // exception while the original throwable is thrown as it is.
    throw (T)thrown;
  }
}
