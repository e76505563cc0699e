package com.norvolin.android.mapnotes.data;

import java.util.Comparator;

/**
 * Comparator class for file Paths.
 */
final class FileNameComparator implements Comparator {
    
    private MapNotesDbHelper dbHelper;

    /**
     * Constructor (Package).
     * @param dbHelper
     *            DB helper
     */
    FileNameComparator(MapNotesDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Ordering depends only on the names. The comparison is case-sensitive and goes character
        // by character, with no numeric awareness.
        return ((String) o1).compareTo((String) o2);
    }

}
