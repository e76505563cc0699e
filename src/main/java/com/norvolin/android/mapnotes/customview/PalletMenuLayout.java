package com.norvolin.android.mapnotes.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norvolin.android.mapnotes.R;

/**
 * The palette of the map editor: one button per item kind. A tap reports the kind to the
 * ItemTypeListener: 1 marker, 2 balloon, 3 text, 4 line, 5 oval.
 */
public final class PalletMenuLayout extends LinearLayout implements View.OnClickListener {

    //the buttons, in the order of the item kinds they add
    private static final int[] BUTTON_IDS = {R.id.marker_button, R.id.balloon_button,
            R.id.text_button, R.id.line_button, R.id.oval_button};

    private ItemTypeListener itemTypeListener = null;

    public PalletMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pallet_menu, this);
        // Every button shares this listener; onClick maps the id back to its index.
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            findViewById(BUTTON_IDS[i]).setOnClickListener(this);
        }
    }

    public final void setItemTypeListener(ItemTypeListener itemTypeListener) {
        this.itemTypeListener = itemTypeListener;
    }

    @Override
    public final void onClick(View v) {
        // The code is the index plus one, so the order of BUTTON_IDS fixes the codes; line_button,
        // index 3, reports 4.
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            if (BUTTON_IDS[i] == v.getId() && itemTypeListener != null) {
                itemTypeListener.onItemTypeSelected(i + 1);
            }
        }
    }
}
