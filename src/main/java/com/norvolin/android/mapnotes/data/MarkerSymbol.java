package com.norvolin.android.mapnotes.data;

import android.content.Context;

import java.util.Locale;

/**
 * Marker symbol catalog: symbol id n is the drawable "marker_symbol_nn" drawn over the icon; id
 * 0 (the default) and ids without a drawable mean no symbol.
 */
public final class MarkerSymbol {

    private final Integer drawableId;

    private MarkerSymbol(Integer drawableId) {
        this.drawableId = drawableId;
    }

    public static MarkerSymbol forId(Context context, Integer symbolId) {
        // Id 0 and null skip the lookup. Otherwise, for example, 3 becomes "marker_symbol_03",
        // with ASCII digits because of Locale.US.
        int res = symbolId == null || symbolId == 0 ? 0 : context.getResources().getIdentifier(
                String.format(Locale.US, "marker_symbol_%02d", symbolId), "drawable", context.getPackageName());
        // getIdentifier gives 0 for a missing name, and that becomes null, meaning no symbol.
        return new MarkerSymbol(res == 0 ? null : res);
    }

    /** @return drawable resource id of the symbol, or null for none */
    public Integer getDrawableId() {
        return drawableId;
    }
}
