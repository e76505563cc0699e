package com.norvolin.android.mapnotes.customview;

/**
 * A row of the folder and note lists: id, icon, title and a summary line, shown by
 * FolderListAdapter.
 */
public final class FolderListRow {
    private final Long id;
    private final Integer iconResId;
    private final String title;
    private final String summary;

    /**
     * Values are stored as given; FolderListAdapter unboxes iconResId, so a null icon fails there.
     */
    public FolderListRow(Long id, Integer iconResId, String title, String summary) {
        this.id = id;
        this.iconResId = iconResId;
        this.title = title;
        this.summary = summary;
    }

    /** The icon drawable resource id. */
    public final Integer getIconResId() {
        return iconResId;
    }

    /** The title. */
    public final String getTitle() {
        return title;
    }

    /** The summary line. */
    public final String getSummary() {
        return summary;
    }
}
