/*
 * Maps MarkerItem objects to rows of the marker_item table and back, on top of BaseDao's insert,
 * update, delete, exists and query. saveItem is the write entry point: it checks whether the
 * item's id already has a row and either updates that row or inserts a new one, stamping GMT
 * timestamps in "yyyy/MM/dd HH:mm:ss" form. findByNoteId reads every row of one note, where each
 * row arrives as a map of column name to string, and rebuilds items with the same defaults the
 * MarkerItem constructor uses.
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
 * Data Access Object for marker_item table.
 */
public final class MarkerItemDao extends BaseDao {

    /**
     * Public Constructor.
     * @param context
     *            Context.
     */
    public MarkerItemDao(Context context) {
        // The table name passed to BaseDao is the one every call here acts on.
        super(context, "marker_item");
    }

    /**
     * Copy values from entity object to ContentValues.
     * @param item
     *            item
     * @return values
     */
    private static ContentValues toContentValues(MarkerItem item) {
        // Every column is written, including id; image_path comes from imageFilePath and the foot
        // coordinates are the GeoPoint's E6 integers.
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("unique_id", item.getUniqueId());
        values.put("note_id", item.getParentId());
        values.put("sort_no", item.getSortNo());
        values.put("gmt_created_at", item.getCreatedAt());
        values.put("gmt_updated_at", item.getUpdatedAt());
        values.put("title", item.getTitle());
        values.put("content", item.getContent());
        values.put("image_path", item.getImageFilePath());
        values.put("foot_latitude_e6", item.getFootLatitudeE6());
        values.put("foot_longitude_e6", item.getFootLongitudeE6());
        values.put("image_id", item.getImageId());
        values.put("symbol_id", item.getSymbolId());
        values.put("text_color", item.getTextColor());
        values.put("inner_color", item.getInnerColor());
        values.put("frame_color", item.getFrameColor());
        return values;
    }

    /**
     * Update a marker item.
     * @param db
     *            db
     * @param sortNo
     *            sortNo
     * @param item
     *            marker item
     */
    private void updateItem(SQLiteDatabase db, Integer sortNo, MarkerItem item) {
        // Only sort number and updated time are refreshed; gmt_created_at is written back from
        // whatever the item already holds.
        item.setSortNo(sortNo);
        item.setUpdatedAt(CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss"));
        ContentValues values = toContentValues(item);
        String whereClause = "id=?";
        // The row is matched by primary key, so an item whose id is null would match no row.
        String[] whereArgs = new String[] { String.valueOf(item.getId()) };
        update(db, values, whereClause, whereArgs);

    }

    /**
     * Insert a marker item.
     * @param db
     *            db
     * @param noteId
     *            noteId
     * @param sortNo
     *            sortNo
     * @param item
     *            item
     * @return inserted id
     */
    private long insertItem(SQLiteDatabase db, Long noteId, Integer sortNo, MarkerItem item) {
        // The new row gets the owning note id, and created and updated times share one timestamp.
        item.setParentId(noteId);
        item.setSortNo(sortNo);
        String now = CommonUtil.gmtNow("yyyy/MM/dd HH:mm:ss");
        item.setCreatedAt(now);
        item.setUpdatedAt(now);
        long id = insert(db, toContentValues(item));
        // The generated id is stored on the item, so a later saveItem for the same object takes
        // the update path.
        item.setId(id);
        return id;
    }

    /**
     * Returns whether the id exists or not.
     * @param db
     *            db
     * @param id
     *            id
     * @return true if the id exists
     */
    private boolean existsById(SQLiteDatabase db, Long id) {
        // A null id means the item was never stored, which sends saveItem to the insert path.
        if (id == null) {
            return false;
        }
        return exists(db, "id=?", new String[] { String.valueOf(id) }, null, null, null);
    }

    /**
     * Delete a marker item.
     * @param db
     *            db
     * @param id
     *            id
     */
    public void deleteById(SQLiteDatabase db, Long id) {
        // A null id is ignored, so deleting an unsaved item does nothing.
        if (id == null) {
            return;
        }
        delete(db, "id=?", new String[] { String.valueOf(id) });

    }

    /**
     * Upsert a marker item.
     * @param db
     *            db
     * @param noteId
     *            noteId
     * @param sortNo
     *            sortNo
     * @param item
     *            item
     */
    public void saveItem(SQLiteDatabase db, Long noteId, Integer sortNo, MarkerItem item) {
        // Upsert by id: an existing row is updated in place, and a missing id or missing row leads
        // to an insert under noteId.
        if (existsById(db, item.getId())) {
            updateItem(db, sortNo, item);
        } else {
            insertItem(db, noteId, sortNo, item);
        }
    }

    /**
     * Find marker items.
     * @param db
     *            db
     * @param noteId
     *            noteId
     * @return list of item
     */
    public ArrayList findByNoteId(SQLiteDatabase db, Long noteId) {
        ArrayList items = new ArrayList();
        // The note id is formatted into the SQL with %d and Locale.US so the digits stay ASCII.
        String select = String.format(Locale.US,
                "select * from %s where %s = %d",
                "marker_item",
                "note_id",
                noteId);
        // Each entry is a map of column name to string value, so numbers are parsed below.
        ArrayList selections = query(db, select, null);
        for (int i = 0; i < selections.size(); i++) {

            HashMap map = (HashMap) selections.get(i);
            MarkerItem markerItem;

            // A null row map adds a null entry, so the list keeps one slot per selected row.
            if (map == null) {
                markerItem = null;
            } else {
                // create item object
                markerItem = new MarkerItem();
                // copy values to item object
                if (map.get("id") == null) {
                    markerItem.setId(null);
                } else {
                    // Values arrive as strings, so numeric columns are parsed with valueOf and a
                    // null column stays a null id.
                    markerItem.setId(Long.valueOf((String) map.get("id")));
                }
                markerItem.setUniqueId((String) map.get("unique_id"));
                if (map.get("note_id") == null) {
                    markerItem.setParentId(null);
                } else {
                    markerItem.setParentId(Long.valueOf((String) map.get("note_id")));
                }
                if (map.get("sort_no") == null) {
                    markerItem.setSortNo(null);
                } else {
                    markerItem.setSortNo(Integer.valueOf((String) map.get("sort_no")));
                }
                markerItem.setCreatedAt((String) map.get("gmt_created_at"));
                markerItem.setUpdatedAt((String) map.get("gmt_updated_at"));
                markerItem.setTitle((String) map.get("title"));
                markerItem.setContent((String) map.get("content"));
                markerItem.setImageFilePath((String) map.get("image_path"));
                // The same image_path column fills both imageFilePath and imagePath, so a freshly
                // loaded item has them equal.
                markerItem.setImagePath((String) map.get("image_path"));
                if (map.get("foot_latitude_e6") == null) {
                    // A null coordinate falls back to 0, matching the GeoPoint(0, 0) a new
                    // MarkerItem starts with.
                    markerItem.setFootLatitudeE6(0);
                } else {
                    markerItem.setFootLatitudeE6(Integer.valueOf((String) map.get(
                            "foot_latitude_e6")));
                }
                if (map.get("foot_longitude_e6") == null) {
                    markerItem.setFootLongitudeE6(0);
                } else {
                    markerItem.setFootLongitudeE6(Integer.valueOf((String) map.get(
                            "foot_longitude_e6")));
                }

                // Null ids fall back to image 1 and symbol 0, the MarkerItem constructor defaults.
                markerItem.setImageId(map.get("image_id") == null ? 1 : Integer.valueOf(
                        (String) map.get("image_id")));
                markerItem.setSymbolId(map.get("symbol_id") == null ? 0 : Integer.valueOf(
                        (String) map.get("symbol_id")));

                // Colors are stored as signed ints, so a value like "-1" parses back to the opaque
                // white default.
                markerItem.setTextColor(map.get("text_color") == null ? MarkerItem.DEFAULT_TEXT_COLOR
                        : Integer.valueOf((String) map.get("text_color")));
                markerItem.setInnerColor(map.get("inner_color") == null
                        ? MarkerItem.DEFAULT_INNER_COLOR : Integer.valueOf((String) map.get(
                        "inner_color")));
                markerItem.setFrameColor(map.get("frame_color") == null
                        ? MarkerItem.DEFAULT_FRAME_COLOR : Integer.valueOf((String) map.get(
                        "frame_color")));
            }

            items.add(markerItem);
        }
        return items;
    }

}
