package com.norvolin.android.mapnotes.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.widget.popup.SubMenuPopup;

/**
 * The bottom menu of the note list: the add button reports 1, a choice in the sort popup
 * reports 2 to the MenuSelectListener.
 */
public class NoteListMenuLayout extends LinearLayout {

    /**
     * Package-private so the click listeners in this package can report through it.
     */
    MenuSelectListener menuSelectListener = null;

    //the sort popup and its views, set when the popup opens
    SubMenuPopup sortMenu = null;
    TextView sortOrderNameTextView = null;
    TextView sortOrderUpdateTimeTextView = null;
    ImageView sortOrderAscImageView = null;
    ImageView sortOrderDescImageView = null;

    public NoteListMenuLayout(Context context, AttributeSet attrs) {
        // Uses the default menu layout; another layout passed to the other constructor needs the
        // same two button ids.
        this(context, attrs, R.layout.note_list_menu);
    }

    /**
     * Inflates the given menu layout, which has add_button and sort_button.
     */
    NoteListMenuLayout(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        // Inflated into this layout, so the button lookups below find its children.
        LayoutInflater.from(context).inflate(layoutId, this);
        findViewById(R.id.add_button).setOnClickListener(new NoteListMenuAddClickListener(this));
        // Both buttons must exist in the inflated layout, or findViewById returns null here.
        findViewById(R.id.sort_button).setOnClickListener(new NoteListSortMenuClickListener(this));
    }

    public final void setMenuSelectListener(MenuSelectListener menuSelectListener) {
        this.menuSelectListener = menuSelectListener;
    }
}
