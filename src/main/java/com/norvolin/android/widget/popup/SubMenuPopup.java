package com.norvolin.android.widget.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;

import java.util.ArrayList;

/**
 * A small popup menu opened from a menu button. Its content is a layout of its own, to which one
 * row per added item is appended when it is shown. A tap outside closes it.
 */
public final class SubMenuPopup {

    // the placement that opens the popup above its button; any other opens it below
    public static final int ABOVE = 2;

    /**
     * A row of the popup: an icon, a label and what a tap on it does.
     */
    public static final class Item {
        final int iconResId;
        final int titleResId;
        final View.OnClickListener listener;

        public Item(int iconResId, int titleResId, View.OnClickListener listener) {
            this.iconResId = iconResId;
            this.titleResId = titleResId;
            this.listener = listener;
        }
    }

    private View anchor = null;
    private int placement = 0;
    private ViewGroup contentView = null;
    private PopupWindow window = null;
    private ArrayList<Item> items = new ArrayList<Item>();
    // horizontal alignment with the button, a Gravity value
    private int gravity = Gravity.LEFT;
    private int itemLayoutId = 0;

    /**
     * @param anchor The button the popup opens from.
     * @param layoutId The popup's content layout; its root is a ViewGroup.
     * @param placement 2 opens the popup above the button, anything else below it.
     */
    public SubMenuPopup(View anchor, int layoutId, int placement) {
        this.anchor = anchor;
        this.placement = placement;
        // The layout is inflated without a parent because the PopupWindow becomes its root, so the
        // root element's layout parameters are not applied.
        contentView = (ViewGroup)LayoutInflater.from(anchor.getContext()).inflate(layoutId, null);
        // The window is focusable, so it takes key input. With outside touch on, a tap outside it
        // closes it.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
    }

    /** Looks up a view in the popup's content layout. */
    public final View findView(int id) {
        return contentView.findViewById(id);
    }

    public final void addItem(Item item) {
        items.add(item);
    }

    /** Sets the horizontal alignment with the button, a Gravity value such as Gravity.RIGHT. */
    public final void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Sets the row layout of the added items, with icon_image_view and title_text_view. */
    public final void setItemLayout(int layoutId) {
        this.itemLayoutId = layoutId;
    }

    public final void show() {
        LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
        for (Item item : items) {
            // Rows are inflated against contentView to get its layout parameters, but they are
            // attached only by addView below.
            View row = inflater.inflate(itemLayoutId, contentView, false);
            ((ImageView)row.findViewById(R.id.icon_image_view)).setImageResource(item.iconResId);
            ((TextView)row.findViewById(R.id.title_text_view)).setText(item.titleResId);
            // The row runs only the item's listener. The popup stays open unless that listener
            // calls dismiss.
            row.setOnClickListener(item.listener);
            contentView.addView(row);
        }
        int yOffset = 0;
        if (placement == ABOVE) {
            // The popup is not laid out yet, so it is measured without limits to learn its height.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // showAsDropDown starts just below the anchor, so moving up by the anchor's height
            // plus the popup's height puts the popup's bottom at the anchor's top. For example, a
            // 48px button and a 200px popup give -248.
            yOffset = -(anchor.getHeight() + contentView.getMeasuredHeight());
        }
        // The gravity aligns the popup horizontally with the anchor.
        window.showAsDropDown(anchor, 0, yOffset, gravity);
    }

    public final void dismiss() {
        window.dismiss();
    }
}
