/*
 * Reads and writes folder rows through BaseDao's helpers. querySorted builds its ORDER BY from the
 * two sort codes and turns each row into a Folder. insertFolder and updateFolder stamp GMT
 * timestamps onto the Folder before writing it, and insertFolder stores the new row id back into
 * it. One exists overload checks an id, the other looks for a same-named folder other than the
 * given one.
 */
package com.norvolin.android.mapnotes.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import com.norvolin.android.mapnotes.util.CommonUtil;

/**
 * フォルダ情報のデータアクセスオブジェクトです。
 */
public final class FolderDao extends BaseDao {

    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public FolderDao(Context context) {
        super(context, "folder");
    }

    /**
     * FolderからContentValuesへの変換を行います。
     */
    private static ContentValues toContentValues(Folder folder) {
        ContentValues values = new ContentValues();
        values.put("id", folder.getId());
        values.put("parent_id", folder.getParentId());
        values.put("name", folder.getTitle());
        values.put("gmt_created_at", folder.getCreatedAt());
        values.put("gmt_updated_at", folder.getUpdatedAt());
        return values;
    }

    /**
     * ユーザーが選択した整列順に並んだフォルダ一覧を返します。
     *
     * @param db        データベースオブジェクト
     * @param sortType  整列項目（1:名前、それ以外:編集日時）
     * @param sortOrder 昇順・降順（1:昇順、それ以外:降順）
     * @return フォルダ一覧
     */
    public ArrayList<Folder> querySorted(SQLiteDatabase db, int sortType, int sortOrder) {
        // Only fixed column names and directions are concatenated, e.g. sortType 2 and sortOrder 0
        // give "select * from folder order by gmt_updated_at desc". The fixed-width "yyyy/MM/dd
        // HH:mm:ss" text makes string order equal time order, so the timestamp column sorts
        // correctly as text.
        String sql = "select * from folder order by " + (sortType == 1 ? "name" : "gmt_updated_at")
                + (sortOrder == 1 ? " asc" : " desc");
        ArrayList<Folder> folders = new ArrayList<>();
        for (HashMap<String, String> tuple : query(db, sql, null)) {
            // A NULL parent_id stays null, while id must be present because Long.valueOf throws
            // NumberFormatException on null.
            Folder folder = new Folder(Long.valueOf(tuple.get("id")),
                    tuple.get("parent_id") == null ? null : Long.valueOf(tuple.get("parent_id")),
                    tuple.get("name"));
            folder.setCreatedAt(tuple.get("gmt_created_at"));
            folder.setUpdatedAt(tuple.get("gmt_updated_at"));
            folders.add(folder);
        }
        return folders;
    }

    /**
     * 指定されたIDのフォルダが存在するかどうかを返します。
     */
    public boolean exists(SQLiteDatabase db, Long id) {
        if (id == null) return false;
        return exists(db, "id=?", new String[] { String.valueOf(id) }, null, null, null);
    }

    /**
     * 指定したID以外に同じ名前のフォルダがあるかどうかを返します。
     *
     * @param db     データベースオブジェクト
     * @param name   フォルダ名
     * @param skipId 除外するフォルダID（新規はnull）
     * @return 同じ名前のフォルダがあるかどうか
     */
    public boolean exists(SQLiteDatabase db, String name, Long skipId) {
        // A null skipId becomes "null", and id<>'null' holds for every row.
        return exists(db, "name=? and id<>?", new String[] { name, String.valueOf(skipId) }, null, null, null);
    }

    /**
     * フォルダを追加し、追加した行IDをフォルダに設定します。
     */
    public long insertFolder(SQLiteDatabase db, Folder folder) {
        // One timestamp is reused for both fields, so a new folder's created and updated times are
        // equal.
        String date = CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss");
        folder.setCreatedAt(date);
        folder.setUpdatedAt(date);
        long id = insert(db, toContentValues(folder));
        // Storing the row id in the Folder lets a later updateFolder or deleteFolder match its row
        // by id.
        folder.setId(id);
        return id;
    }

    /**
     * フォルダを更新します。
     */
    public void updateFolder(SQLiteDatabase db, Folder folder) {
        // createdAt is written back as the Folder holds it, so the Folder must carry the value
        // read from its row or the column becomes NULL.
        folder.setUpdatedAt(CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss"));
        update(db, toContentValues(folder), "id=?", new String[] { String.valueOf(folder.getId()) });
    }

    /**
     * 指定されたIDのフォルダを削除します。フォルダ内のノートは呼び出し側が削除します。
     */
    public void deleteFolder(SQLiteDatabase db, Long folderId) {
        // A null id makes the call do nothing instead of matching the text "null".
        if (folderId == null) return;
        delete(db, "id=?", new String[] { String.valueOf(folderId) });
    }
}
