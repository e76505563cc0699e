/*
 * Base for the table DAOs: each subclass fixes a table name, and the protected helpers insert,
 * update, delete, test for rows and run raw queries against that table on a SQLiteDatabase the
 * caller supplies. openReadable and openWritable build a fresh MapNotesDbHelper on each call and
 * hand the database to the caller, who must close it. Every SQLException from opening or from the
 * helpers is rethrown as the unchecked IllegalStateException, so callers deal with one exception
 * type. LOCK is one object shared by all DAO instances for callers to synchronize on.
 */
package com.norvolin.android.mapnotes.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 各テーブルのデータアクセスオブジェクトの基底クラスです。
 * <p>データベースは MapNotesDbHelper を通して開くため、初回のオープン時にスクリプトが実行されます。
 * 失敗したオープンやSQLは IllegalStateException として通知されます。</p>
 */
public abstract class BaseDao {

    /** すべてのDAOで共有するロック（同時に開くデータベースは一つだけ） */
    public static final Object LOCK = new Object();

    /** コンテキスト */
    private final Context context;
    /** テーブル名 */
    private final String tableName;

    /**
     * コンストラクタです。データベースはまだ開きません。
     *
     * @param context   コンテキスト
     * @param tableName テーブル名
     */
    protected BaseDao(Context context, String tableName) {
        this.context = context;
        this.tableName = tableName;
    }

    /**
     * 読み込み用にデータベースを開きます。呼び出し側が閉じます。
     *
     * @return データベースオブジェクト
     */
    public SQLiteDatabase openReadable() {
        try {
            // A new helper is built on each call, and the returned database is used after the
            // helper goes out of scope, so closing is left to the caller.
            return new MapNotesDbHelper(context).getReadableDatabase();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 書き込み用にデータベースを開きます。呼び出し側が閉じます。
     *
     * @return データベースオブジェクト
     */
    public SQLiteDatabase openWritable() {
        try {
            return new MapNotesDbHelper(context).getWritableDatabase();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 行を追加し、その行IDを返します。
     */
    protected final long insert(SQLiteDatabase db, ContentValues values) {
        try {
            // insertOrThrow raises SQLException on failure instead of returning -1, so a returned
            // value is a real row id.
            return db.insertOrThrow(tableName, null, values);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 条件に合う行を更新します。
     */
    protected final int update(SQLiteDatabase db, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            // Returns the number of rows changed; 0 when the where clause matches nothing, which
            // is not treated as an error.
            return db.update(tableName, values, whereClause, whereArgs);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 条件に合う行を削除します。
     */
    protected final int delete(SQLiteDatabase db, String whereClause, String[] whereArgs) {
        try {
            // Returns the number of rows removed, 0 when none match.
            return db.delete(tableName, whereClause, whereArgs);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 条件に合う行があるかどうかを返します。
     */
    protected final boolean exists(SQLiteDatabase db, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        try {
            // Only getCount is used, so any matching row makes the result true.
            cursor = db.query(tableName, null, selection, selectionArgs, groupBy, having, orderBy);
            return cursor.getCount() > 0;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        } finally {
            // The finally block closes the cursor on both the normal and the exception path; it
            // stays null when the query itself threw.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * SQLを実行し、一行ごとに列名から文字列値（NULLはnull）への対応を返します。
     */
    protected final ArrayList<HashMap<String, String>> query(SQLiteDatabase db, String sql, String[] selectionArgs) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, selectionArgs);
            // moveToNext starts before the first row, so an empty result skips the loop and an
            // empty list is returned, never null.
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // isNull is checked first so SQL NULL becomes Java null; every other value,
                    // numbers included, is kept as text, e.g. an INTEGER 42 becomes "42" and the
                    // subclass parses it.
                    row.put(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }
}
