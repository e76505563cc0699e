/*
 * Maps balloon items to and from rows of the balloon_item table through BaseDao's helpers. insert
 * and update first write the caller's note id, sort number and GMT timestamps onto the Balloon,
 * then convert it with toContentValues, so the object and its row hold the same values after each
 * write. getBalloons reads every column back as text and parses it, turning NULL numeric columns
 * into zero or the Balloon colour defaults. The caller opens, passes in and closes the
 * SQLiteDatabase.
 */
package com.norvolin.android.mapnotes.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import com.norvolin.android.mapnotes.util.CommonUtil;

/**
 * 吹き出しアイテムのデータアクセスオブジェクトです。
 */
public final class BalloonDao extends BaseDao {

    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public BalloonDao(Context context) {
        super(context, "balloon_item");
    }

    /**
     * BalloonからContentValuesへの変換を行います。
     */
    private static ContentValues toContentValues(Balloon balloon) {
        // Every field is written, id included, so one conversion serves both insert and update;
        // these column names must match the ones getBalloons reads back.
        ContentValues values = new ContentValues();
        values.put("id", balloon.getId());
        values.put("unique_id", balloon.getUniqueId());
        values.put("note_id", balloon.getParentId());
        values.put("sort_no", balloon.getSortNo());
        values.put("gmt_created_at", balloon.getCreatedAt());
        values.put("gmt_updated_at", balloon.getUpdatedAt());
        values.put("content", balloon.getText());
        values.put("offset_x", balloon.getOffsetX());
        values.put("offset_y", balloon.getOffsetY());
        values.put("anchor_latitude_e6", balloon.getAnchorLatitudeE6());
        values.put("anchor_longitude_e6", balloon.getAnchorLongitudeE6());
        values.put("fill_color", balloon.getFillColor());
        values.put("shadow_color", balloon.getShadowColor());
        values.put("stroke_color", balloon.getStrokeColor());
        return values;
    }

    /**
     * 吹き出しを追加し、行IDを吹き出しに設定します。
     */
    public long insert(SQLiteDatabase db, Long noteId, Integer sortNo, Balloon balloon) {
        // The note id and sort number go onto the object before conversion, so toContentValues
        // picks them up and the caller's Balloon matches the stored row.
        balloon.setParentId(noteId);
        balloon.setSortNo(sortNo);
        // One timestamp is taken and used for both fields, so a new row has equal created and
        // updated times.
        String date = CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss");
        balloon.setCreatedAt(date);
        balloon.setUpdatedAt(date);
        long id = insert(db, toContentValues(balloon));
        // The row id from insertOrThrow becomes the balloon's id; update, delete and exists all
        // match rows on this id.
        balloon.setId(id);
        return id;
    }

    /**
     * 吹き出しを更新します。
     */
    public void update(SQLiteDatabase db, Integer sortNo, Balloon balloon) {
        balloon.setSortNo(sortNo);
        // Only updatedAt is renewed; createdAt is written back as the object holds it, so the
        // Balloon must still carry the value that was read or inserted.
        balloon.setUpdatedAt(CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss"));
        // BaseDao.update returns the count of changed rows, which is dropped here; an id with no
        // row simply changes nothing and raises no error.
        update(db, toContentValues(balloon), "id=?", new String[] { String.valueOf(balloon.getId()) });
    }

    /**
     * 指定されたIDの吹き出しを削除します。
     */
    public void delete(SQLiteDatabase db, Long id) {
        // A null id has no row to match, so the call does nothing rather than querying on the text
        // "null".
        if (id == null) return;
        delete(db, "id=?", new String[] { String.valueOf(id) });
    }

    /**
     * 指定されたIDの吹き出しが存在するかどうかを返します。
     */
    public boolean exists(SQLiteDatabase db, Long id) {
        if (id == null) return false;
        return exists(db, "id=?", new String[] { String.valueOf(id) }, null, null, null);
    }

    /**
     * 指定したノートIDの吹き出しを返します。
     */
    public ArrayList<Balloon> getBalloons(SQLiteDatabase db, Long noteId) {
        ArrayList<Balloon> balloons = new ArrayList<>();
        // The query has no ORDER BY, so rows come back in no fixed order; the sort_no read into
        // each Balloon is what carries the order.
        ArrayList<HashMap<String, String>> tupleList = query(db,
                "select * from balloon_item where note_id = ?", new String[] { String.valueOf(noteId) });
        for (HashMap<String, String> tuple : tupleList) {
            Balloon balloon = new Balloon();
            // id has no null fallback: Long.valueOf(null) throws NumberFormatException, so every
            // row needs an id.
            balloon.setId(Long.valueOf(tuple.get("id")));
            balloon.setUniqueId(tuple.get("unique_id"));
            balloon.setParentId(tuple.get("note_id") == null ? null : Long.valueOf(tuple.get("note_id")));
            balloon.setSortNo(tuple.get("sort_no") == null ? null : Integer.valueOf(tuple.get("sort_no")));
            balloon.setCreatedAt(tuple.get("gmt_created_at"));
            balloon.setUpdatedAt(tuple.get("gmt_updated_at"));
            balloon.setText(tuple.get("content"));
            // Missing offsets and anchor coordinates read as 0 and missing colours take the
            // Balloon defaults, so a row with NULL style columns still yields a complete Balloon.
            balloon.setOffsetX(intOf(tuple.get("offset_x"), 0));
            balloon.setOffsetY(intOf(tuple.get("offset_y"), 0));
            balloon.setAnchorLatitudeE6(intOf(tuple.get("anchor_latitude_e6"), 0));
            balloon.setAnchorLongitudeE6(intOf(tuple.get("anchor_longitude_e6"), 0));
            balloon.setFillColor(intOf(tuple.get("fill_color"), Balloon.DEFAULT_FILL_COLOR));
            balloon.setShadowColor(intOf(tuple.get("shadow_color"), Balloon.DEFAULT_SHADOW_COLOR));
            balloon.setStrokeColor(intOf(tuple.get("stroke_color"), Balloon.DEFAULT_STROKE_COLOR));
            balloons.add(balloon);
        }
        return balloons;
    }

    /** NULL列は既定値にします。 */
    private static Integer intOf(String value, Integer defaultValue) {
        // Only null gets the default; a non-numeric string throws NumberFormatException from
        // Integer.valueOf.
        return value == null ? defaultValue : Integer.valueOf(value);
    }
}
