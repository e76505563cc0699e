/*
 * Saves each kind of map item with its DAO, reads it back, updates it where the DAO allows, and
 * deletes it: marker, balloon, text, oval, and a line with its points. All tests use one writable
 * database handle opened through NoteDao and one note id. Each test writes an item at a sort index
 * and loads the note's items. It compares the loaded item with the saved one through differsFrom,
 * isDifferent or field by field, then checks that deleting leaves the note's list empty. The line
 * test also stores points under the line's id and reads them back by line.
 */
package com.norvolin.android.mapnotes.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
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
 * Each item kind saved, read back and deleted on the real database.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemDaoTest {

    /**
     * A fixed note id. No note row is inserted here, so items are stored and queried by this id
     * alone.
     */
    private static final Long NOTE_ID = 7L;

    private Context context;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new NoteDao(context).openWritable();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void marker() {
        MarkerItemDao dao = new MarkerItemDao(context);
        // This GeoPoint uses the integer E6 form. Image paths, image id, symbol and text colour
        // are set so that the round trip covers those columns as well.
        MarkerItem marker = new MarkerItem("Station", "Exit A", null, new GeoPoint(35681234, 139767125));
        marker.setImageFilePath(".overlayitem/7/1/1.jpg");
        marker.setImagePath(".overlayitem/7/1/1.jpg");
        marker.setImageId(3);
        marker.setSymbolId(2);
        marker.setTextColor(0xFF112233);
        // The marker is stored under note 7 at sort index 0, and saveItem sets the id that
        // deleteById uses below.
        dao.saveItem(db, NOTE_ID, 0, marker);

        ArrayList found = dao.findByNoteId(db, NOTE_ID);
        assertEquals(1, found.size());
        MarkerItem loaded = (MarkerItem) found.get(0);
        // The unique id survives the round trip, and differsFrom returning false means none of the
        // fields it compares changed.
        assertEquals(marker.getUniqueId(), loaded.getUniqueId());
        assertFalse(marker.differsFrom(loaded));

        // Saving a stored marker again updates its row.
        marker.setTitle("Gate");
        // The second save uses sort index 1; the count stays at one row with the new title.
        dao.saveItem(db, NOTE_ID, 1, marker);
        found = dao.findByNoteId(db, NOTE_ID);
        assertEquals(1, found.size());
        assertEquals("Gate", ((MarkerItem) found.get(0)).getTitle());

        dao.deleteById(db, marker.getId());
        assertTrue(dao.findByNoteId(db, NOTE_ID).isEmpty());
    }

    @Test
    public void balloon() {
        BalloonDao dao = new BalloonDao(context);
        Balloon balloon = new Balloon();
        balloon.setText("two\nlines");
        balloon.setOffsetX(5);
        balloon.setOffsetY(-80);
        balloon.setAnchorLatitudeE6(35681234);
        balloon.setAnchorLongitudeE6(139767125);
        balloon.setShadowColor(0x93000000);
        // insert sets the balloon's id, which exists then finds. The negative Y offset and the
        // shadow colour, whose top bit is set, check that signed and high-bit ints are stored as
        // given.
        dao.insert(db, NOTE_ID, 0, balloon);
        assertTrue(dao.exists(db, balloon.getId()));

        ArrayList<Balloon> found = dao.getBalloons(db, NOTE_ID);
        assertEquals(1, found.size());
        assertFalse(balloon.isDifferent(found.get(0)));
        // The anchor latitude is also checked directly, as stored in E6 form.
        assertEquals(35681234, found.get(0).getAnchorLatitudeE6());

        balloon.setStrokeColor(0xFFFF0000);
        // update takes a sort index and the balloon but no note id. The new stroke colour
        // 0xFFFF0000 is negative as an int and reads back as the same Integer.
        dao.update(db, 2, balloon);
        assertEquals(Integer.valueOf(0xFFFF0000), dao.getBalloons(db, NOTE_ID).get(0).getStrokeColor());

        dao.delete(db, balloon.getId());
        assertTrue(dao.getBalloons(db, NOTE_ID).isEmpty());
    }

    @Test
    public void text() {
        TextItemDao dao = new TextItemDao(context);
        TextItem text = new TextItem("Hello", new GeoPoint(1000000, 2000000));
        text.setSizeId(32);
        text.setBold(true);
        text.setUnderline(true);
        // Bold and underline are set and italic keeps its default, so the loaded flags true,
        // false, true show each style is stored on its own.
        dao.insert(db, NOTE_ID, 0, text);

        ArrayList<TextItem> found = dao.queryByNote(db, NOTE_ID);
        assertEquals(1, found.size());
        TextItem loaded = found.get(0);
        assertFalse(text.differsFrom(loaded));
        assertTrue(loaded.isBold());
        assertFalse(loaded.isItalic());
        assertTrue(loaded.isUnderline());

        dao.delete(db, text.getId());
        assertTrue(dao.queryByNote(db, NOTE_ID).isEmpty());
    }

    @Test
    public void oval() {
        OvalItemDao dao = new OvalItemDao(context);
        // The oval is stored from its two corner points, and its frame colour and thickness id are
        // set so differsFrom covers them.
        OvalItem oval = new OvalItem(new GeoPoint(2000000, 1000000), new GeoPoint(1000000, 3000000));
        oval.setThicknessId(3);
        oval.setFrameColor(0xFF00FF00);
        dao.insert(db, NOTE_ID, 0, oval);

        ArrayList<OvalItem> found = dao.queryByNote(db, NOTE_ID);
        assertEquals(1, found.size());
        assertFalse(oval.differsFrom(found.get(0)));

        dao.delete(db, oval.getId());
        assertTrue(dao.queryByNote(db, NOTE_ID).isEmpty());
    }

    @Test
    public void lineWithItsPoints() {
        LineItemDao lines = new LineItemDao(context);
        LineItemPointDao points = new LineItemPointDao(context);
        LineItemData line = new LineItemData();
        line.setColor(0xFF0000FF);
        line.setThickness(1);
        line.setStartCap(2);
        line.setEndCap(3);
        // insert sets the line's id, which the points below use as their parent id.
        lines.insert(db, NOTE_ID, 0, line);
        // Points are stored out of order; they come back in their sort order.
        points.insert(db, line.getId(), 1, new LineItemPoint(null, null, 0, new GeoPoint(1, 1)));
        points.insert(db, line.getId(), 0, new LineItemPoint(null, null, 0, new GeoPoint(0, 0)));
        points.insert(db, line.getId(), 2, new LineItemPoint(null, null, 0, new GeoPoint(2, 2)));

        ArrayList<LineItemData> found = lines.findAllByNoteId(db, NOTE_ID);
        assertEquals(1, found.size());
        LineItemData loaded = found.get(0);
        assertEquals(line.getUniqueId(), loaded.getUniqueId());
        assertEquals(line.getColor(), loaded.getColor());
        assertEquals(Integer.valueOf(1), loaded.getThickness());
        assertEquals(Integer.valueOf(2), loaded.getStartCap());
        assertEquals(Integer.valueOf(3), loaded.getEndCap());

        // Latitude i at index i shows the points came back in sort order 0, 1, 2, and each carries
        // the line's id as its parent.
        ArrayList<LineItemPoint> loadedPoints = points.findAllByLineId(db, loaded.getId());
        assertEquals(3, loadedPoints.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i, loadedPoints.get(i).getGeoPoint().getLatitudeE6());
            assertEquals(line.getId(), loadedPoints.get(i).getParentId());
        }

        // A moved point is saved in place under its new order.
        LineItemPoint moved = loadedPoints.get(0);
        moved.getGeoPoint().setLatitudeE6(9);
        assertTrue(points.exists(db, moved.getId()));
        // The point from sort position 0 is saved with sort 3 and latitude 9. The count stays at 3
        // and it now comes last, at index 2, after the points at 1 and 2.
        points.update(db, 3, moved);
        loadedPoints = points.findAllByLineId(db, line.getId());
        assertEquals(3, loadedPoints.size());
        assertEquals(9, loadedPoints.get(2).getGeoPoint().getLatitudeE6());

        // Points are removed by their line id and the line by its own id. Afterwards neither query
        // returns anything for this line or note.
        points.deleteByLineId(db, line.getId());
        lines.delete(db, line.getId());
        assertTrue(points.findAllByLineId(db, line.getId()).isEmpty());
        assertTrue(lines.findAllByNoteId(db, NOTE_ID).isEmpty());
    }
}
