package com.norvolin.android.mapnotes.data;

import android.content.Context;

import java.util.Locale;

/**
 * Marker icon catalog: icon id n is the drawable "marker_icon_nn". An id without a drawable
 * falls back to icon 1, since a marker is always drawn with an icon.
 */
public final class MarkerIcon {

    private final Integer drawableId;

    private MarkerIcon(Integer drawableId) {
        this.drawableId = drawableId;
    }

    public static MarkerIcon forId(Context context, Integer imageId) {
        int res = find(context, imageId);
        // An id without a drawable uses icon 1. If icon 1 is missing too, the drawable id is null.
        if (res == 0) {
            res = find(context, 1);
        }
        return new MarkerIcon(res == 0 ? null : res);
    }

    private static int find(Context context, Integer imageId) {
        // getIdentifier returns 0 when no drawable has that name. Ids are padded to two digits: 7
        // becomes "marker_icon_07" and 123 becomes "marker_icon_123". Locale.US keeps the digits
        // ASCII.
        return imageId == null ? 0 : context.getResources().getIdentifier(
                String.format(Locale.US, "marker_icon_%02d", imageId), "drawable", context.getPackageName());
    }

    /** @return drawable resource id of the icon */
    public Integer getDrawableId() {
        return drawableId;
    }
}
