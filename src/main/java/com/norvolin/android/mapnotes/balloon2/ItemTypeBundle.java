package com.norvolin.android.mapnotes.balloon2;

import android.os.Bundle;

/**
 * Helper class to store an item type in a bundle
 */
public class ItemTypeBundle {

    /** bundle key of the type */
    private static String TYPE_KEY = "type";

    /**
     * Sets the type in the bundle
     */
    public static void putType(Bundle bundle, Integer type) {
        // The type is stored as Serializable, so getType must read it back with the same key and
        // an Integer cast.
        bundle.putSerializable(TYPE_KEY, type);
    }

    /**
     * Gets the type in the bundle
     *
     * @return	type
     */
    public static Integer getType(Bundle bundle) {
        // Returns null when the bundle has no type entry.
        return (Integer) bundle.getSerializable(TYPE_KEY);
    }

}
