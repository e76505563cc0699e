/*
 * Holds one map marker's stored fields (title, content, image paths, icon and symbol ids, three
 * info-window colors and a geographic foot position) and computes the screen geometry used to draw
 * it. Every geometric method starts from getScreenPoint, which projects the stored GeoPoint
 * through a GoogleMap, and then builds rects in view pixels from resource dimensions and bitmap
 * sizes. measureContentRect gives the unpadded size of thumbnail, title and symbol in a row;
 * computeInfoRect, computeFullInfoRect and computeWholeInfoRect each place a rect around that
 * size, and createFootPath turns screen points into info-rect-local points. deepCopy and clone
 * give an independent copy whose GeoPoint can be moved without affecting the original.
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
import com.norvolin.android.mapnotes.util.BitmapStorage;
import com.norvolin.android.mapnotes.util.DrawUtil;
import com.norvolin.android.mapnotes.util.PaintFactory;

/**
 * Entity class for Marker_item.
 */
public final class MarkerItem extends ItemBase implements Cloneable {

    /** 인포윈도 텍스트 기본 색상 */
    public static final Integer DEFAULT_TEXT_COLOR  = 0xFFFFFFFF;
    /** 인포윈도 프레임 기본 색상 */
    public static final Integer DEFAULT_FRAME_COLOR = 0xFFFFFFFF;
    /** 인포윈도 내부 배경 기본 색상 */
    public static final Integer DEFAULT_INNER_COLOR = 0x93000000;

    /**
     * imageId and symbolId are keys passed to MarkerIcon.forId and MarkerSymbol.forId to pick
     * drawables; the three color fields hold ARGB ints such as the defaults above.
     */
    private Integer imageId = null;
    private Integer symbolId = null;
    private Integer textColor = null;
    private Integer innerColor = null;
    private Integer frameColor = null;

    private String title = null;
    private String content = null;
    /**
     * imageFilePath is the value MarkerItemDao writes to the image_path column, while differsFrom
     * compares only imagePath; loading a row fills both from the same column.
     */
    private String imageFilePath = null;
    private String imagePath = null;
    /**
     * Mutable GeoPoint: the foot setters and setFootPosition change this instance in place, and
     * getPosition hands out the same instance.
     */
    private GeoPoint position;

    /**
     * Default constructor (Public).
     */
    public MarkerItem() {
        // Starts at (0, 0) with image 1, symbol 0 and the default colors, the same fallbacks
        // MarkerItemDao uses when those columns are null.
        position = new GeoPoint(0, 0);
        imageId    = 1;
        symbolId   = 0;
        textColor  = DEFAULT_TEXT_COLOR;
        innerColor = DEFAULT_INNER_COLOR;
        frameColor = DEFAULT_FRAME_COLOR;
    }

    /**
     * Constructor (Public).
     * @param title
     *            title
     * @param content
     *            content
     * @param imageFilePath
     *            image file path (not stored)
     * @param position
     *            position
     */
    public MarkerItem(String title, String content, String imageFilePath, GeoPoint position) {
        // The imageFilePath argument is not assigned here; callers who need it must call
        // setImageFilePath afterwards.
        this.title     = title;
        this.content   = content;

        // Kept by reference, so later foot moves also change the GeoPoint the caller passed in.
        this.position  = position;

        imageId    = 1;
        symbolId   = 0;
        textColor  = DEFAULT_TEXT_COLOR;
        innerColor = DEFAULT_INNER_COLOR;
        frameColor = DEFAULT_FRAME_COLOR;
    }

    /**
     * Compute final info rect, that has the biggest size.
     * @param context
     *            context
     * @param contentRect
     *            content rect
     * @param screenPoint
     *            point on map view
     * @return rect
     */
    public static RectF computeWholeInfoRect(Context context, RectF contentRect, Point screenPoint) {
        // The rect spans the content horizontally and runs from the content top down to the marker
        // point, padded by the margin on every side. Example: contentRect (100,50,300,90),
        // screenPoint.y 200, margin 8 gives size 216 x 166, offset to (92,42), so the result is
        // (92,42,308,208).
        int wholeMargin = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_info_whole_margin_dp);
        RectF rectF = new RectF(0, 0,
                contentRect.width() + (wholeMargin * 2),
                screenPoint.y - contentRect.top + (wholeMargin * 2));
        rectF.offset(contentRect.left - wholeMargin, contentRect.top - wholeMargin);
        return rectF;
    }

    /**
     * Measure info rect.
     * @param context
     *            context
     * @param mapFragment
     *            map fragment
     * @param title
     *            title
     * @param thumbnail
     *            thumbnail
     * @param decorativeSymbol
     *            decorative symbol
     */
    private static RectF measureContentRect(Context context, SupportMapFragment mapFragment,
            String title, Bitmap thumbnail, Bitmap decorativeSymbol) {
        // title's size
        TextPaint titlePaint = PaintFactory.createTextPaint(
                context,
                R.color.black,
                R.dimen.marker_item_info_text_sp,
                false,
                false,
                false);
        // The title is measured with a wrap width of half the map view's measured width, so the
        // map view must already be laid out and long titles grow taller rather than wider.
        RectF titleRect = DrawUtil.measureText(
                title,
                mapFragment.getView().getMeasuredWidth() / 2,
                titlePaint);
        int titleWidth = (int) titleRect.width();
        int titleHeight = (int) titleRect.height();

        // thumbnail
        int thumbnailWidth = 0;
        int thumbnailHeight = 0;
        int thumbnailRightMargin = 0;
        // Without a thumbnail both its width and its right margin stay 0, so the row starts
        // directly with the title.
        if (thumbnail != null) {
            thumbnailWidth = thumbnail.getWidth();
            thumbnailHeight = thumbnail.getHeight();
            // right margin
            thumbnailRightMargin = context.getResources().getDimensionPixelSize(
                    R.dimen.marker_item_info_thumbnail_right_margin_dp);
        }

        // decorative symbol
        int symbolWidth = decorativeSymbol.getWidth();

        // width
        int originalWidth = thumbnailWidth + thumbnailRightMargin
                + titleWidth
                + context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_info_text_right_margin_dp)
                + symbolWidth;

        // height
        int originalHeight = thumbnailHeight > titleHeight ? thumbnailHeight : titleHeight;

        // Width is the sum of the row parts and height is the taller of thumbnail and title.
        // Example: thumbnail 40x40, margin 4, title 100x20, text margin 6, symbol 16 gives a 166 x
        // 40 rect at the origin. decorativeSymbol must be non-null because its width is read
        // unconditionally.
        return new RectF(0, 0, originalWidth, originalHeight);
    }

    /**
     * @return the image bitmap
     */
    public Bitmap loadImageBitmap(Context context) {
        // load image
        Integer imgId = MarkerIcon.forId(context, imageId).getDrawableId();
        // A null drawable id from the icon lookup yields a null bitmap instead of a resource load.
        return imgId == null ? null : BitmapStorage.loadResourceBitmap(context, imgId);
    }

    /**
     * @param context
     *            context
     * @param googleMap
     *            googleMap
     * @param markerBitmap
     *            image bitmap
     * @param infoRect
     *            infoRect
     * @return the foot path that points the exact point 
     */
    public Path createFootPath(Context context, GoogleMap googleMap, Bitmap markerBitmap,
            RectF infoRect) {
        int footWidth = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_info_foot_width_dp);
        int footHeight = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_info_foot_height_plus_dp);
        int topMargin = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_marker_top_margin_dp);

        // points on map view
        Point pt = getScreenPoint(googleMap);
        // The apex sits above the marker bitmap and its top margin; the two base points are
        // footHeight further up and footWidth/2 to each side. Example: point (200,400), marker
        // height 50, top margin 4, foot 20 wide and 12 high gives apex (200,346) and base
        // (190,334) and (210,334).
        Point leftTop = new Point(pt.x, pt.y - markerBitmap.getHeight() - topMargin);
        Point leftBottom = new Point(leftTop.x - footWidth / 2,
                leftTop.y - footHeight);
        Point rightBottom = new Point(leftTop.x + footWidth / 2,
                leftTop.y - footHeight);

        // points on info view
        Point leftTopPt = new Point((int) (leftTop.x - infoRect.left),
                (int) (leftTop.y - infoRect.top));
        // Subtracting infoRect's left and top turns view coordinates into coordinates local to the
        // info rect; with infoRect at (150,250) the example apex becomes (50,96) and the base
        // (40,84) and (60,84).
        Point leftBottomPt = new Point((int) (leftBottom.x - infoRect.left),
                (int) (leftBottom.y - infoRect.top));
        Point rightBottomPt = new Point((int) (rightBottom.x - infoRect.left),
                (int) (rightBottom.y - infoRect.top));

        // foot
        Path footPath = new Path();
        // The path starts at the apex and walks through both base points back to the apex.
        footPath.moveTo(leftTopPt.x, leftTopPt.y);
        footPath.lineTo(leftBottomPt.x, leftBottomPt.y);
        footPath.lineTo(rightBottomPt.x, rightBottomPt.y);
        footPath.lineTo(leftTopPt.x, leftTopPt.y);
        footPath.lineTo(leftBottomPt.x, leftBottomPt.y);

        return footPath;
    }

    /**
     * Get point on map view.
     * @param googleMap
     *            googleMap
     * @return point
     */
    public Point getScreenPoint(GoogleMap googleMap) {
        // The result depends on the map's current camera, so rects built from it are valid only
        // until the map moves.
        return position.toPoint(googleMap);
    }

    /**
     * Compute the rect of the title area in the info window, which excludes thumbnail and
     * decorative symbol.
     * @param context
     *            context
     * @param mapFragment
     *            map fragment
     * @param markerBitmap
     *            marker bitmap
     * @param thumbnail
     *            thumbnail
     * @param decorativeSymbol
     *            decorative symbol
     * @return info rect
     */
    public RectF computeInfoRect(Context context, SupportMapFragment mapFragment,
            Bitmap markerBitmap, Bitmap thumbnail, Bitmap decorativeSymbol) {
        // dimensions
        int textRightMargin = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_info_text_right_margin_dp);
        int infoRectBottomMargin = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_info_foot_height_dp);
        int infoInnerVMargin = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_info_height_margin_dp);
        int strokeSize = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_info_outer_stroke_size_dp);
        int topMargin = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_marker_top_margin_dp);

        // points on map view
        Point pt = getScreenPoint(com.norvolin.android.mapnotes.util.MapHolder.getInstance().getMap());

        // title's size
        TextPaint titlePaint = PaintFactory.createTextPaint(
                context,
                R.color.black,
                R.dimen.marker_item_info_text_sp,
                false,
                false,
                false);
        RectF titleRect = DrawUtil.measureText(
                title,
                mapFragment.getView().getMeasuredWidth() / 2,
                titlePaint);
        int titleWidth = (int) titleRect.width();
        int titleHeight = (int) titleRect.height();

        // The full row size is measured again here; the title-only rect below is cut out of it.
        RectF contentRect = measureContentRect(context, mapFragment, title, thumbnail,
                decorativeSymbol);

        // thumbnail
        int thumbnailWidth = 0;
        int thumbnailRightMargin = 0;
        if (thumbnail != null) {
            thumbnailWidth = thumbnail.getWidth();
            thumbnailRightMargin = context.getResources().getDimensionPixelSize(
                    R.dimen.marker_item_info_thumbnail_right_margin_dp);
        }

        // Subtracting the symbol, thumbnail and both right margins from the row width leaves just
        // the title width, and the height stays the full row height.
        int originalWidth = (int) contentRect.width();
        int originalHeight = (int) contentRect.height();

        // rect size on map view
        int rectWidth = originalWidth - (decorativeSymbol.getWidth() + thumbnailWidth
                + thumbnailRightMargin + textRightMargin);
        // The left edge is where the row would start if centred on the marker, shifted right past
        // the thumbnail and its margin. Example: row width 200, thumbnail 40, margin 4, marker x
        // 300 gives left 300 - 100 + 44 = 244.
        int rectHeight = originalHeight;

        // rect position
        int leftOffset = (int) (pt.x - (contentRect.width() / 2f)
                + thumbnailWidth + thumbnailRightMargin);
        // The top is placed above the marker, its top margin and the foot height, then raised by
        // half the row height, half the title height, the vertical inner margin and the stroke.
        // The marker point comes from MapHolder's map, not from mapFragment.
        int topOffset = (int) (pt.y - markerBitmap.getHeight() - topMargin
                - infoRectBottomMargin - (contentRect.height() / 2f)
                - titleHeight / 2 - infoInnerVMargin - strokeSize);

        // set rect boundary
        RectF rectF = new RectF(0, 0, rectWidth, rectHeight);
        // The rect is built at the origin with its final size and then moved, so width and height
        // are unaffected by the offsets.
        rectF.offset(leftOffset, topOffset);

        return rectF;
    }

    /**
     * Compute marker rect, which includes marker bitmap.
     * @param googleMap
     *            googleMap
     * @param markerBitmap
     *            marker bitmap
     * @return marker rect
     */
    public RectF computeMarkerRect(GoogleMap googleMap, Bitmap markerBitmap) {

        Point pt = getScreenPoint(googleMap);
        // The marker bitmap is centred horizontally on the point with its bottom edge on it.
        // Example: point (200,300), bitmap 40x60 gives (180,240,220,300); odd widths lose a pixel
        // through integer division.
        return new RectF(pt.x - markerBitmap.getWidth() / 2, pt.y - markerBitmap.getHeight(), pt.x
                + markerBitmap.getWidth() / 2, pt.y);
    }

    /**
     * Get a clone of this object.
     * @return a clone of this object
     */
    public MarkerItem deepCopy() {
        try {
            // Object.clone makes a field-by-field copy first; the steps below replace the fields
            // declared here with fresh objects.
            MarkerItem clone = (MarkerItem) super.clone();

            // clone member objects by value
            Integer sortNo = getSortNo();
            if (sortNo != null) {
                // sortNo lives in the superclass, so it is copied through its getter and setter
                // rather than by field access.
                clone.setSortNo(new Integer(sortNo));
            }

            String title = getTitle();

            if (title != null) {
                clone.title = new String(title);
            }

            String content = this.content;

            if (content != null) {
                clone.content = new String(content);
            }

            String imageFilePath = this.imageFilePath;

            if (imageFilePath != null) {
                clone.imageFilePath = new String(imageFilePath);
            }

            String path = this.imagePath;

            if (path != null) {
                clone.imagePath = new String(path);
            }

            GeoPoint position = this.position;

            if (position != null) {
                // A new GeoPoint matters most here: the foot setters mutate the point in place,
                // and a shared one would move the original too.
                clone.position = new GeoPoint(position.getLatitudeE6(), position.getLongitudeE6());
            }

            Integer imageId = this.imageId;

            if (imageId != null) {
                clone.imageId = new Integer(imageId);
            }

            Integer symbolId = this.symbolId;

            if (symbolId != null) {
                clone.symbolId = new Integer(symbolId);
            }

            Integer textColor = this.textColor;

            if (textColor != null) {
                clone.textColor = new Integer(textColor);
            }

            Integer innerColor = this.innerColor;

            if (innerColor != null) {
                clone.innerColor = new Integer(innerColor);
            }

            Integer frameColor = this.frameColor;

            if (frameColor != null) {
                clone.frameColor = new Integer(frameColor);
            }

            return clone;
        } catch (CloneNotSupportedException e) {
            // CloneNotSupportedException is checked, so it is rethrown unchecked and deepCopy
            // needs no throws clause.
            throw MarkerItem.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * @param footLatitudeE6
     *            footLatitudeE6
     */
    public void setFootLatitudeE6(int footLatitudeE6) {
        // Writes straight into the shared GeoPoint; the latitude is an integer in millionths of a
        // degree, as the E6 name and the GeoPoint getters indicate.
        position.setLatitudeE6(footLatitudeE6);
    }

    /**
     * @param foot
     *            foot
     */
    public void setFootPosition(GoogleMap googleMap, Point foot) {
        // Converts a view pixel back to a geographic position through the map's projection, so the
        // map must show the same camera used to get that pixel.
        position.setFromPoint(googleMap, foot.x, foot.y);
    }

    /**
     * @param imageId
     *            imageId
     */
    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    /**
     * @param title
     *            title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Compare with other.
     * @param other
     *            other
     * @return true if changed
     */
    public boolean differsFrom(MarkerItem other) {
        // Returns true on the first differing field. Sort number, title and content are read from
        // this object, so they must be non-null; text compares ignore case. imagePath counts as
        // equal when both are null, differs when only one is null, and otherwise compares ignoring
        // case. Coordinates compare as exact doubles.
        return !getSortNo().equals(other.getSortNo())
                || !title.equalsIgnoreCase(other.title)
                || !content.equalsIgnoreCase(other.content)
                || (imagePath != null || other.imagePath != null) && (imagePath == null
                        || other.imagePath == null || !imagePath.equalsIgnoreCase(other.imagePath))
                || position.getLatitude() != other.position.getLatitude()
                || position.getLongitude() != other.position.getLongitude()
                || !imageId.equals(other.imageId)
                || !symbolId.equals(other.symbolId)
                || !textColor.equals(other.textColor)
                || !innerColor.equals(other.innerColor)
                || !frameColor.equals(other.frameColor);
    }

    /**
     * @return the symbol bitmap
     */
    public Bitmap loadSymbolBitmap(Context context) {

        // load symbol
        Integer symbolId = MarkerSymbol.forId(context, this.symbolId).getDrawableId();
        // The local symbolId here is the drawable id from MarkerSymbol, not the field of the same
        // name; a null drawable id gives a null bitmap.
        return symbolId == null ? null : BitmapStorage.loadResourceBitmap(context, symbolId);
    }

    /**
     * Compute final info rect, that has the biggest size.
     * @param context
     *            context
     * @param mapFragment
     *            map fragment
     * @param markerBitmap
     *            marker bitmap
     * @param thumbnail
     *            thumbnail
     * @param decorativeSymbol
     *            decorative symbol
     * @return info rect
     */
    public RectF computeFullInfoRect(Context context, SupportMapFragment mapFragment,
            Bitmap markerBitmap, Bitmap thumbnail, Bitmap decorativeSymbol) {
        // dimensions
        int infoRectBottomMargin = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_info_foot_height_dp);
        // The widths of the inner margin and stroke are added on both sides of the row, and the
        // vertical ones to top and bottom.
        int infoInnerHMargin = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_info_width_margin_dp);
        int infoInnerVMargin = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_info_height_margin_dp);
        int strokeSize = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_info_outer_stroke_size_dp);
        int topMargin = context.getResources().getDimensionPixelSize(
                R.dimen.marker_item_marker_top_margin_dp);

        // points on map view
        Point pt = getScreenPoint(com.norvolin.android.mapnotes.util.MapHolder.getInstance().getMap());

        RectF contentRect = measureContentRect(context, mapFragment, title, thumbnail,
                decorativeSymbol);

        // Example: row 120x30, inner margins 10 and 5, stroke 2 gives a 144 x 44 rect.
        int originalWidth = (int) contentRect.width();
        int originalHeight = (int) contentRect.height();

        // rect size on map view
        int rectWidth = originalWidth + (infoInnerHMargin * 2) + (strokeSize * 2);
        int rectHeight = originalHeight + (infoInnerVMargin * 2) + (strokeSize * 2);

        // rect position
        int leftOffset = (int) (pt.x - (originalWidth / 2f) - infoInnerHMargin - strokeSize);
        // The left offset centres the padded rect on the marker (pt.x - 60 - 10 - 2 = pt.x - 72
        // for width 144), and the top offset puts the rect's bottom exactly at the marker top
        // minus its top margin and foot height.
        int topOffset = (int) (pt.y - markerBitmap.getHeight()
                - topMargin - infoRectBottomMargin - originalHeight - infoInnerVMargin * 2
                - strokeSize * 2);

        // set rect boundary
        RectF rectF = new RectF(0, 0, rectWidth, rectHeight);
        rectF.offset(leftOffset, topOffset);

        return rectF;
    }

    /**
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param footLongitudeE6
     *            footLongitudeE6
     */
    public void setFootLongitudeE6(int footLongitudeE6) {
        position.setLongitudeE6(footLongitudeE6);
    }

    /**
     * @param symbolId
     *            symbolId
     */
    public void setSymbolId(Integer symbolId) {
        this.symbolId = symbolId;
    }

    /**
     * @param content
     *            content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param textColor
     *            textColor
     */
    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    /**
     * @param imageFilePath
     *            imageFilePath
     */
    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    @Override
    public Object clone() {
        // Returns the deep copy, so clone and deepCopy give the same result.
        return deepCopy();
    }

    /**
     * @return the imageFilePath
     */
    public String getImageFilePath() {
        return imageFilePath;
    }

    /**
     * @param innerColor
     *            innerColor
     */
    public void setInnerColor(Integer innerColor) {
        this.innerColor = innerColor;
    }

    /**
     * @param imagePath
     *            imagePath
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * @return imagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * @param frameColor
     *            frameColor
     */
    public void setFrameColor(Integer frameColor) {
        this.frameColor = frameColor;
    }

    /**
     * @return the position
     */
    public GeoPoint getPosition() {
        // The live GeoPoint is returned, not a copy, so changes through it alter this item.
        return position;
    }

    /**
     * @return the footLatitudeE6
     */
    public int getFootLatitudeE6() {
        return position.getLatitudeE6();
    }

    /**
     * @return the footLongitudeE6
     */
    public int getFootLongitudeE6() {
        return position.getLongitudeE6();
    }

    /**
     * @return the imageId
     */
    public Integer getImageId() {
        return imageId;
    }

    /**
     * @return the symbolId
     */
    public Integer getSymbolId() {
        return symbolId;
    }

    /**
     * @return the textColor
     */
    public Integer getTextColor() {
        return textColor;
    }

    /**
     * @return the innerColor
     */
    public Integer getInnerColor() {
        return innerColor;
    }

    /**
     * @return the frameColor
     */
    public Integer getFrameColor() {
        return frameColor;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T erases at runtime, so any Throwable, checked or not, escapes;
        // the RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }

}
