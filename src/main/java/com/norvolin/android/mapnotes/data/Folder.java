package com.norvolin.android.mapnotes.data;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.util.CommonUtil;

import java.io.Serializable;

/**
 * Entity class for folder.
 */
public final class Folder extends MapItem implements Serializable {

    /** ID of the root folder; it is not stored as a row, and SQLite row ids start at 1. */
    public static final long ROOT_FOLDER_ID = 0L;

    /** ID */
    private Long id;
    /** Parent folder ID */
    private Long parentId;
    /** Title */
    private String title;
    /** Created time (GMT, "yyyy/MM/dd HH:mm:ss") */
    private String createdAt = null;
    /** Updated time (GMT, "yyyy/MM/dd HH:mm:ss") */
    private String updatedAt = null;

    /**
     * Constructor (Public).
     * @param id
     *            id (null until saved)
     * @param parentId
     *            parent folder id
     * @param title
     *            title
     */
    public Folder(Long id, Long parentId, String title) {
        // id is null until FolderDao.insertFolder sets the row id.
        this.id = id;
        this.parentId = parentId;
        this.title = title;
    }

    @Override
    public Long getId() {
        return id;
    }

    /**
     * @param id
     *            id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return parent folder id
     */
    public Long getParentId() {
        // There is no setter, so the parent is fixed when the object is built.
        return parentId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     *            title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return created time
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt
     *            created time
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return updated time
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * @param updatedAt
     *            updated time
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String getFormattedDate() {
        // Shows the last update time, not the created time, converted from the stored GMT text.
        return CommonUtil.gmtToLocal(updatedAt, "yyyy/MM/dd HH:mm:ss");
    }

    @Override
    public Integer getIconResId() {
        // Folders always use the same icon.
        return R.drawable.folder;
    }

    @Override
    public Integer getType() {
        // type of a folder
        return 1;
    }
}
