/*
 * Tests FolderDao and NoteDao on one writable SQLite handle, which setUp opens through FolderDao
 * and tearDown closes; both DAOs and the helper test use it. After inserts, updates, deletes and
 * existence and name checks, the tests read lists back with querySorted and queryByFolder. In
 * those queries sort type 1 orders by title and type 2 by gmt_updated_at, and order 1 is ascending
 * and order 2 descending. setUpdatedAt writes an update time straight into a row, so update-time
 * order can differ from both insert order and title order. titles joins the titles of a result
 * list into one string, so a single assertion checks the order.
 */
package com.norvolin.android.mapnotes.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.norvolin.android.mapnotes.balloon2.GeoPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Folders and notes on the real database, opened through MapNotesDbHelper by the DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderNoteDaoTest {

    private FolderDao folders;
    private NoteDao notes;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        folders = new FolderDao(RuntimeEnvironment.getApplication());
        notes = new NoteDao(RuntimeEnvironment.getApplication());
        db = folders.openWritable();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * The table name is joined into the statement while the time and id are bound as arguments, so
     * one helper serves both the folder and note tables, which share the id and gmt_updated_at
     * columns.
     */
    private void setUpdatedAt(String table, Long id, String time) {
        db.execSQL("update " + table + " set gmt_updated_at=? where id=?", new Object[] { time, id });
    }

    private static String titles(ArrayList<? extends MapItem> items) {
        StringBuilder sb = new StringBuilder();
        for (MapItem item : items) {
            sb.append(item.getTitle());
        }
        return sb.toString();
    }

    @Test
    public void folderInsertUpdateDeleteAndSortOrders() {
        // The folders are inserted as b, a, c, so neither insert order nor id order matches title
        // order. insertFolder sets each folder's id, which exists and setUpdatedAt use below.
        Folder b = new Folder(null, Folder.ROOT_FOLDER_ID, "b");
        Folder a = new Folder(null, Folder.ROOT_FOLDER_ID, "a");
        Folder c = new Folder(null, Folder.ROOT_FOLDER_ID, "c");
        folders.insertFolder(db, b);
        folders.insertFolder(db, a);
        folders.insertFolder(db, c);
        assertTrue(folders.exists(db, a.getId()));
        // A null id is reported as not existing.
        assertFalse(folders.exists(db, (Long) null));

        assertEquals("abc", titles(folders.querySorted(db, 1, 1)));
        assertEquals("cba", titles(folders.querySorted(db, 1, 2)));
        // c gets the oldest time, a the middle one and b the newest, so ascending update time
        // gives "cab" and descending gives "bac".
        setUpdatedAt("folder", c.getId(), "2020/01/01 00:00:00");
        setUpdatedAt("folder", a.getId(), "2021/01/01 00:00:00");
        setUpdatedAt("folder", b.getId(), "2022/01/01 00:00:00");
        assertEquals("cab", titles(folders.querySorted(db, 2, 1)));
        assertEquals("bac", titles(folders.querySorted(db, 2, 2)));

        b.setTitle("d");
        folders.updateFolder(db, b);
        // Renaming b to d changes its row in place, so title order becomes a, c, d with no extra
        // row.
        assertEquals("acd", titles(folders.querySorted(db, 1, 1)));
        // A folder keeps its own name; another folder's name is taken; a new folder sees every name.
        assertFalse(folders.exists(db, "d", b.getId()));
        assertTrue(folders.exists(db, "a", b.getId()));
        assertTrue(folders.exists(db, "d", null));
        assertFalse(folders.exists(db, "x", null));

        // Deleting a removes only its row, leaving c and d.
        folders.deleteFolder(db, a.getId());
        assertEquals("cd", titles(folders.querySorted(db, 1, 1)));
    }

    /**
     * Saves a note in the given folder with a fixed scale and E6 coordinates. The negative
     * longitude checks that a signed value survives the round trip, and save sets the id used
     * later by setUpdatedAt and delete.
     */
    private NoteItem note(Long folderId, String title) {
        NoteItem note = new NoteItem();
        note.setFolderId(folderId);
        note.setTitle(title);
        note.setScale(14.5f);
        note.setLatitudeE6(35681234);
        note.setLongitudeE6(-139767125);
        notes.save(db, note);
        return note;
    }

    @Test
    public void notesPerFolderWithSortsAndTakenNames() {
        NoteItem y = note(1L, "y");
        NoteItem x = note(1L, "x");
        NoteItem z = note(1L, "z");
        // A note in the root folder, which queries for folder 1 must leave out and a query for the
        // root folder must return alone.
        note(Folder.ROOT_FOLDER_ID, "root");

        assertEquals("xyz", titles(notes.queryByFolder(db, 1L, 1, 1)));
        assertEquals("zyx", titles(notes.queryByFolder(db, 1L, 1, 2)));
        assertEquals("root", titles(notes.queryByFolder(db, Folder.ROOT_FOLDER_ID, 1, 1)));
        // z gets the oldest time, x the middle one and y the newest, so ascending gives "zxy" and
        // descending gives "yxz".
        setUpdatedAt("note", z.getId(), "2020/01/01 00:00:00");
        setUpdatedAt("note", x.getId(), "2021/01/01 00:00:00");
        setUpdatedAt("note", y.getId(), "2022/01/01 00:00:00");
        assertEquals("zxy", titles(notes.queryByFolder(db, 1L, 2, 1)));
        assertEquals("yxz", titles(notes.queryByFolder(db, 1L, 2, 2)));

        // The first note by title ascending is x. Its id, scale and both E6 coordinates read back
        // unchanged, including the negative longitude.
        NoteItem loaded = notes.queryByFolder(db, 1L, 1, 1).get(0);
        assertEquals(x.getId(), loaded.getId());
        assertEquals(Float.valueOf(14.5f), loaded.getScale());
        assertEquals(35681234, loaded.getLatitudeE6());
        assertEquals(-139767125, loaded.getLongitudeE6());

        // The second save of a stored note updates its row.
        x.setTitle("w");
        notes.save(db, x);
        assertEquals("wyz", titles(notes.queryByFolder(db, 1L, 1, 1)));

        // nameExists looks in one folder only: "w" is taken in folder 1 but not in the root
        // folder. nameExistsExcluding skips the given note, so x's own name is free for x but
        // taken for y.
        assertTrue(notes.nameExists(db, "w", 1L));
        assertFalse(notes.nameExists(db, "w", Folder.ROOT_FOLDER_ID));
        assertFalse(notes.nameExistsExcluding(db, "w", 1L, x.getId()));
        assertTrue(notes.nameExistsExcluding(db, "w", 1L, y.getId()));

        notes.delete(db, x.getId());
        assertEquals("yz", titles(notes.queryByFolder(db, 1L, 1, 1)));
    }

    @Test
    public void aFailingCreateOrUpgradeScriptIsReported() {
        // The tables are there already, so the version 1 scripts fail on this database.
        MapNotesDbHelper helper = new MapNotesDbHelper(RuntimeEnvironment.getApplication());
        // onCreate and onUpgrade from 0 to 1 must each let the SQLException escape. fail() runs
        // only when no exception was thrown, and its AssertionError is not caught by these
        // handlers.
        try {
            helper.onCreate(db);
            fail();
        } catch (SQLException expected) {
        }
        try {
            helper.onUpgrade(db, 0, 1);
            fail();
        } catch (SQLException expected) {
        }
    }
}
