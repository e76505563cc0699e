/*
 * Maps OvalItem objects to and from rows of the oval_item table using the inherited BaseDao
 * helpers. insert and update first stamp the item with its note id, sort number and timestamps,
 * then convert it with toContentValues. insert also writes the new row id back into the item.
 * queryByNote rebuilds items from string-valued rows and fills null columns with the OvalItem
 * constructor's defaults.
 */
package com.norvolin.android.mapnotes.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import com.norvolin.android.mapnotes.util.CommonUtil;

/**
 * 楕円アイテムのデータアクセスオブジェクトです。
 */
public final class OvalItemDao extends BaseDao {


    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public OvalItemDao(Context context) {
        super(context, "oval_item");
    }


    /**
     * OvalItemからContentValuesへの変換を行います。
     *
     * @param itemOval 楕円オブジェクト
     * @return ContentValuesオブジェクト
     */
    private static ContentValues toContentValues(OvalItem itemOval) {
        // Every column is written on both insert and update, including id and gmt_created_at. An
        // item built in memory and then passed to update writes a null creation time.
        ContentValues values = new ContentValues();
        values.put("id", itemOval.getId());									// 整数型:ID
        values.put("unique_id", itemOval.getUniqueId());					// 文字列型:ユニークID
        values.put("note_id", itemOval.getParentId());        				// 整数型:ノートID
        values.put("sort_no", itemOval.getSortNo());						// 整数型:ソート番号
        values.put("gmt_created_at", itemOval.getCreatedAt());			    // 文字列型:作成日時(GMT)
        values.put("gmt_updated_at", itemOval.getUpdatedAt());			    // 文字列型:更新日時(GMT)
        values.put("top_left_latitude_e6", itemOval.getTopLeftLatitude());			// 整数型:左上の緯度E6値
        values.put("top_left_longitude_e6", itemOval.getTopLeftLongitude());		// 整数型:左上の経度E6値
        values.put("bottom_right_latitude_e6", itemOval.getBottomRightLatitude());	// 整数型:右下の緯度E6値
        values.put("bottom_right_longitude_e6", itemOval.getBottomRightLongitude());	// 整数型:右下の経度E6値
        values.put("thickness_id", itemOval.getThicknessId());				// 整数型:枠線の太さID
        values.put("inner_color", itemOval.getInnerColor());				// 整数型:塗りつぶしの色
        values.put("frame_color", itemOval.getFrameColor());				    // 整数型:枠線の色
        return values;
    }


    /**
     * データベースに対してデータの挿入を行います。
     *
     * @param db        データベースオブジェクト
     * @param noteId    ノートID（親IDとして保持する）
     * @param sortNo    ソート番号
     * @param itemOval  OvalItemオブジェクト
     * @return          楕円の行ID
     */
    public final long insert(SQLiteDatabase db, Long noteId, Integer sortNo, OvalItem itemOval) {

        // ノートIDをセット
        itemOval.setParentId(noteId);

        // ソート番号をセット
        itemOval.setSortNo(sortNo);

        // 作成日時・更新日時をセット
        String date = CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss");
        itemOval.setCreatedAt(date);
        itemOval.setUpdatedAt(date);

        // データの挿入
        long id = insert(db, toContentValues(itemOval));
        // The caller's item now carries its parent id, sort number, timestamps and this row id, so
        // a later update or delete with the same object targets this row.
        itemOval.setId(Long.valueOf(id));
        return id;
    }


    /**
     * データベースに対してデータの更新を行います。
     *
     * @param db        データベースオブジェクト
     * @param sortNo    ソート番号
     * @param itemOval  OvalItemオブジェクト
     */
    public final void update(SQLiteDatabase db, Integer sortNo, OvalItem itemOval) {

        // ソート番号をセット
        itemOval.setSortNo(sortNo);

        // 更新日時をセット
        String date = CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss");
        // The update matches on the item's id. String.valueOf turns a null id into the text
        // "null", which matches no row.
        itemOval.setUpdatedAt(date);

        // データの更新
        update(db, toContentValues(itemOval), "id=?", new String[] { String.valueOf(itemOval.getId())});
    }


    /**
     * データベースに対してデータの削除を行います。
     *
     * @param db        データベースオブジェクト
     * @param id        データ削除対象のID
     */
    public final void delete(SQLiteDatabase db, Long id) {
        // An unsaved item has no row, so a null id returns without issuing a delete.
        if (id == null) return;
        delete(db, "id=?", new String[] { String.valueOf(id)});
    }

    /**
     * 指定されたrowIDが存在するかどうかの判定をします。
     *
     * @param db        データベースオブジェクト
     * @param id        DBのrowID
     * @return          真偽値
     */
    public final boolean exists(SQLiteDatabase db, Long id) {
        // A null id means the item was never inserted, so false is returned without a query;
        // callers can use this to choose insert or update.
        if (id == null) return false;
        return (exists(db, "id=?", new String[] { String.valueOf(id)}, null, null, null));
    }


    /**
     * 指定したノートIDの楕円を取得します。
     *
     * @param db        データベースオブジェクト
     * @param noteId    所属ノートID（親）
     * @return          楕円のリスト
     */
    public final ArrayList<OvalItem> queryByNote(SQLiteDatabase db, Long noteId) {
        // 返値
        ArrayList<OvalItem> resultList = new ArrayList<>();

        // 楕円テーブルから指定したノートIDの楕円を取得
        ArrayList<HashMap<String, String>> tupleList = query(db, String.format(Locale.US, "select * from %s where %s = %d", "oval_item", "note_id", noteId), null);
        // The query has no ORDER BY, so order is carried by sort_no, not list position. A null
        // noteId is formatted by %d as "null", and note_id = null matches nothing, giving an empty
        // list.
        for (int i = 0; i < tupleList.size(); i++) {
            HashMap<String, String> tuple = tupleList.get(i);
            OvalItem itemOval;
            // A null row adds a null element, so the list keeps one entry per row and callers must
            // allow for nulls.
            if (tuple == null) {
                itemOval = null;
            } else {
                // Starts from a default item so the corner GeoPoints exist before the E6 setters
                // write into them.
                itemOval = new OvalItem();
                if (tuple.get("id") == null) {
                    itemOval.setId(null);
                } else {
                    // Numeric columns arrive as strings. Long.valueOf and Integer.valueOf throw
                    // NumberFormatException on text that is not an integer.
                    itemOval.setId(Long.valueOf(tuple.get("id")));
                }
                itemOval.setUniqueId(tuple.get("unique_id"));
                if (tuple.get("note_id") == null) {
                    itemOval.setParentId(null);
                } else {
                    itemOval.setParentId(Long.valueOf(tuple.get("note_id")));
                }
                if (tuple.get("sort_no") == null) {
                    itemOval.setSortNo(null);
                } else {
                    itemOval.setSortNo(Integer.valueOf(tuple.get("sort_no")));
                }
                itemOval.setCreatedAt(tuple.get("gmt_created_at"));
                itemOval.setUpdatedAt(tuple.get("gmt_updated_at"));
                if (tuple.get("top_left_latitude_e6") == null) {
                    itemOval.setTopLeftLatitude(0);
                } else {
                    itemOval.setTopLeftLatitude(Integer.valueOf(tuple.get("top_left_latitude_e6")));
                }
                if (tuple.get("top_left_longitude_e6") == null) {
                    itemOval.setTopLeftLongitude(0);
                } else {
                    itemOval.setTopLeftLongitude(Integer.valueOf(tuple.get("top_left_longitude_e6")));
                }
                if (tuple.get("bottom_right_latitude_e6") == null) {
                    itemOval.setBottomRightLatitude(0);
                } else {
                    itemOval.setBottomRightLatitude(Integer.valueOf(tuple.get("bottom_right_latitude_e6")));
                }
                if (tuple.get("bottom_right_longitude_e6") == null) {
                    itemOval.setBottomRightLongitude(0);
                } else {
                    itemOval.setBottomRightLongitude(Integer.valueOf(tuple.get("bottom_right_longitude_e6")));
                }
                // Null style columns fall back to thickness id 2 and the class default colors, so
                // such rows load like a newly created oval.
                itemOval.setThicknessId(tuple.get("thickness_id") == null ? Integer.valueOf(2)
                        : Integer.valueOf(tuple.get("thickness_id")));
                itemOval.setInnerColor(tuple.get("inner_color") == null ? OvalItem.DEFAULT_INNER_COLOR
                        : Integer.valueOf(tuple.get("inner_color")));
                itemOval.setFrameColor(tuple.get("frame_color") == null ? OvalItem.DEFAULT_FRAME_COLOR
                        : Integer.valueOf(tuple.get("frame_color")));
            }
            // 楕円をリストに追加
            resultList.add(itemOval);
        }
        return resultList;
    }
}
