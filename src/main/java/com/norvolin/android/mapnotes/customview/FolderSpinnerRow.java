package com.norvolin.android.mapnotes.customview;

/**
 * A row of the folder spinner: id, title and the folder's depth in the tree (0 for the top).
 */
public final class FolderSpinnerRow {
    private final Long id;
    private final String title;
    private final Integer depth;

    public FolderSpinnerRow(Long id, String title, Integer depth) {
        this.id = id;
        this.title = title;
        this.depth = depth;
    }

    /** The title. */
    public final String getTitle() {
        return title;
    }

    /** The depth; none counts as the top. */
    public final int getDepth() {
        // A null depth reads as 0, the top, so callers never unbox null.
        return depth == null ? 0 : depth.intValue();
    }
}
