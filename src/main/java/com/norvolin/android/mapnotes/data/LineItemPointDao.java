/*
 * Stores a line's vertices in line_item_point, each row tied to its line by line_id and ordered by
 * sort_no. insert and update set the line id or sort number and GMT timestamps on the
 * LineItemPoint before writing, with insert storing the new row id back on it. Points are removed
 * per line through deleteByLineId, and findAllByLineId returns them ascending by sort_no, so the
 * first and last are the line's ends.
 */
package com.norvolin.android.mapnotes.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvolin.android.mapnotes.balloon2.GeoPoint;
import com.norvolin.android.mapnotes.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 線の頂点のデータアクセスオブジェクトです。
 */
public final class LineItemPointDao extends BaseDao {

    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public LineItemPointDao(Context context) {
        super(context, "line_item_point");
    }

    /**
     * LineItemPointからContentValuesへの変換を行います。
     */
    private static ContentValues toContentValues(LineItemPoint point) {
        // Writes the GeoPoint's E6 integers into latitude_e6 and longitude_e6; findAllByLineId
        // reads these same columns back into a new GeoPoint.
        ContentValues values = new ContentValues();
        values.put("id", point.getId());
        values.put("unique_id", point.getUniqueId());
        values.put("line_id", point.getParentId());
        values.put("sort_no", point.getSortNo());
        values.put("gmt_created_at", point.getCreatedAt());
        values.put("gmt_updated_at", point.getUpdatedAt());
        values.put("latitude_e6", point.getGeoPoint().getLatitudeE6());
        values.put("longitude_e6", point.getGeoPoint().getLongitudeE6());
        return values;
    }

    /**
     * 頂点を追加し、行IDを頂点に設定します。
     */
    public long insert(SQLiteDatabase db, Long lineId, Integer sortNo, LineItemPoint point) {
        // lineId is the line_item row id, the parent that every point's line_id refers to.
        point.setParentId(lineId);
        point.setSortNo(sortNo);
        String date = CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss");
        point.setCreatedAt(date);
        point.setUpdatedAt(date);
        // The returned row id is set on the point so update and exists can match it.
        long id = insert(db, toContentValues(point));
        point.setId(id);
        return id;
    }

    /**
     * 頂点を更新します。
     */
    public void update(SQLiteDatabase db, Integer sortNo, LineItemPoint point) {
        point.setSortNo(sortNo);
        // sortNo is set again on each update, so points can be renumbered after a reorder;
        // createdAt is written back as held.
        point.setUpdatedAt(CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss"));
        update(db, toContentValues(point), "id=?", new String[] { String.valueOf(point.getId()) });
    }

    /**
     * 指定された線の頂点をすべて削除します。
     */
    public void deleteByLineId(SQLiteDatabase db, Long lineId) {
        // Removes every point of the line in one statement; a null lineId does nothing instead of
        // matching the text "null".
        if (lineId == null) return;
        delete(db, "line_id=?", new String[] { String.valueOf(lineId) });
    }

    /**
     * 指定されたIDの頂点が存在するかどうかを返します。
     */
    public boolean exists(SQLiteDatabase db, Long id) {
        if (id == null) return false;
        return exists(db, "id=?", new String[] { String.valueOf(id) }, null, null, null);
    }

    /**
     * 指定した線の頂点を順番どおりに返します（先頭と末尾が線の端です）。
     */
    public ArrayList<LineItemPoint> findAllByLineId(SQLiteDatabase db, Long lineId) {
        ArrayList<LineItemPoint> points = new ArrayList<>();
        ArrayList<HashMap<String, String>> tupleList = query(db,
                "select * from line_item_point where line_id = ? order by sort_no asc", new String[] { String.valueOf(lineId) });
        for (HashMap<String, String> tuple : tupleList) {
            // Both coordinates must be non-NULL, since Integer.parseInt(null) throws
            // NumberFormatException; line_id and sort_no may be NULL.
            LineItemPoint point = new LineItemPoint(Long.valueOf(tuple.get("id")),
                    tuple.get("line_id") == null ? null : Long.valueOf(tuple.get("line_id")),
                    tuple.get("sort_no") == null ? null : Integer.valueOf(tuple.get("sort_no")),
                    new GeoPoint(Integer.parseInt(tuple.get("latitude_e6")), Integer.parseInt(tuple.get("longitude_e6"))));
            point.setUniqueId(tuple.get("unique_id"));
            point.setCreatedAt(tuple.get("gmt_created_at"));
            point.setUpdatedAt(tuple.get("gmt_updated_at"));
            points.add(point);
        }
        return points;
    }
}
