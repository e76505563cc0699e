/*
 * Holds an oval drawn on a map as the two geographic corners of its bounding box, plus an outline
 * thickness id and ARGB fill and outline colors, on top of ItemBase's ids, sort number and
 * timestamps. Screen edits arrive in pixels: moveCorner and translate project both corners through
 * the GoogleMap, adjust them in pixel space and write the result back into the same GeoPoint
 * objects. OvalItemDao uses the E6 getters and setters to store and restore the corners. copy
 * gives an independent duplicate, and differsFrom compares drawing state.
 */
package com.norvolin.android.mapnotes.data;

import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.norvolin.android.mapnotes.balloon2.DragHandle;
import com.norvolin.android.mapnotes.balloon2.GeoPoint;
import com.norvolin.android.mapnotes.balloon2.Thickness;

/**
 * 楕円のレイヤデータを表します。
 */
public final class OvalItem extends ItemBase implements Cloneable {

    /** 枠線のデフォルト色 */
    public static final Integer DEFAULT_FRAME_COLOR = 0xFF000000;
    /** 塗りつぶしのデフォルト色 */
    public static final Integer DEFAULT_INNER_COLOR = 0x93000000;
    /** 外接矩形の左上座標 */
    private GeoPoint topLeft;
    /** 外接矩形の右下座標 */
    private GeoPoint bottomRight;
    /** 枠線の太さID */
    private Integer thicknessId = null;
    /** 塗りつぶしの色（8桁ARGB書式） */
    private Integer innerColor = null;
    /** 枠線の色（8桁ARGB書式） */
    private Integer frameColor = null;


    /**
     * コンストラクタです。
     */
    public OvalItem() {
        // Starts with both corners at 0,0 and the defaults OvalItemDao also applies to null
        // columns: thickness id 2, opaque black outline (alpha 0xFF) and a partly transparent
        // black fill (alpha 0x93). The DAO then overwrites the corners through the E6 setters,
        // which change these GeoPoints in place.
        topLeft = new GeoPoint(0, 0);
        bottomRight = new GeoPoint(0, 0);
        thicknessId = 2;
        innerColor = DEFAULT_INNER_COLOR;
        frameColor = DEFAULT_FRAME_COLOR;
    }


    /**
     * コンストラクタです。
     *
     * @param topLeft     左上座標
     * @param bottomRight 右下座標
     */
    public OvalItem(GeoPoint topLeft, GeoPoint bottomRight) {
        // The given GeoPoints are stored by reference, so later moveCorner, translate or E6 setter
        // calls also change the caller's objects.
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
        thicknessId = 2;
        innerColor = DEFAULT_INNER_COLOR;
        frameColor = DEFAULT_FRAME_COLOR;
    }


    /**
     * このアイテムの投影領域の左上座標を返します。
     *
     * @param googleMap Googleマップ
     * @return このアイテムの投影領域の左上座標
     */
    public final Point projectTopLeft(GoogleMap googleMap) {
        // Uses the map's current projection, so the pixel result changes with pan and zoom.
        return this.topLeft.toPoint(googleMap);
    }

    /**
     * このアイテムの投影領域の右下座標を返します。
     *
     * @param googleMap Googleマップ
     * @return このアイテムの投影領域の右下座標
     */
    public final Point projectBottomRight(GoogleMap googleMap) {
        return this.bottomRight.toPoint(googleMap);
    }


    /**
     * 枠線の太さIDを設定します。
     *
     * @param id 枠線の太さID
     */
    public final void setThicknessId(Integer id) {
        this.thicknessId = id;
    }

    /**
     * 塗りつぶしの色（8桁ARGB書式）を設定します。
     *
     * @param innerColor 塗りつぶしの色（8桁ARGB書式）
     */
    public final void setInnerColor(Integer innerColor) {
        this.innerColor = innerColor;
    }

    /**
     * 枠線の色（8桁ARGB書式）を設定します。
     *
     * @param frameColor 枠線の色（8桁ARGB書式）
     */
    public final void setFrameColor(Integer frameColor) {
        this.frameColor = frameColor;
    }


    /**
     * 指定された角を指定位置へ移動します。
     *
     * @param googleMap Googleマップ
     * @param point     ドラッグ先のピクセル座標
     * @param pointType ドラッグするポイントの種類
     */
    public final void moveCorner(GoogleMap googleMap, Point point, Integer pointType) {
        // 投影ピクセル位置を取得
        Point topLeftPoint = this.projectTopLeft(googleMap);
        Point bottomRightPoint = this.projectBottomRight(googleMap);

        // 左上の位置を移動
        if (pointType == DragHandle.HANDLE_TOP_LEFT) {
            // The handle decides which box edges take the dragged coordinate. With corners at
            // pixels (100,50) and (300,200), dragging the top-right handle to (320,40) sets the
            // top to 40 and the right to 320, giving (100,40) and (320,200). No corner ordering is
            // enforced, so a drag past the opposite corner stores a flipped box. If pointType
            // matches no handle, both corners are still written back from their own projections.
            topLeftPoint.x = point.x;
            topLeftPoint.y = point.y;
        }
        // 右上の位置を移動
        else if (pointType == DragHandle.HANDLE_TOP_RIGHT) {
            topLeftPoint.y = point.y;
            bottomRightPoint.x = point.x;
        }
        // 左下の位置を移動
        else if (pointType == DragHandle.HANDLE_BOTTOM_LEFT) {
            topLeftPoint.x = point.x;
            bottomRightPoint.y = point.y;
        }
        // 右下の位置を移動
        else if (pointType == DragHandle.HANDLE_BOTTOM_RIGHT) {
            bottomRightPoint.x = point.x;
            bottomRightPoint.y = point.y;
        }

        // 更新された左上の座標値をGeoPointへ変換して設定
        this.topLeft.setFromPoint(googleMap, topLeftPoint.x, topLeftPoint.y);

        // 更新された右下の座標値をGeoPointへ変換して設定
        this.bottomRight.setFromPoint(googleMap, bottomRightPoint.x, bottomRightPoint.y);
    }


    /**
     * 楕円を平行移動します。
     *
     * @param googleMap Googleマップ
     * @param xDiff     X方向のピクセル差分
     * @param yDiff     Y方向のピクセル差分
     */
    public final void translate(GoogleMap googleMap, Integer xDiff, Integer yDiff) {
        // 投影ピクセル位置を取得
        Point topLeftPoint = this.projectTopLeft(googleMap);
        Point bottomRightPoint = this.projectBottomRight(googleMap);

        // 外接矩形を構成する座標を平行移動
        Point ptLeftUpper = new Point(topLeftPoint.x + xDiff, topLeftPoint.y + yDiff);
        // Both corners shift by the same pixel offset, so the on-screen size is kept. For example,
        // xDiff 10 and yDiff -5 move (100,50)-(300,200) to (110,45)-(310,195). Because the offset
        // is in pixels, the geographic distance moved depends on the zoom at call time.
        Point ptRightLower = new Point(bottomRightPoint.x + xDiff, bottomRightPoint.y + yDiff);

        // 更新された左上の座標値をGeoPointへ変換して設定
        this.topLeft.setFromPoint(googleMap, ptLeftUpper.x, ptLeftUpper.y);

        // 更新された右下の座標値をGeoPointへ変換して設定
        this.bottomRight.setFromPoint(googleMap, ptRightLower.x, ptRightLower.y);
    }


    /**
     * 設定されている左上の緯度(E6)を返します。
     *
     * @return 設定されている左上の緯度(E6)
     */
    public final int getTopLeftLatitude() {
        // Returns the corner in the E6 integer form that OvalItemDao writes to the *_e6 columns.
        return this.topLeft.getLatitudeE6();
    }

    /**
     * 設定されている左上の経度(E6)を返します。
     *
     * @return 設定されている左上の経度(E6)
     */
    public final int getTopLeftLongitude() {
        return this.topLeft.getLongitudeE6();
    }

    /**
     * 設定されている右下の緯度(E6)を返します。
     *
     * @return 設定されている右下の緯度(E6)
     */
    public final int getBottomRightLatitude() {
        return this.bottomRight.getLatitudeE6();
    }

    /**
     * 設定されている右下の経度(E6)を返します。
     *
     * @return 設定されている右下の経度(E6)
     */
    public final int getBottomRightLongitude() {
        return this.bottomRight.getLongitudeE6();
    }

    /**
     * 枠線の太さIDを返します。
     *
     * @return 枠線の太さID
     */
    public final Integer getThicknessId() {
        return this.thicknessId;
    }

    /**
     * 枠線の太さ幅を返します。
     *
     * @return 枠線の太さ幅
     */
    public final Integer getThicknessWidth() {
        // Only the id is stored; the width is looked up through Thickness on every call.
        return Thickness.findById(this.thicknessId).getThicknessDimen();
    }

    /**
     * 塗りつぶしの色（8桁ARGB書式）を返します。
     *
     * @return 塗りつぶしの色（8桁ARGB書式）
     */
    public final Integer getInnerColor() {
        return this.innerColor;
    }

    /**
     * 枠線の色（8桁ARGB書式）を返します。
     *
     * @return 枠線の色（8桁ARGB書式）
     */
    public final Integer getFrameColor() {
        return this.frameColor;
    }


    /**
     * 左上の緯度を設定します。
     *
     * @param topLeftY 左上の緯度(E6)
     */
    public final void setTopLeftLatitude(int topLeftY) {
        // Modifies the existing corner GeoPoint in place, so the corner object must already exist,
        // as both constructors ensure.
        this.topLeft.setLatitudeE6(topLeftY);
    }

    /**
     * 左上の経度を設定します。
     *
     * @param topLeftX 左上の経度(E6)
     */
    public final void setTopLeftLongitude(int topLeftX) {
        this.topLeft.setLongitudeE6(topLeftX);
    }

    /**
     * 右下の緯度を設定します。
     *
     * @param bottomRightY 右下の緯度(E6)
     */
    public final void setBottomRightLatitude(int bottomRightY) {
        this.bottomRight.setLatitudeE6(bottomRightY);
    }

    /**
     * 右下の経度を設定します。
     *
     * @param bottomRightX 右下の経度(E6)
     */
    public final void setBottomRightLongitude(int bottomRightX) {
        this.bottomRight.setLongitudeE6(bottomRightX);
    }


    /**
     * 楕円のディープコピーを行います。
     *
     * @return コピーした楕円
     */
    public final OvalItem copy() {

        OvalItem copy;
        try {
            // Object.clone copies every field, including ItemBase's id, unique id, parent id and
            // timestamps. The copy therefore names the same database row, and passing it to
            // OvalItemDao.update writes over the original's row.
            copy = (OvalItem) super.clone();
            // ソート番号をディープコピー
            Integer sortNo = this.getSortNo();
            if (sortNo != null) {
                copy.setSortNo(new Integer(sortNo));
            }
            // 左上座標をディープコピー
            if (this.topLeft != null) {
                // The corners are the mutable fields, so fresh GeoPoints are what stop edits on
                // the copy from moving the original. A null corner stays null.
                copy.topLeft = new GeoPoint(this.topLeft.getLatitudeE6(), this.topLeft.getLongitudeE6());
            }
            // 右下座標をディープコピー
            if (this.bottomRight != null) {
                copy.bottomRight = new GeoPoint(this.bottomRight.getLatitudeE6(), this.bottomRight.getLongitudeE6());
            }
            // 枠線の太さIDをディープコピー
            if (this.thicknessId != null) {
                copy.thicknessId = new Integer(this.thicknessId);
            }
            // 塗りつぶしの色（8桁ARGB書式）をディープコピー
            if (this.innerColor != null) {
                copy.innerColor = new Integer(this.innerColor);
            }
            // 枠線の色（8桁ARGB書式）をディープコピー
            if (this.frameColor != null) {
                copy.frameColor = new Integer(this.frameColor);
            }
        } catch (CloneNotSupportedException e) {
            // Because sneakyThrow returns a RuntimeException, this can be written as a throw, so
            // the compiler sees copy assigned on every path to the return.
            throw sneakyThrow(e);
        }
        return copy;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    /**
     * この楕円と指定された楕円に差異があるかどうかを判定します。
     * <p>引数に指定された superset データに差分がある場合は true を返します。</p>
     *
     * @param superset 比較対象の OvalItem
     * @return 差分があるかどうか
     */
    public final boolean differsFrom(OvalItem superset) {
        // True when the sort number, any corner coordinate, the thickness id or either color
        // differs. Id, unique id, parent id and timestamps are not compared, so an item reloaded
        // with a newer update time still counts as unchanged.
        return !this.getSortNo().equals(superset.getSortNo())
                || this.topLeft.getLatitude() != superset.topLeft.getLatitude()
                || this.topLeft.getLongitude() != superset.topLeft.getLongitude()
                || this.bottomRight.getLatitude() != superset.bottomRight.getLatitude()
                || this.bottomRight.getLongitude() != superset.bottomRight.getLongitude()
                || !this.thicknessId.equals(superset.thicknessId)
                || !this.innerColor.equals(superset.innerColor)
                || !this.frameColor.equals(superset.frameColor);
    }

    /**
     * 検査例外を宣言なしでそのまま送出します。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time and T is inferred as RuntimeException at the call
        // site, so the checked exception is thrown unwrapped and undeclared; the method only
        // throws and does not return.
        throw (T) thrown;
    }
}
