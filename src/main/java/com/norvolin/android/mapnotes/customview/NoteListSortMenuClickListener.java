/*
 * Builds and shows the note list's sort popup on each click. The popup's two sort-type labels and
 * two order icons are stored in fields of the owning NoteListMenuLayout. They are highlighted from
 * the values saved in SortPreferences and wired to the four sort handlers. Those handlers reach
 * the same fields back through this object's owner field, so they depend on this click having run
 * first.
 */
package com.norvolin.android.mapnotes.customview;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.SortPreferences;
import com.norvolin.android.widget.popup.SubMenuPopup;

final class NoteListSortMenuClickListener implements View.OnClickListener {
    /**
     * Package-visible so that SortAscClickListener, SortDescClickListener, SortByNameClickListener
     * and SortByTimeClickListener can reach the layout's views, context and menu listener.
     */
    final NoteListMenuLayout owner;

    NoteListSortMenuClickListener(NoteListMenuLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // A fresh popup is built on every click, so the four view fields are pointed at the new
        // popup's views each time.
        this.owner.sortMenu = new SubMenuPopup(view, R.layout.sort_sub_menu, SubMenuPopup.ABOVE);
        this.owner.sortOrderNameTextView = (TextView) this.owner.sortMenu.findView(R.id.sort_order_name_text_view);
        this.owner.sortOrderUpdateTimeTextView = (TextView) this.owner.sortMenu.findView(R.id.sort_order_update_time_text_view);
        // Sort type 1 highlights the name label in orange, and any other stored value highlights
        // the update-time label. This matches the 1 written by SortByNameClickListener and the 2
        // written by SortByTimeClickListener.
        if (SortPreferences.getSortType(this.owner.getContext()) == 1) {
            this.owner.sortOrderNameTextView.setTextColor(this.owner.getResources().getColor(R.color.orange));
            this.owner.sortOrderUpdateTimeTextView.setTextColor(this.owner.getResources().getColor(R.color.white));
        } else {
            this.owner.sortOrderNameTextView.setTextColor(this.owner.getResources().getColor(R.color.white));
            this.owner.sortOrderUpdateTimeTextView.setTextColor(this.owner.getResources().getColor(R.color.orange));
        }

        this.owner.sortOrderNameTextView.setOnClickListener(new SortByNameClickListener(this));
        this.owner.sortOrderUpdateTimeTextView.setOnClickListener(new SortByTimeClickListener(this));

        this.owner.sortOrderAscImageView = (ImageView) this.owner.sortMenu.findView(R.id.sort_order_asc_image_view);
        this.owner.sortOrderDescImageView = (ImageView) this.owner.sortMenu.findView(R.id.sort_order_desc_image_view);

        // Order 1 shows the ascending icon as on, and any other value shows the descending icon as
        // on. This matches the 1 and 2 stored by SortAscClickListener and SortDescClickListener.
        if (SortPreferences.getSortOrder(this.owner.getContext()) == 1) {
            this.owner.sortOrderAscImageView.setImageResource(R.drawable.sub_menu_sort_order_asc_on);
            this.owner.sortOrderDescImageView.setImageResource(R.drawable.sub_menu_sort_order_desc_off);
        } else {
            this.owner.sortOrderAscImageView.setImageResource(R.drawable.sub_menu_sort_order_asc_off);
            this.owner.sortOrderDescImageView.setImageResource(R.drawable.sub_menu_sort_order_desc_on);
        }

        this.owner.sortOrderAscImageView.setOnClickListener(new SortAscClickListener(this));
        this.owner.sortOrderDescImageView.setOnClickListener(new SortDescClickListener(this));

        // Gravity and item layout are set before show() so that the popup first appears already
        // aligned.
        this.owner.sortMenu.setGravity(Gravity.RIGHT);
        this.owner.sortMenu.setItemLayout(R.layout.sub_menu_item);

        this.owner.sortMenu.show();
    }

}
