/*
 * Reads and writes a note and its overlay items in the database behind NoteDao. Each instance
 * method takes NoteDao.LOCK, opens its own database handle and closes it before returning. The
 * writers and loadItems wrap their work in a transaction, with endTransaction and close in nested
 * finally blocks. collectItems is the shared loader for the five item kinds, and syncItems
 * combines loadItems with one write transaction to bring stored items in line with a NoteMapState.
 * Only IllegalStateException is turned into AppException, with a read, write or transaction
 * message.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.customview.NoteMapLayout;
import com.norvolin.android.mapnotes.data.NoteDao;
import com.norvolin.android.mapnotes.data.NoteItem;

import java.util.ArrayList;
import java.util.Collections;

public final class NoteRepository {
    private Context context;
    /**
     * There is one NoteDao per repository; it supplies the database handles and the note-row
     * queries.
     */
    private NoteDao db;

    public NoteRepository(Context context) {
        this.context = context;
        this.db = new NoteDao(context);
    }

    /**
     * Has no lock or transaction of its own, so it relies on the caller's open db; loadItems and
     * deleteItems both call it inside their transactions. The combined list is reordered by
     * ItemSortComparator, so the per-kind load order does not survive.
     */
    public static ArrayList collectItems(Context context, SQLiteDatabase db, NoteItem mapItem,
                                         NoteMapLayout mapLayout) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(MarkerItem.loadAll(context, db, mapItem, mapLayout));
        arrayList.addAll(BalloonItem.loadBalloons(context, db, mapItem, mapLayout));
        arrayList.addAll(TextItem.loadAll(context, db, mapItem, mapLayout));
        arrayList.addAll(LineItemOverlay.loadAll(context, db, mapItem, mapLayout));
        arrayList.addAll(OvalItem.loadAll(context, db, mapItem, mapLayout));
        Collections.sort(arrayList, new ItemSortComparator());
        return arrayList;
    }

    public final ArrayList loadItems(NoteItem mapItem, NoteMapLayout mapLayout) throws AppException {
        ArrayList itemList = new ArrayList();

        // The lock serializes this read with the writers in this class, which all synchronize on
        // the same object.
        synchronized (NoteDao.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = this.db.openReadable();
                // The five item queries in collectItems run inside this one transaction.
                db.beginTransaction();

                ArrayList arrayList = collectItems(context, db, mapItem, mapLayout);

                db.setTransactionSuccessful();
                itemList = arrayList;
            } catch (IllegalStateException e) {
                throw new AppException(context, AppException.DATABASE,
                        context.getString(R.string.err_msg_read_db));
            } finally {
                // endTransaction has its own try so that close still runs in the inner finally
                // even when ending the transaction throws.
                try {
                    if (db != null) {
                        db.endTransaction();
                    }
                } catch (IllegalStateException e) {
                    throw new AppException(context, AppException.DATABASE,
                            context.getString(R.string.err_msg_read_db));
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }

        // Any failure above ends in an exception, so callers get either the complete sorted list
        // or nothing, never a partial list.
        return itemList;
    }

    /**
     * Returns the notes of a folder from queryByFolder, in the given sort type and order. There is
     * no transaction here, since this is a single query.
     */
    public final ArrayList loadNotes(Long folderId, int sortType, int sortOrder) throws AppException {
        ArrayList itemList = new ArrayList();

        synchronized (NoteDao.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = this.db.openReadable();
                // Exceptions other than IllegalStateException pass through unchanged, and the
                // handle is still closed.
                itemList = this.db.queryByFolder(db, folderId, sortType, sortOrder);
            } catch (IllegalStateException e) {
                throw new AppException(context, AppException.DATABASE,
                        context.getString(R.string.err_msg_read_db));
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

        return itemList;
    }

    /**
     * Writes the note row without touching its overlay items; syncItems writes both.
     */
    public final void saveItem(NoteItem mapItem) throws AppException {
        synchronized (NoteDao.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = this.db.openWritable();
                db.beginTransaction();

                this.db.save(db, mapItem);

                db.setTransactionSuccessful();
            } catch (IllegalStateException e) {
                throw new AppException(context, AppException.DATABASE,
                        context.getString(R.string.err_msg_write_db));
            } finally {
                try {
                    if (db != null) {
                        db.endTransaction();
                    }
                } catch (IllegalStateException e) {
                    throw new AppException(context, AppException.DATABASE,
                            context.getString(R.string.err_msg_write_db));
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }
    }

    /**
     * Makes the stored items of the note match state. Stored items whose title is missing
     * from the group are deleted, and the rest of the group is written back with its list index.
     */
    public final void syncItems(NoteMapLayout noteMapLayout, NoteMapState state) throws AppException {
        NoteItem mapItem = state.getMapItem();
        ArrayList mGroup = state.getItems();
        // Stored items are read in a separate, earlier transaction, and the lock is released
        // before the write below, so the comparison is made against that earlier snapshot.
        ArrayList oldItems = loadItems(mapItem, noteMapLayout);
        ArrayList removeGroup = new ArrayList();

        // Stored items whose title no longer appears in the group are deleted
        for (int i = 0; i < oldItems.size(); i++) {
            OverlayItem overlayItem = (OverlayItem) oldItems.get(i);
            String title = overlayItem.getUniqueId();
            boolean exist = false;

            for (int j = 0; j < mGroup.size(); j++) {
                OverlayItem item = (OverlayItem) mGroup.get(j);
                // Ids compare without regard to case, so a stored B is kept when the group holds
                // b; for stored A, B, C and group b, D, only A and C land in removeGroup.
                if (title.equalsIgnoreCase(item.getUniqueId())) {
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                removeGroup.add(overlayItem);
            }
        }

        synchronized (NoteDao.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = this.db.openWritable();
                db.beginTransaction();

                // The note row, the deletions and the item writes share one transaction, so a
                // failure rolls all of them back together.
                this.db.save(db, mapItem);

                for (int i = 0; i < removeGroup.size(); i++) {
                    ((OverlayItem) removeGroup.get(i)).delete(db);
                }
                // Each item is saved with the note id and its loop index, so in the example above
                // b is saved with 0 and D with 1.
                for (int i = 0; i < mGroup.size(); i++) {
                    ((OverlayItem) mGroup.get(i)).save(db, mapItem.getId(), i);
                }

                db.setTransactionSuccessful();
            } catch (IllegalStateException e) {
                throw new AppException(context, AppException.DATABASE,
                        context.getString(R.string.err_msg_write_db));
            } finally {
                try {
                    if (db != null) {
                        db.endTransaction();
                    }
                } catch (IllegalStateException e) {
                    throw new AppException(context, AppException.DATABASE,
                            context.getString(R.string.err_msg_write_db));
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }
    }

    /**
     * Asks NoteDao.nameExists whether the name is already used in the folder. There is no catch
     * here, so an IllegalStateException from the database reaches the caller unwrapped, though the
     * handle is still closed.
     */
    public final boolean existsItem(String name, Long folderId) throws AppException {
        boolean exist = false;

        synchronized (NoteDao.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = this.db.openReadable();
                exist = this.db.nameExists(db, name, folderId);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

        return exist;
    }

    /**
     * Works like existsItem but asks nameExistsExcluding, also passing excludeId, and likewise
     * lets IllegalStateException through unwrapped.
     */
    public final boolean existsItemPair(String name, Long folderId, Long excludeId) throws AppException {
        boolean exist = false;

        synchronized (NoteDao.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = this.db.openReadable();
                exist = this.db.nameExistsExcluding(db, name, folderId, excludeId);
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

        return exist;
    }

    /**
     * Removes a note and the items collectItems finds for it in one transaction, and reports
     * failures with the transaction message rather than the write message.
     */
    public final void deleteItems(NoteItem mapItem) throws AppException {
        synchronized (NoteDao.LOCK) {
            SQLiteDatabase db = null;
            try {
                db = this.db.openWritable();
                db.beginTransaction();

                // The note row goes first; its items are then loaded in the same transaction with
                // a null layout, since they are only deleted.
                this.db.delete(db, mapItem.getId());

                ArrayList overlayItems = collectItems(context, db, mapItem, null);
                for (int i = 0; i < overlayItems.size(); i++) {
                    ((OverlayItem) overlayItems.get(i)).delete(db);
                }

                db.setTransactionSuccessful();
            } catch (IllegalStateException e) {
                throw new AppException(context, AppException.DATABASE,
                        context.getString(R.string.err_msg_transaction));
            } finally {
                try {
                    if (db != null) {
                        db.endTransaction();
                    }
                } catch (IllegalStateException e) {
                    throw new AppException(context, AppException.DATABASE,
                            context.getString(R.string.err_msg_transaction));
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }
    }
}
