package com.norvolin.android.mapnotes.balloon2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and retrieves the sort criteria in the shared preferences
 */
public final class SortPreferences {

    /**
	 * Gets the sort type choice which is stored in the shared preferences
	 * 
	 * @return	the stored sort type choice
	 */
    public static int getSortType(Context context) {
		// Values are saved as strings, so they are read as strings and parsed.
		SharedPreferences settings = context.getSharedPreferences("pref_sort",
				Context.MODE_PRIVATE);

		// Defaults to 1
		String sortType = settings.getString("sort_type", "1");
        // Throws NumberFormatException if the stored string is not an integer.
        return Integer.valueOf(sortType);
    }

    /**
	 * Sets the sort type that needs to be stored in the shared preferences
	 */
	public static void setSortType(Context context, int sortType) {
		SharedPreferences settings = context.getSharedPreferences("pref_sort",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// Save the value
		editor.putString("sort_type", String.valueOf(sortType));
		// commit writes synchronously, so the value is on disk when this returns.
		editor.commit();
	}

	/**
	 * Gets the sort order choice which is stored in the shared preferences
	 * 
	 * @return	the stored sort order choice
	 */
    public static int getSortOrder(Context context) {
		SharedPreferences settings = context.getSharedPreferences("pref_sort",
				Context.MODE_PRIVATE);

		// Defaults to 1
		String sortOrder = settings.getString("sort_order", "1");
        // Same parsing as getSortType: the default is "1" and a non-integer string throws.
        return Integer.valueOf(sortOrder);
    }

    /**
	 * Sets the sort order that needs to be stored in the shared preferences
	 */
	public static void setSortOrder(Context context, int sortOrder) {
		SharedPreferences settings = context.getSharedPreferences("pref_sort",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// Save the value
		editor.putString("sort_order", String.valueOf(sortOrder));
		// The order is saved under its own key in the same preferences file as the type.
		editor.commit();
	}

}
