/*
 * Packs and unpacks the line editor's intent extras. buildExtras tags the bundle with item type 4
 * through ItemTypeBundle.putType, then stores the action type, line item and point list under
 * fixed keys. The static getters read those keys back. buildExtras is an instance method, so
 * callers create a LineItemExtras first, as OkClickListener does.
 */
package com.norvolin.android.mapnotes.line;

import android.os.Bundle;

import com.norvolin.android.mapnotes.balloon2.ItemTypeBundle;
import com.norvolin.android.mapnotes.data.LineItemData;

import java.util.ArrayList;

public final class LineItemExtras extends ItemTypeBundle {

    private static String actionTypeKey = "action_type";
    private static String lineItemKey = "line_item_entity";
    private static String pointListKey = "line_item_point_entity_list";

    public final Bundle buildExtras(int actionType, LineItemData lineItem,
                                    ArrayList pointList) {

        Bundle extras = new Bundle();
        putType(extras, 4);
        extras.putInt(actionTypeKey, actionType);
        extras.putSerializable(lineItemKey, lineItem);
        extras.putSerializable(pointListKey, pointList);

        return extras;
    }

    /**
     * getInt returns 0 when the key is absent, which onCreate's check treats as the edit title.
     */
    public static int getActionType(Bundle extras) {
        return extras.getInt(actionTypeKey);
    }

    public static LineItemData getLineItem(Bundle extras) {
        return (LineItemData) extras.getSerializable(lineItemKey);
    }

    /**
     * getSerializable returns null for a missing key, and the cast lets that null through.
     */
    public static ArrayList getPointList(Bundle extras) {
        return (ArrayList) extras.getSerializable(pointListKey);
    }
}
