/*
 * Maps TextItem objects to and from rows of the text_item table using the inherited BaseDao
 * helpers. insert and update stamp the caller's item with its note id, sort number and timestamps
 * before converting it. insert writes the new row id back into the item. queryByNote rebuilds
 * items from string-valued rows and uses the TextItem constructor's defaults for null columns.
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
 * テキストのデータアクセスオブジェクトです。
 */
public final class TextItemDao extends BaseDao {


    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public TextItemDao(Context context) {
        super(context, "text_item");
    }


    /**
     * TextItemからContentValuesへの変換を行います。
     *
     * @param itemText テキストオブジェクト
     * @return ContentValuesオブジェクト
     */
    private static ContentValues toContentValues(TextItem itemText) {
        // All columns, including id and gmt_created_at, are written on both insert and update. An
        // updated item must therefore carry its stored creation time.
        ContentValues values = new ContentValues();
        values.put("id", itemText.getId());									// 整数型:ID
        values.put("unique_id", itemText.getUniqueId());					// 文字列型:ユニークID
        values.put("note_id", itemText.getParentId());        				// 整数型:ノートID
        values.put("sort_no", itemText.getSortNo());						// 整数型:ソート番号
        values.put("gmt_created_at", itemText.getCreatedAt());			    // 文字列型:作成日時(GMT)
        values.put("gmt_updated_at", itemText.getUpdatedAt());			    // 文字列型:更新日時(GMT)
        values.put("content", itemText.getContent());				        // 文字列型:テキストの内容
        values.put("latitude_e6", itemText.getLatitude());
        values.put("longitude_e6", itemText.getLongitude());
        values.put("size_id", itemText.getSizeId());
        // The style flags integer goes to the column named style_id, which queryByNote reads back.
        values.put("style_id", itemText.getStyleFlags());
        values.put("color", itemText.getColor());
        return values;
    }


    /**
     * データベースに対してデータの挿入を行います。
     *
     * @param db        データベースオブジェクト
     * @param noteId    ノートID（親IDとして保持する）
     * @param sortNo    ソート番号
     * @param itemText  テキストオブジェクト
     * @return          テキストの行ID
     */
    public final long insert(SQLiteDatabase db, Long noteId, Integer sortNo, TextItem itemText) {

        // ノートIDをセット
        itemText.setParentId(noteId);

        // ソート番号をセット
        itemText.setSortNo(sortNo);

        // 作成日時・更新日時をセット
        String date = CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss");
        itemText.setCreatedAt(date);
        itemText.setUpdatedAt(date);

        // データの挿入
        long id = insert(db, toContentValues(itemText));
        // The item now holds this row id, so update and delete with the same object find this row.
        itemText.setId(Long.valueOf(id));
        return id;
    }


    /**
     * データベースに対してデータの更新を行います。
     *
     * @param db        データベースオブジェクト
     * @param sortNo    ソート番号
     * @param itemText  テキストオブジェクト
     */
    public final void update(SQLiteDatabase db, Integer sortNo, TextItem itemText) {

        // ソート番号をセット
        itemText.setSortNo(sortNo);

        // 更新日時をセット
        String date = CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss");
        // The row is found by the item's id. A null id becomes the text "null" and updates
        // nothing.
        itemText.setUpdatedAt(date);

        // データの更新
        update(db, toContentValues(itemText), "id=?", new String[] { String.valueOf(itemText.getId())});
    }


    /**
     * データベースに対してデータの削除を行います。
     *
     * @param db        データベースオブジェクト
     * @param id        データ削除対象のID
     */
    public final void delete(SQLiteDatabase db, Long id) {
        // An item that was never inserted has no row, so nothing is deleted.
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
        // Returns false for a null id without querying, which marks an unsaved item.
        if (id == null) return false;
        return (exists(db, "id=?", new String[] { String.valueOf(id)}, null, null, null));
    }


    /**
     * 指定したノートIDのテキストを取得します。
     *
     * @param db        データベースオブジェクト
     * @param noteId    所属ノートID（親）
     * @return          テキストのリスト
     */
    public final ArrayList<TextItem> queryByNote(SQLiteDatabase db, Long noteId) {
        // 返値
        ArrayList<TextItem> resultList = new ArrayList<>();

        // テキストテーブルから指定したノートIDのテキストを取得
        ArrayList<HashMap<String, String>> tupleList = query(db, String.format(Locale.US, "select * from %s where %s = %d", "text_item", "note_id", noteId), null);
        // There is no ORDER BY, so sort_no carries the order. A null noteId is formatted as "null"
        // and yields an empty list.
        for (int i = 0; i < tupleList.size(); i++) {
            HashMap<String, String> tuple = tupleList.get(i);
            TextItem itemText;
            // A null row adds a null element, keeping one entry per row.
            if (tuple == null) {
                itemText = null;
            } else {
                // Starts from a default item so the position GeoPoint exists before setLatitude
                // and setLongitude write into it.
                itemText = new TextItem();
                if (tuple.get("id") == null) {
                    itemText.setId(null);
                } else {
                    itemText.setId(Long.valueOf(tuple.get("id")));
                }
                itemText.setUniqueId(tuple.get("unique_id"));
                if (tuple.get("note_id") == null) {
                    itemText.setParentId(null);
                } else {
                    itemText.setParentId(Long.valueOf(tuple.get("note_id")));
                }
                if (tuple.get("sort_no") == null) {
                    itemText.setSortNo(null);
                } else {
                    itemText.setSortNo(Integer.valueOf(tuple.get("sort_no")));
                }
                itemText.setCreatedAt(tuple.get("gmt_created_at"));
                itemText.setUpdatedAt(tuple.get("gmt_updated_at"));
                itemText.setContent(tuple.get("content"));
                // Null coordinates become 0 because the setters take an int. Non-integer text
                // throws NumberFormatException.
                if (tuple.get("latitude_e6") == null) {
                    itemText.setLatitude(0);
                } else {
                    itemText.setLatitude(Integer.valueOf(tuple.get("latitude_e6")));
                }
                if (tuple.get("longitude_e6") == null) {
                    itemText.setLongitude(0);
                } else {
                    itemText.setLongitude(Integer.valueOf(tuple.get("longitude_e6")));
                }
                // Null size, style or color columns load as size 24, no flags and the default
                // color, the same as a new TextItem.
                itemText.setSizeId(tuple.get("size_id") == null ? Integer.valueOf(24)
                        : Integer.valueOf(tuple.get("size_id")));
                itemText.setStyleFlags(tuple.get("style_id") == null ? Integer.valueOf(0)
                        : Integer.valueOf(tuple.get("style_id")));
                itemText.setColor(tuple.get("color") == null ? TextItem.DEFAULT_COLOR
                        : Integer.valueOf(tuple.get("color")));
            }
            // テキストをリストに追加
            resultList.add(itemText);
        }
        return resultList;
    }


}
