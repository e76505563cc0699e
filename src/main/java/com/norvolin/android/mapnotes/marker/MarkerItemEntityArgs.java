package com.norvolin.android.mapnotes.marker;

import android.os.Bundle;

import com.norvolin.android.mapnotes.data.MarkerItem;

/**
 * Carries one marker to the detail screen; uses the same key as MarkerItemEditArgs.
 */
public final class MarkerItemEntityArgs {

    private static String markerItemKey = "marker_item_entity";

    /**
     * This bundle carries no item type and no action type, so getActionType on it returns 0.
     */
    public final Bundle buildArguments(MarkerItem entity) {
        Bundle args = new Bundle();
        args.putSerializable(markerItemKey, entity);

        return args;
    }

    public static MarkerItem getEntity(Bundle args) {
        return (MarkerItem) args.getSerializable(markerItemKey);
    }
}
