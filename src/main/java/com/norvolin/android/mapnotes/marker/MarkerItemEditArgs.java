/*
 * Builds and reads the bundle exchanged with MarkerItemEditActivity: the caller and
 * OkClickListener build it with buildArguments, and the activity reads it back through the static
 * getters.
 */
package com.norvolin.android.mapnotes.marker;

import android.os.Bundle;

import com.norvolin.android.mapnotes.balloon2.ItemTypeBundle;
import com.norvolin.android.mapnotes.data.MarkerItem;

/**
 * Packs the marker edit data into a bundle tagged with item type 1.
 */
public final class MarkerItemEditArgs extends ItemTypeBundle {

    private static String actionTypeKey = "action_type";
    /**
     * Same string as MarkerItemEntityArgs, so either class's getEntity reads a marker the other
     * stored.
     */
    private static String markerItemKey = "marker_item_entity";

    public final Bundle buildArguments(int actionType, MarkerItem entity) {
        Bundle args = new Bundle();
        putType(args, 1);
        args.putInt(actionTypeKey, actionType);
        args.putSerializable(markerItemKey, entity);

        return args;
    }

    public static int getActionType(Bundle args) {
        return args.getInt(actionTypeKey);
    }

    public static MarkerItem getEntity(Bundle args) {
        return (MarkerItem) args.getSerializable(markerItemKey);
    }
}
