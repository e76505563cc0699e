/*
 * Stores and reads folders through FolderDao, with every call inside a FolderDao.LOCK block that
 * opens a connection, uses it and closes it in finally. Saving and deleting each run in one
 * transaction, so a failing step rolls the whole change back. Deleting a folder also deletes every
 * note queryByFolder returns for it, and the overlay items NoteRepository collects for each note.
 * The database's IllegalStateException becomes an AppException with a read or write message,
 * except in hasEntry.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.data.FolderDao;
import com.norvolin.android.mapnotes.data.Folder;
import com.norvolin.android.mapnotes.data.NoteDao;
import com.norvolin.android.mapnotes.data.NoteItem;

import java.util.ArrayList;

/**
 * Every method takes FolderDao.LOCK before opening a connection and closes that connection
 * before releasing the lock, so no two calls here hold an open database at once.
 */
public final class FolderRepository {

    private Context context = null;
    private FolderDao dbHelper = null;
    private NoteDao noteDao = null;

    /**
     * Both DAOs are built from this context, which is also kept to load the error strings.
     */
    public FolderRepository(Context context) {
        this.context = context;
        dbHelper = new FolderDao(context);
        noteDao = new NoteDao(context);
    }

    public final ArrayList queryFolders(int sortType, int sortOrder) throws AppException {
        ArrayList result = new ArrayList();
        SQLiteDatabase db = null;
        synchronized (FolderDao.LOCK) {
            try {
                db = dbHelper.openReadable();
                result = dbHelper.querySorted(db, sortType, sortOrder);
            } catch (IllegalStateException localIllegalStateException) {
                // Callers see only an AppException carrying the read-error string, not the
                // database exception.
                throw new AppException(context, AppException.DATABASE, context.getString(R.string.err_msg_read_db));
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        return result;
    }

    public final void saveFolder(Folder item) throws AppException {
        SQLiteDatabase db = null;
        synchronized (FolderDao.LOCK) {
            try {
                db = dbHelper.openWritable();
                try {
                    db.beginTransaction();
                    // The item is updated if a row with its id exists and inserted otherwise;
                    // doing both inside the transaction keeps the check and the write together.
                    if (dbHelper.exists(db, item.getId()))
                        dbHelper.updateFolder(db, item);
                    else {
                        dbHelper.insertFolder(db, item);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    // If setTransactionSuccessful was not reached, endTransaction rolls back, so a
                    // throwing exists, update or insert leaves the table unchanged.
                    db.endTransaction();
                }
            } catch (IllegalStateException localIllegalStateException) {
                throw new AppException(this.context, AppException.DATABASE, this.context.getString(R.string.err_msg_write_db));
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    public final void deleteFolder(Long folderId) throws AppException {
        SQLiteDatabase db = null;
        synchronized (FolderDao.LOCK) {
            try {
                db = dbHelper.openWritable();
                try {
                    db.beginTransaction();
                    dbHelper.deleteFolder(db, folderId);
                    // The notes are read after the folder row is deleted but in the same
                    // transaction, so a later failure restores the folder too.
                    ArrayList<NoteItem> items = noteDao.queryByFolder(db, folderId, 1, 1);
                    NoteItem item;
                    for (int i = 0; i < items.size(); i++) {
                        item = items.get(i);
                        Long key = item.getId();
                        noteDao.delete(db, key);
                        // Each note's overlay items are deleted through the same connection, so
                        // they are committed or rolled back with the note.
                        ArrayList<OverlayItem> operations = NoteRepository.collectItems(this.context, db, item, null);
                        for (int j = 0; j < operations.size(); j++) {
                            operations.get(j).delete(db);
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (IllegalStateException localIllegalStateException) {
                throw new AppException(this.context, AppException.DATABASE, this.context.getString(R.string.err_msg_write_db));
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    public final boolean hasEntry(String name, Long skipId) throws AppException {
        boolean result = false;
        SQLiteDatabase db = null;
        synchronized (FolderDao.LOCK) {
            try {
                db = dbHelper.openReadable();
                // An IllegalStateException here is not converted and reaches the caller as it is.
                result = dbHelper.exists(db, name, skipId);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        return result;
    }
}
