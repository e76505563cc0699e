/*
 * Stores the style part of a line (colour, thickness id and cap ids) in the line_item table, one
 * row per line within a note. insert and update fill in the note id, sort number and GMT
 * timestamps on the LineItemData before writing, and insert puts the new row id on the object so
 * the line's points can use it as their parent id. findAllByNoteId rebuilds each LineItemData from
 * the row's text values. The caller supplies and closes the database.
 */
package com.norvolin.android.mapnotes.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import com.norvolin.android.mapnotes.util.CommonUtil;

/**
 * 線アイテム（スタイル）のデータアクセスオブジェクトです。
 */
public final class LineItemDao extends BaseDao {

    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public LineItemDao(Context context) {
        super(context, "line_item");
    }

    /**
     * LineItemDataからContentValuesへの変換を行います。
     */
    private static ContentValues toContentValues(LineItemData line) {
        // Every field is written, id included, and the same column names are read back in
        // findAllByNoteId; thickness and both caps are stored as ids, not as sizes or shapes.
        ContentValues values = new ContentValues();
        values.put("id", line.getId());
        values.put("unique_id", line.getUniqueId());
        values.put("note_id", line.getParentId());
        values.put("sort_no", line.getSortNo());
        values.put("gmt_created_at", line.getCreatedAt());
        values.put("gmt_updated_at", line.getUpdatedAt());
        values.put("color", line.getColor());
        values.put("thickness_id", line.getThickness());
        values.put("start_cap_id", line.getStartCap());
        values.put("end_cap_id", line.getEndCap());
        return values;
    }

    /**
     * 線を追加し、行IDを線に設定します（点の親IDになります）。
     */
    public long insert(SQLiteDatabase db, Long noteId, Integer sortNo, LineItemData line) {
        // The caller's note id and sort number are set on the object before conversion, so the row
        // and the object agree.
        line.setParentId(noteId);
        line.setSortNo(sortNo);
        String date = CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss");
        line.setCreatedAt(date);
        line.setUpdatedAt(date);
        // This id is the line_id that LineItemPointDao stores for each point, so a new line must
        // be inserted before its points can be.
        long id = insert(db, toContentValues(line));
        line.setId(id);
        return id;
    }

    /**
     * 線を更新します。
     */
    public void update(SQLiteDatabase db, Integer sortNo, LineItemData line) {
        line.setSortNo(sortNo);
        // createdAt keeps the object's value; only updatedAt is renewed.
        line.setUpdatedAt(CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss"));
        update(db, toContentValues(line), "id=?", new String[] { String.valueOf(line.getId()) });
    }

    /**
     * 指定されたIDの線を削除します。
     */
    public void delete(SQLiteDatabase db, Long id) {
        // Does nothing for a null id; only the line_item row goes, and the points whose line_id is
        // this id are not removed here.
        if (id == null) return;
        delete(db, "id=?", new String[] { String.valueOf(id) });
    }

    /**
     * 指定されたIDの線が存在するかどうかを返します。
     */
    public boolean exists(SQLiteDatabase db, Long id) {
        if (id == null) return false;
        return exists(db, "id=?", new String[] { String.valueOf(id) }, null, null, null);
    }

    /**
     * 指定したノートIDの線を返します。
     */
    public ArrayList<LineItemData> findAllByNoteId(SQLiteDatabase db, Long noteId) {
        ArrayList<LineItemData> lines = new ArrayList<>();
        // No ORDER BY, so rows come in no fixed order and callers rely on the sort_no read back
        // into each object.
        ArrayList<HashMap<String, String>> tupleList = query(db,
                "select * from line_item where note_id = ?", new String[] { String.valueOf(noteId) });
        for (HashMap<String, String> tuple : tupleList) {
            LineItemData line = new LineItemData();
            // id has no null fallback, so a row with a NULL id throws NumberFormatException, while
            // note_id and sort_no may be NULL.
            line.setId(Long.valueOf(tuple.get("id")));
            line.setUniqueId(tuple.get("unique_id"));
            line.setParentId(tuple.get("note_id") == null ? null : Long.valueOf(tuple.get("note_id")));
            line.setSortNo(tuple.get("sort_no") == null ? null : Integer.valueOf(tuple.get("sort_no")));
            line.setCreatedAt(tuple.get("gmt_created_at"));
            line.setUpdatedAt(tuple.get("gmt_updated_at"));
            // NULL columns keep the LineItemData defaults.
            if (tuple.get("color") != null) line.setColor(Integer.valueOf(tuple.get("color")));
            if (tuple.get("thickness_id") != null) line.setThickness(Integer.valueOf(tuple.get("thickness_id")));
            if (tuple.get("start_cap_id") != null) line.setStartCap(Integer.valueOf(tuple.get("start_cap_id")));
            if (tuple.get("end_cap_id") != null) line.setEndCap(Integer.valueOf(tuple.get("end_cap_id")));
            lines.add(line);
        }
        return lines;
    }
}
