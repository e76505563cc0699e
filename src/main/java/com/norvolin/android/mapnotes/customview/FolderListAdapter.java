package com.norvolin.android.mapnotes.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;

import java.util.List;

/**
 * Shows folders and notes as two-row items (icon, title, summary). A tap on a row reports its
 * position to the ItemClickCallback, a long press to the PositionListener.
 *
 */
public final class FolderListAdapter extends ArrayAdapter
        implements View.OnClickListener, View.OnLongClickListener {

    //the layout ID for a row, defined in xml
    private int itemLayoutId = 0;

    //the row background while pressed, and otherwise
    private int pressedColor = 0;
    private int normalColor = 0;

    //items in the list
    private List items = null;

    private LayoutInflater inflater = null;

    private ItemClickCallback itemClickCallback = null;

    private PositionListener positionListener = null;

    /**
     * Constructs the adapter.
     * @param context An Android Context.
     * @param itemLayoutId The row layout, with icon_image_view, title_text_view and summary_text_view.
     * @param pressedColorId The colour resource of a pressed row.
     * @param normalColorId The colour resource of a row otherwise.
     * @param items The rows, each a FolderListRow.
     */
    public FolderListAdapter(Context context, int itemLayoutId, int pressedColorId,
            int normalColorId, List items) {
        super(context, itemLayoutId, items);
        this.itemLayoutId = itemLayoutId;
        // Colours are resolved once here, not per row.
        this.pressedColor = context.getResources().getColor(pressedColorId);
        this.normalColor = context.getResources().getColor(normalColorId);
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public final void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Background and listeners are attached only when a row is inflated; a recycled row keeps
        // them, so only its tag needs refreshing.
        if(convertView == null) {
            convertView = inflater.inflate(itemLayoutId, parent, false);
            // Each row gets a new drawable, since a drawable's pressed state belongs to one view.
            convertView.setBackground(RowBackground.create(pressedColor, normalColor));
            convertView.setOnClickListener(this);
            convertView.setOnLongClickListener(this);
        }
        //the row reports the position it is bound to now
        convertView.setTag(Integer.valueOf(position));

        // items must hold FolderListRow objects only, and getIconResId must not be null since it
        // is unboxed.
        FolderListRow item = (FolderListRow)items.get(position);
        ((ImageView)convertView.findViewById(R.id.icon_image_view)).setImageResource(item.getIconResId().intValue());
        ((TextView)convertView.findViewById(R.id.title_text_view)).setText(item.getTitle());
        ((TextView)convertView.findViewById(R.id.summary_text_view)).setText(item.getSummary());
        return convertView;
    }

    @Override
    public final void onClick(View row) {
        if(itemClickCallback != null) {
            // The tag was set in getView, so this is the position the row was last bound to.
            itemClickCallback.onItemClick(((Integer)row.getTag()).intValue());
        }
    }

    @Override
    public final boolean onLongClick(View row) {
        if(positionListener != null) {
            positionListener.onPositionSelected(((Integer)row.getTag()).intValue());
        }
        // Always consumes the long press, even with no listener, so no click follows it.
        return true;
    }
}
