/*
 * Builds and reads the bundle exchanged with TextItemEditActivity: the caller and OkClickListener
 * build it with buildArguments, and the activity reads the action type and text item back through
 * the static getters.
 */
package com.norvolin.android.mapnotes.text;

import android.os.Bundle;

import com.norvolin.android.mapnotes.balloon2.ItemTypeBundle;
import com.norvolin.android.mapnotes.data.TextItem;

/**
 * Packs the text edit data into a bundle tagged with item type 3.
 */
public final class TextItemBundler extends ItemTypeBundle {

    private static String actionTypeKey = "action_type";
    private static String textItemKey = "text_item_entity";

    public final Bundle buildArguments(int actionType, TextItem entity) {
        Bundle args = new Bundle();
        putType(args, 3);
        args.putInt(actionTypeKey, actionType);
        args.putSerializable(textItemKey, entity);

        return args;
    }

    public static int getActionType(Bundle args) {
        // A bundle without the action type gives 0.
        return args.getInt(actionTypeKey);
    }

    public static TextItem getTextItem(Bundle args) {
        return (TextItem) args.getSerializable(textItemKey);
    }
}
