package com.norvolin.android.mapnotes.balloon2;

import com.norvolin.android.mapnotes.R;

/**
 * Text size table of text items: size id (the size in sp) to its dimen resource. Unknown or null
 * ids give the default size 24.
 */
public final class TextSizeDimens {

    private TextSizeDimens() {
    }

    /**
     * Returns a resource id, never null. Only 12, 16, 20, 32 and 48 have entries; for example 18
     * or null gives the 24 sp dimen.
     */
    public static Integer forSize(Integer sizeId) {
        int id = sizeId == null ? 24 : sizeId;
        switch (id) {
            case 12: return R.dimen.text_item_size_12_sp;
            case 16: return R.dimen.text_item_size_16_sp;
            case 20: return R.dimen.text_item_size_20_sp;
            case 32: return R.dimen.text_item_size_32_sp;
            case 48: return R.dimen.text_item_size_48_sp;
            default: return R.dimen.text_item_size_24_sp;
        }
    }
}
