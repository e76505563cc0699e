/*
 * One vertex of a line: ItemBase carries its id, parent line id and sort number, and a GeoPoint
 * holds its position as integer E6 coordinates. The move methods go through the GoogleMap
 * projection between screen pixels and map position and change that GeoPoint in place. copy gives
 * the new object its own GeoPoint, and isChanged compares only the coordinates.
 */
package com.norvolin.android.mapnotes.data;

import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.norvolin.android.mapnotes.balloon2.GeoPoint;

/**
 * 線の頂点の一つを表します。親IDは線（line_item）のIDです。
 */
public final class LineItemPoint extends ItemBase {

    /** 頂点の位置 */
    private GeoPoint position;

    /**
     * コンストラクタです。
     *
     * @param id       ID（未保存ならnull）
     * @param lineId   線のID
     * @param sortNo   線の中での順番
     * @param position 位置
     */
    public LineItemPoint(Long id, Long lineId, Integer sortNo, GeoPoint position) {
        setId(id);
        setParentId(lineId);
        setSortNo(sortNo);
        this.position = position;
    }

    public GeoPoint getGeoPoint() {
        return position;
    }

    /**
     * 現在の投影での画面座標を返します。
     */
    public Point toPoint(GoogleMap map) {
        return position.toPoint(map);
    }

    /**
     * 画面上で指定ピクセルだけ移動します。
     */
    public void moveBy(GoogleMap map, int dx, int dy) {
        // Converts to pixels, offsets, then converts back, e.g. a point drawn at (100,200) moved
        // by (5,-3) is set from (105,197).
        Point p = position.toPoint(map);
        position.setFromPoint(map, p.x + dx, p.y + dy);
    }

    /**
     * 画面上の指定位置へ移動します。
     */
    public void moveTo(GoogleMap map, Point p) {
        position.setFromPoint(map, p.x, p.y);
    }

    /**
     * 位置が異なるかどうかを返します。順番は保存時に振り直すため比べません。
     */
    public boolean isChanged(LineItemPoint other) {
        // The integer E6 values are compared exactly, so a change of one unit in either coordinate
        // counts.
        return position.getLatitudeE6() != other.position.getLatitudeE6()
                || position.getLongitudeE6() != other.position.getLongitudeE6();
    }

    /**
     * 位置を別のオブジェクトにしたコピーを返します。
     */
    public LineItemPoint copy() {
        // A new GeoPoint is needed because the move methods change position in place; a shared one
        // would move the original too.
        LineItemPoint copy = new LineItemPoint(getId(), getParentId(), getSortNo(),
                new GeoPoint(position.getLatitudeE6(), position.getLongitudeE6()));
        copy.setUniqueId(getUniqueId());
        copy.setCreatedAt(getCreatedAt());
        copy.setUpdatedAt(getUpdatedAt());
        return copy;
    }
}
