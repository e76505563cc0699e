package com.norvolin.android.mapnotes.customview;

/**
 * A row with an id and a label: menu options and address search results, shown by
 * SearchResultAdapter.
 */
public final class LabelRow {
    private final Long id;
    private final String label;

    /**
     * Values are stored as given; SearchResultAdapter shows the label unchanged.
     */
    public LabelRow(Long id, String label) {
        this.id = id;
        this.label = label;
    }

    /** The label. */
    public final String getLabel() {
        return label;
    }
}
