package com.norvolin.android.mapnotes.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import com.norvolin.android.mapnotes.util.CommonUtil;

/**
 * ノート情報のデータアクセスオブジェクトです。
 *
 */
public final class NoteDao extends BaseDao {


    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public NoteDao(Context context) {
        // Binds this DAO to the "note" table; every inherited insert, update, delete, exists and
        // query call in this class targets it.
        super(context, "note");
    }



    /**
     * NoteItemからContentValuesへの変換を行います。
     *
     * @param noteItem ノートオブジェクト
     * @return ContentValuesオブジェクト
     */
    private static ContentValues toContentValues(NoteItem noteItem) {
        // Column names written here must match those read back in queryByFolder, or saved values
        // come back as null or 0.
        ContentValues values = new ContentValues();
        values.put("id", noteItem.getId());
        values.put("folder_id", noteItem.getFolderId());
        values.put("name", noteItem.getTitle());							    		// ノート名
        values.put("zoom_level", noteItem.getScale());										// 地図拡大率
        values.put("center_latitude_e6", noteItem.getLatitudeE6());							// 地図中心緯度(E6)
        values.put("center_longitude_e6", noteItem.getLongitudeE6());						// 地図中心経度(E6)
        // Both timestamps are "yyyy/MM/dd HH:mm:ss" strings, so they sort chronologically as text.
        values.put("gmt_created_at", noteItem.getCreatedAt());	                // 作成日時(GMT)
        values.put("gmt_updated_at", noteItem.getUpdatedAt());				    				    // 編集日時(GMT)
        return values;
    }

    /**
     * ノートを新しく追加します。
     *
     * @param db          データベースオブジェクト
     * @param noteItem    ノートデータ
     * @return 追加したノートのID
     */
    private long insertNote(SQLiteDatabase db, NoteItem noteItem) {

        // 作成日時と編集日時を設定
        String datetime = CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss");
        // Created and updated start equal, so a new note takes its place in the default updated-at
        // ordering by its creation time.
        noteItem.setCreatedAt(datetime);
        noteItem.setUpdatedAt(datetime);
        // 新しくデータを追加
        long id = insert(db, toContentValues(noteItem));
        // Writes the generated row ID back so that a later save() finds the row and updates it
        // instead of inserting again.
        noteItem.setId(Long.valueOf(id));

        // 追加後のIDを返す
        return id;
    }

    /**
     * 指定されたIDのノートが存在するかどうかを判定します。
     *
     * @param db          データベースオブジェクト
     * @param id          ノートID
     * @return 指定されたIDのノートが存在するかどうか
     */
    private boolean exists(SQLiteDatabase db, Long id) {
        // A null id becomes the string "null", which matches no row, so save() inserts.
        return exists(db, "id=?", new String[] { String.valueOf(id)}, null, null, null);
    }

    /**
     * データベースに対してデータの更新を行います。
     *
     * @param db          データベースオブジェクト
     * @param noteItem    ノートデータ
     */
    private void updateNote(SQLiteDatabase db, NoteItem noteItem) {
        // Only the update time is refreshed; the creation time is written back
        // unchanged.
        String date = CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss");
        noteItem.setUpdatedAt(date);
        update(db, toContentValues(noteItem),
                "id=?", new String[] { String.valueOf(noteItem.getId())});
    }


    /**
     * 指定したフォルダIDのノートを取得します。
     * <p>ユーザーが選択した整列順に並んだノートの配列として返します。</p>
     *
     * @param db          データベースオブジェクト
     * @param folderId     フォルダID
     * @param sortType     ユーザーが選択した整列項目
     * @param sortOrder    ユーザーが選択した昇順・降順の項目
     * @return             ノート一覧
     */
    public final ArrayList<NoteItem> queryByFolder(SQLiteDatabase db, Long folderId, int sortType, int sortOrder) {
        // Any sortType other than 1 sorts by update time, and any sortOrder other than 1 sorts
        // descending. sortName and order only ever take the literals below, and folderId is
        // formatted with %d.
        ArrayList<NoteItem> noteList = new ArrayList<>();

        // ソート項目
        String sortName = "gmt_updated_at";

        // ソートの種類
        String order = "desc";

        // ソート項目が名前の場合
        if (sortType == 1) {

            // 名前
            sortName = "name";
        }

        // ソートの種類が昇順の場合
        if (sortOrder == 1) {

            // 昇順
            order = "asc";
        }

        // 一覧からノートを取得
        ArrayList<HashMap<String, String>> tupleList = query(db,
                String.format(Locale.US, "select * from %s where %s = %d order by %s %s", "note", "folder_id",
                        folderId, sortName, order), null);

        // 取得したノート分繰り返す
        for (int i = 0; i < tupleList.size(); i++) {
            HashMap<String, String> tuple = tupleList.get(i);
            NoteItem noteItem;
            // A null row yields a null element, so the list length always equals the row count and
            // callers must allow null entries.
            if (tuple == null) {
                noteItem = null;
            } else {
                noteItem = new NoteItem();
                if (tuple.get("id") == null) {
                    noteItem.setId(null);
                } else {
                    noteItem.setId(Long.valueOf(tuple.get("id")));
                }
                if (tuple.get("folder_id") == null) {
                    noteItem.setFolderId(null);
                } else {
                    noteItem.setFolderId(Long.valueOf(tuple.get("folder_id")));
                }
                noteItem.setTitle(tuple.get("name"));
                if (tuple.get("zoom_level") == null) {
                    noteItem.setScale(null);
                } else {
                    noteItem.setScale(Float.valueOf(tuple.get("zoom_level")));
                }
                if (tuple.get("center_latitude_e6") == null) {
                    // Missing coordinates fall back to 0 rather than null, because the setters
                    // take primitive ints.
                    noteItem.setLatitudeE6(0);
                } else {
                    noteItem.setLatitudeE6(Integer.valueOf(tuple.get("center_latitude_e6")));
                }
                if (tuple.get("center_longitude_e6") == null) {
                    noteItem.setLongitudeE6(0);
                } else {
                    noteItem.setLongitudeE6(Integer.valueOf(tuple.get("center_longitude_e6")));
                }
                noteItem.setCreatedAt(tuple.get("gmt_created_at"));
                noteItem.setUpdatedAt(tuple.get("gmt_updated_at"));
            }

            // ノートをリストに追加
            noteList.add(noteItem);
        }
        // Empty when the folder has no notes.
        return noteList;
    }





    /**
     * ノートデータを保存します。
     * <p>既に存在するノートは更新し、存在しないノートは追加します。</p>
     *
     * @param db          データベースオブジェクト
     * @param noteItem    ノートデータ
     */
    public final void save(SQLiteDatabase db, NoteItem noteItem) {
        // Chooses insert or update by whether the row exists, not by whether an id is set.
        if (exists(db, noteItem.getId())) {
            updateNote(db, noteItem);
        } else {
            insertNote(db, noteItem);
        }
    }







    /**
     * 指定されたIDのノートを削除します。
     *
     * @param db        データベースオブジェクト
     * @param id        削除するノートのID
     */
    public final void delete(SQLiteDatabase db, Long id) {
        // A null id becomes "null" and deletes nothing.
        delete(db, "id=?", new String[] { String.valueOf(id)});
    }

    /**
     * 指定されたフォルダIDで、同じ名前のノートが存在するかどうかを調べます。
     *
     * @param db         データベースオブジェクト
     * @param name       調べるノート名
     * @param folderId   調べるフォルダID
     * @return     ノート名が存在するかどうかの真偽値
     */
    public final boolean nameExists(SQLiteDatabase db, String name, Long folderId) {
        // Uses plain SQL "=", so with SQLite's default collation the name match is exact and
        // case-sensitive.
        return exists(db, "name=? and folder_id=?", new String[] { String.valueOf(name), String.valueOf(folderId)}, null, null, null);
    }

    /**
     * ノートの名前を変更する際に、フォルダ内に同じ名前のノートがあるかどうかを調べます。
     * ただし、指定したノートID自身は除外します。
     *
     * @param db          データベースオブジェクト
     * @param name  調べるノート名
     * @param folderId     調べるフォルダID
     * @param noteId       除外するノートのID
     * @return             ノート名が存在するかどうかの真偽値
     */
    public final boolean nameExistsExcluding(SQLiteDatabase db, String name, Long folderId, Long noteId) {
        // Leaves out the note being renamed, so keeping its own current name does not count as a
        // duplicate.
        return exists(db, "name=? and folder_id=? and id<>?", new String[] { String.valueOf(name), String.valueOf(folderId), String.valueOf(noteId)}, null, null, null);
    }
}
