package com.norvolin.android.mapnotes.data;

import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.GeoPoint;
import com.norvolin.android.mapnotes.util.CommonUtil;

import java.io.Serializable;

/**
 * Entity class for note_item.
 */
public final class NoteItem extends MapItem implements Serializable, Cloneable {

    /** ID */
    private Long id = null;
    /** Folder ID */
    private Long folderId;
    /** Title */
    private String title;
    /** 地図の倍率 */
    private Float scale;
    /** 位置 */
    private GeoPoint position;
    /** 作成日時(GMT) */
    private String createdAt;
    /** 編集日時(GMT) */
    private String updatedAt;

    /**
     * Default constructor (Public).
     */
    public NoteItem() {
        // root folder for default
        folderId = Folder.ROOT_FOLDER_ID;

        title = null;
        scale = null;
        // Only this constructor creates a position, so the E6 setters and getters work right away.
        position = new GeoPoint(0, 0);
        createdAt = null;
        updatedAt = null;
    }

    /**
     * Constructor (Public).
     * @param id
     *            id
     * @param folderId
     *            folderId
     * @param title
     *            title
     * @param scale
     *            scale
     * @param position
     *            position
     */
    public NoteItem(Long id, Long folderId, String title, Float scale, GeoPoint position) {
        this.id = id;
        this.folderId = folderId;

        this.title = title;
        // A null position stays null, so call setPosition before the E6 setters or getters.
        this.scale = scale;
        this.position = position;
        createdAt = null;
        updatedAt = null;
    }
    
    @Override
    public Integer getType() {
        // type of a note
        return 2;
    }

    /**
     * @param latitudeE6
     *            latitudeE6
     */
    public void setLatitudeE6(int latitudeE6) {
        position.setLatitudeE6(latitudeE6);
    }

    /**
     * @param position the position to set
     */
    public void setPosition(GeoPoint position) {
        this.position = position;
    }

    /**
     * @param scale
     *            scale
     */
    public void setScale(Float scale) {
        this.scale = scale;
    }

    /**
     * @param id
     *            id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @param createdAt
     *            createdAt
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Compare with past values.
     * @param past
     *            past values
     * @param googleMap
     *            googleMap
     * @return true if either scale or position is changed
     */
    public boolean isPositionChanged(NoteItem past, GoogleMap googleMap) {
        // Compares the positions as screen pixels under the current map projection. Example: dx=1
        // and dy=1 counts as unchanged, while dx=2 counts as changed. scale must be non-null.
        Point pastPoint = past.position.toPoint(googleMap);
        Point thisPoint = position.toPoint(googleMap);

        return !scale.equals(past.scale)
                || (Math.abs(thisPoint.x - pastPoint.x) > 1
                || Math.abs(thisPoint.y - pastPoint.y) > 1);
    }

    @Override
    public Integer getIconResId() {
        return R.drawable.note;
    }

    /**
     * @param longitudeE6
     *            longitudeE6
     */
    public void setLongitudeE6(int longitudeE6) {
        position.setLongitudeE6(longitudeE6);
    }

    /**
     * @param folderId
     *            folderId
     */
    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    /**
     * @param updatedAt
     *            updatedAt
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public Long getId() {
        return id;
    }

    /**
     * @param title
     *            title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Get a clone of this object.
     * @return a clone of this object
     */
    public NoteItem copy() {
        try {
            // Shallow clone first, then new boxed values and a new GeoPoint so the copy does not
            // share the mutable position.
            NoteItem clone = (NoteItem) super.clone();

            // clone member objects by value
            Long id = this.id;
            if (id != null) {
                clone.id = new Long(id);
            }
            Long folderId = this.folderId;
            if (folderId != null) {
                clone.folderId = new Long(folderId);
            }
            String createdAt = this.createdAt;
            if (createdAt != null) {
                clone.createdAt = new String(createdAt);
            }
            String updatedAt = this.updatedAt;
            if (updatedAt != null) {
                clone.updatedAt = new String(updatedAt);
            }
            String title = this.title;
            if (title != null) {
                clone.title = new String(title);
            }
            Float scale = this.scale;
            if (scale != null) {
                clone.scale = new Float(scale);
            }
            GeoPoint position = this.position;
            if (position != null) {
                clone.position = new GeoPoint(position.getLatitudeE6(), position.getLongitudeE6());
            }

            return clone;
        } catch (CloneNotSupportedException e) {
            throw NoteItem.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * @return folderId
     */
    public Long getFolderId() {
        return folderId;
    }

    @Override
    public String getFormattedDate() {
        // updatedAt is expected in the "yyyy/MM/dd HH:mm:ss" form written by the DAO timestamps.
        return CommonUtil.gmtToLocal(updatedAt, "yyyy/MM/dd HH:mm:ss");
    }

    /**
     * @return createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * @return updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * @return scale
     */
    public Float getScale() {
        return scale;
    }

    /**
     * @return position
     */
    public GeoPoint getPosition() {
        return position;
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        return position.getLatitude();
    }

    /**
     * @return the latitudeE6
     */
    public int getLatitudeE6() {
        return position.getLatitudeE6();
    }

    /**
     * @return the longitude
     */
    public double getLongitude() {
        return position.getLongitude();
    }

    /**
     * @return the longitudeE6
     */
    public int getLongitudeE6() {
        return position.getLongitudeE6();
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is erased, so the original checked exception is thrown unchanged.
        throw (T) thrown;
    }

}
